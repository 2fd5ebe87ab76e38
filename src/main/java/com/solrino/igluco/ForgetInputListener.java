package com.solrino.igluco;

import android.view.View;

class ForgetInputListener implements android.view.View.OnClickListener {
    final ForgetActivity activity;

    ForgetInputListener(ForgetActivity forgetactivity) {
        activity = forgetactivity;
    }

    @Override
    public void onClick(View view) {
        activity.email = activity.emailInput.getText().toString();
    }
}
