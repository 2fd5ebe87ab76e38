/*
 * Switches registration weight entry to kilograms.
 */
package com.solrino.igluco;

import android.view.View;

class RegisterWeightKgListener implements View.OnClickListener {
    final RegisterActivity outer;

    RegisterWeightKgListener(RegisterActivity registerActivity) {
        outer = registerActivity;
    }

    @Override
    public void onClick(View v) {
        // RegisterSubmitListener sends the weight without conversion unless the weight unit is
        // "lb".
        outer.setWeightUnit("kg");
    }
}
