/*
 * Switches registration weight entry to pounds.
 */
package com.solrino.igluco;

import android.view.View;

class RegisterWeightLbListener implements View.OnClickListener {
    final RegisterActivity outer;

    RegisterWeightLbListener(RegisterActivity registerActivity) {
        outer = registerActivity;
    }

    @Override
    public void onClick(View v) {
        // This string must match the "lb" value that RegisterSubmitListener compares with before
        // dividing by 2.205.
        outer.setWeightUnit("lb");
    }
}
