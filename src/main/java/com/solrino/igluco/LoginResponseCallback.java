/*
 * Checks the version in a reply. When it is higher than the local value, the exit dialog is shown;
 * otherwise login runs again if a token is stored.
 */
package com.solrino.igluco;

import com.solrino.api.AppConfig;
import com.solrino.api.DialogUtils;
import com.solrino.api.ResponseCodec;
import com.solrino.api.ResultListener;

class LoginResponseCallback implements ResultListener {

	final LoginActivity activity;

	LoginResponseCallback(LoginActivity activity){
			this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		if(ResponseCodec.checkError(activity, result)){
			int currentVersion = 125;
			int version = ResponseCodec.getVersion(result);
			// Equal or lower values fall through to the token check, which skips both null and
			// empty tokens.
			if(currentVersion < version) {
				DialogUtils.showExitConfirm(activity);
			}else {
				if(AppConfig.loginToken != null && !AppConfig.loginToken.equals("")){
					activity.login();
				}
			}
		}
	}
}
