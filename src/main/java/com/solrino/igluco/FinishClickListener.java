/*
 * Click listener that calls finish on the activity it was built with; the history detail close
 * button uses it.
 */
package com.solrino.igluco;

import android.app.Activity;
import android.view.View;

class FinishClickListener implements android.view.View.OnClickListener {
    final Activity activity;

    FinishClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
