/*
 * On a successful login reply, stores the typed account and password and the returned user fields
 * in preferences, then opens MainActivity and closes the login screen.
 */
package com.solrino.igluco;

import android.content.Intent;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import com.solrino.api.DialogUtils;
import com.solrino.api.PrefsStore;
import com.solrino.api.ResponseCodec;
import com.solrino.api.ResultListener;

class LoginSuccessCallback implements ResultListener {

	final LoginActivity activity;

	LoginSuccessCallback(LoginActivity activity){
			this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		// Dismissed before the result is checked, so the dialog also closes on failure.
		DialogUtils.progressDialog.dismiss();
		
		if(ResponseCodec.checkError(activity, result)){
			Map<String,String> accountInfo = new HashMap<String,String>();
			accountInfo.put("UserAccount",activity.accountInput.getText().toString());
			accountInfo.put("UserPassword",activity.passwordInput.getText().toString());
			// Stored under "AccountInfo"; code that reads these credentials back must use the same
			// key and the same two entry names.
			PrefsStore.saveMap(activity, "AccountInfo", accountInfo);
			
			Map<String,String> user = ResponseCodec.parseLoginUser(result);
			// Stored under "UserInfo", the key the parsed user fields must be read back from.
			PrefsStore.saveMap(activity, "UserInfo", user);
			
			Intent intent = new Intent();
			intent.setClass(activity.getApplicationContext(), MainActivity.class);
			activity.startActivity(intent);
		    // Finishing removes the login screen, so the back button does not return to it.
		    activity.finish();
			Toast.makeText(activity, activity.
					getString(R.string.login_success_text), Toast.LENGTH_SHORT).show();
		}
	}
}
