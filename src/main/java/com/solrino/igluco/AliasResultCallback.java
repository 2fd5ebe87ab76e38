/*
 * Receives the push service's answer to an alias request and logs it. On code 6002 it queues
 * message 1001 with the same alias on MainActivity.messageHandler, so the request is tried again
 * after a delay.
 */
package com.solrino.igluco;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import com.solrino.api.StringUtils;

import java.util.Set;

class AliasResultCallback implements TagAliasCallback {
    final MainActivity outer;

    AliasResultCallback(MainActivity mainActivity) {
        outer = mainActivity;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        switch (code) {
            case 0:
                Log.i("JPushMain", "Set tag and alias success");
                break;

            case 6002:
                Log.i("JPushMain", "Failed to set alias and tags due to timeout. Try again after 60s.");

                // The retry is queued only while a network is available. With no network the alias
                // request is dropped after logging.
                if (StringUtils.isNetworkAvailable(outer.getApplicationContext())) {
                    // The delay is 1000 * 60 = 60000 ms, which is 60 seconds. The retry can repeat
                    // each time another 6002 comes back.
                    outer.messageHandler.sendMessageDelayed(outer.messageHandler.obtainMessage(1001, alias), 1000 * 60);
                } else {
                    Log.i("JPushMain", "No network");
                }
                break;

            default:
                Log.e("JPushMain", "Failed with errorCode = " + code);
        }
    }
}
