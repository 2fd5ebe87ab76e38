/*
 * Handles the care-option response. It dismisses the progress dialog, and when
 * ResponseCodec.checkError accepts the reply, it parses the thresholds and, if the parsed map's
 * "is_empty" is "false", sets AppConfig.unit from Limits.unitLabel.
 */
package com.solrino.igluco;

import com.solrino.api.AppConfig;
import com.solrino.api.DialogUtils;
import com.solrino.api.Limits;
import com.solrino.api.ResponseCodec;
import com.solrino.api.ResultListener;

import java.util.Map;

class CareOptionCallback implements ResultListener {
	final CareFragment fragment;

	CareOptionCallback(CareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(String r) {
		DialogUtils.progressDialog.dismiss();
		if (ResponseCodec.checkError(fragment.getActivity(), r)){
			Map returnMap = null;
			returnMap = ResponseCodec.parseThresholds(r);
			String isEmpty = (String) returnMap.get("is_empty");
			if(isEmpty.equals("false")){
				// Any label other than exactly "mg/dl" maps to "mmol/L".
				if(Limits.unitLabel.equals("mg/dl")) AppConfig.unit = "mg/dl"; else AppConfig.unit = "mmol/L";
			}
		}
	}
}
