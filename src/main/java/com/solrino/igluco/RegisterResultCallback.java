/*
 * Completes a registration once the server answer arrives. The saved progress dialog is always
 * closed first. If ResponseCodec.checkError accepts the result, the typed username and password
 * are stored under "AccountInfo". The user fields parsed from the response are stored under
 * "UserInfo". MainActivity is then opened, the registration screen is closed and a confirmation
 * toast is shown.
 */
package com.solrino.igluco;

import android.content.Intent;
import android.widget.Toast;

import com.solrino.api.DialogUtils;
import com.solrino.api.PrefsStore;
import com.solrino.api.ResponseCodec;
import com.solrino.api.ResultListener;

import java.util.HashMap;
import java.util.Map;

class RegisterResultCallback implements ResultListener {
    final RegisterActivity outer;

    RegisterResultCallback(RegisterActivity registerActivity) {
        outer = registerActivity;
    }

    @Override
    public void onResult(String result) {
        // The dialog is dismissed before the check, so it also closes when the server reports an
        // error.
        DialogUtils.progressDialog.dismiss();

        if (ResponseCodec.checkError(outer, result)) {
            Map<String, String> accountInfo = new HashMap<String, String>();

            // The credentials are read from the input fields when the answer arrives, not from the
            // values that were sent.
            accountInfo.put("UserAccount", outer.usernameInput.getText().toString());
            accountInfo.put("UserPassword", outer.passwordInput.getText().toString());

            PrefsStore.saveMap(outer, "AccountInfo", accountInfo);

            Map<String, String> userInfo = ResponseCodec.parseLoginUser(result);

            PrefsStore.saveMap(outer, "UserInfo", userInfo);

            Intent intent = new Intent();

            intent.setClass(outer.getApplicationContext(), MainActivity.class);

            outer.startActivity(intent);
            // finish removes the registration screen from the back stack. The toast after it still
            // uses this activity as its context.
            outer.finish();
            Toast.makeText(outer, outer.getString(R.string.toast_register_msg), Toast.LENGTH_SHORT).show();
        }
    }
}
