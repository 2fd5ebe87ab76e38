/*
 * Switches profile height entry to feet and inches through UserProfileFragment.setHeightUnit.
 */
package com.solrino.igluco;

import android.view.View;

class SetupHeightFtInListener implements View.OnClickListener {
    final UserProfileFragment outer;

    SetupHeightFtInListener(UserProfileFragment userProfileFragment) {
        outer = userProfileFragment;
    }

    @Override
    public void onClick(View v) {
        // The unit string has the same spelling as the one the registration screen uses.
        outer.setHeightUnit("ft in", true);
    }
}
