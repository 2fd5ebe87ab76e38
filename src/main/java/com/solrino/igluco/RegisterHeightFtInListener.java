/*
 * Switches registration height entry to feet and inches.
 */
package com.solrino.igluco;

import android.view.View;

class RegisterHeightFtInListener implements View.OnClickListener {
    final RegisterActivity outer;

    RegisterHeightFtInListener(RegisterActivity registerActivity) {
        outer = registerActivity;
    }

    @Override
    public void onClick(View v) {
        // This string must match the "ft in" value that RegisterSubmitListener compares with.
        outer.setHeightUnit("ft in");
    }
}
