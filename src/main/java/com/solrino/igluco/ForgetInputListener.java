/*
 * On click, copies the text from emailInput into the activity's email field, then starts
 * EmailCodeActivity with an explicit intent.
 */
package com.solrino.igluco;

import android.content.Intent;
import android.view.View;

class ForgetInputListener implements android.view.View.OnClickListener {
    final ForgetActivity activity;

    ForgetInputListener(ForgetActivity forgetactivity) {
        activity = forgetactivity;
    }

    @Override
    public void onClick(View view) {
        activity.email = activity.emailInput.getText().toString();
        Intent intent = new Intent();
        intent.setClass(activity.getApplicationContext(), EmailCodeActivity.class);
        activity.startActivity(intent);
    }
}
