/*
 * Selects the female gender on the registration screen.
 */
package com.solrino.igluco;

import android.view.View;

class RegisterFemaleListener implements View.OnClickListener {
    final RegisterActivity outer;

    RegisterFemaleListener(RegisterActivity registerActivity) {
        outer = registerActivity;
    }

    @Override
    public void onClick(View v) {
        // gender is static, so the choice is shared by every RegisterActivity instance.
        // RegisterSubmitListener rejects it while it is still empty.
        RegisterActivity.gender = "female";
        // The drawables are looked up by name at runtime. The selected gender shows its variant
        // ending in 2, and the other shows its variant ending in 1.
        outer.maleButton.setImageResource(outer.getResources().getIdentifier("@drawable/ic_male_1", null, outer.getPackageName()));
        outer.femaleButton.setImageResource(outer.getResources().getIdentifier("@drawable/ic_female_2", null, outer.getPackageName()));
    }
}
