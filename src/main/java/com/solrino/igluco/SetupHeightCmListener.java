/*
 * Switches profile height entry to centimetres through UserProfileFragment.setHeightUnit.
 */
package com.solrino.igluco;

import android.view.View;

class SetupHeightCmListener implements View.OnClickListener {
    final UserProfileFragment outer;

    SetupHeightCmListener(UserProfileFragment userProfileFragment) {
        outer = userProfileFragment;
    }

    @Override
    public void onClick(View v) {
        // Passes true as the second argument, as the other profile unit listeners in this package
        // also do.
        outer.setHeightUnit("cm", true);
    }
}
