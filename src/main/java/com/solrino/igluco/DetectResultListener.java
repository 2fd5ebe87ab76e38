/*
 * Handles the server reply to a detail-screen request. When ResponseCodec.checkError accepts the
 * reply and its parsed "status" is "true", it clears the shared DetectResult.bg and shows the
 * delete-success toast.
 */
package com.solrino.igluco;

import android.widget.Toast;

import com.solrino.api.DetectResult;
import com.solrino.api.ResponseCodec;
import com.solrino.api.ResultListener;

import java.util.Map;

class DetectResultListener implements ResultListener {
    final DetectDetailActivity activity;

    DetectResultListener(DetectDetailActivity detectdetailactivity) {
        activity = detectdetailactivity;
    }

    @Override
    public void onResult(String response) {
        if(ResponseCodec.checkError(activity, response)) {
            Map resultMap = ResponseCodec.parseSettingsStatus(response);
            // Any other status, or a reply rejected by checkError, leaves bg unchanged and shows
            // nothing.
            if(((String)resultMap.get("status")).equals("true")) {
                DetectResult.bg = "";
                Toast.makeText(activity, activity.getString(R.string.history_delete_success), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
