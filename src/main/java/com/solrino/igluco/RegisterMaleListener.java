/*
 * Selects the male gender on the registration screen.
 */
package com.solrino.igluco;

import android.view.View;

class RegisterMaleListener implements View.OnClickListener {
    final RegisterActivity outer;

    RegisterMaleListener(RegisterActivity registerActivity) {
        outer = registerActivity;
    }

    @Override
    public void onClick(View v) {
        // This value is sent to /register as it is. It is static, so it stays across
        // RegisterActivity instances.
        RegisterActivity.gender = "male";
        // The selected gender shows its drawable variant ending in 2, and the other shows its
        // variant ending in 1.
        outer.maleButton.setImageResource(outer.getResources().getIdentifier("@drawable/ic_male_2", null, outer.getPackageName()));
        outer.femaleButton.setImageResource(outer.getResources().getIdentifier("@drawable/ic_female_1", null, outer.getPackageName()));
    }
}
