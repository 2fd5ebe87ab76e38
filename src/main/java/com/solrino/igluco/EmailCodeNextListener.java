/*
 * On click, copies the text from codeInput into the activity's code field, then starts
 * PhoneWriteActivity with an explicit intent.
 */
package com.solrino.igluco;

import android.content.Intent;
import android.view.View;

class EmailCodeNextListener implements android.view.View.OnClickListener {
    final EmailCodeActivity activity;

    EmailCodeNextListener(EmailCodeActivity emailcodeactivity) {
        activity = emailcodeactivity;
    }

    @Override
    public void onClick(View view) {
        activity.code = activity.codeInput.getText().toString();
        Intent intent = new Intent();
        intent.setClass(activity.getApplicationContext(), PhoneWriteActivity.class);
        activity.startActivity(intent);
    }
}
