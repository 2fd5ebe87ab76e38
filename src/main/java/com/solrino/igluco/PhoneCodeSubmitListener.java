/*
 * Submit handler of the phone code screen: it stores the typed code on the activity, then returns
 * to the log-in screen and closes itself.
 */
package com.solrino.igluco;

import android.content.Intent;
import android.view.View;

class PhoneCodeSubmitListener implements View.OnClickListener {
    final PhoneCodeActivity outer;

    PhoneCodeSubmitListener(PhoneCodeActivity phoneCodeActivity) {
        outer = phoneCodeActivity;
    }

    @Override
    public void onClick(View v) {
        outer.code = outer.codeInput.getText().toString();
        // The wizard ends back on the log-in screen
        Intent loginIntent = new Intent();
        loginIntent.setClass(outer.getApplicationContext(), LoginActivity.class);
        // With CLEAR_TOP, an existing log-in screen in the task is brought forward and every
        // activity above it is dropped.
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        outer.startActivity(loginIntent);
        outer.finish();
    }
}
