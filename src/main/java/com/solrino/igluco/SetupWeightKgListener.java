/*
 * Switches profile weight entry to kilograms through UserProfileFragment.setWeightUnit.
 */
package com.solrino.igluco;

import android.view.View;

class SetupWeightKgListener implements View.OnClickListener {
    final UserProfileFragment outer;

    SetupWeightKgListener(UserProfileFragment userProfileFragment) {
        outer = userProfileFragment;
    }

    @Override
    public void onClick(View v) {
        // Passes true as the second argument, as the profile height listeners do.
        outer.setWeightUnit("kg", true);
    }
}
