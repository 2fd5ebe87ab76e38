package com.solrino.igluco;

import android.view.View;

class FinishClickListener implements android.view.View.OnClickListener {
    final DetectDetailActivity activity;

    FinishClickListener(DetectDetailActivity detectdetailactivity) {
        activity = detectdetailactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
