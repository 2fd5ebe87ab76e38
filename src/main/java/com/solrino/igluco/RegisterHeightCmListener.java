/*
 * Switches registration height entry to centimetres.
 */
package com.solrino.igluco;

import android.view.View;

class RegisterHeightCmListener implements View.OnClickListener {
    final RegisterActivity outer;

    RegisterHeightCmListener(RegisterActivity registerActivity) {
        outer = registerActivity;
    }

    @Override
    public void onClick(View v) {
        // RegisterSubmitListener treats any height unit other than "ft in" as centimetres.
        outer.setHeightUnit("cm");
    }
}
