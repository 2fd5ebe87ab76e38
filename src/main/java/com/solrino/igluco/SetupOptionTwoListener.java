/*
 * Selects risk option 2 on the profile screen. It shows the risk layout and highlights the second
 * warning image.
 */
package com.solrino.igluco;

import android.view.View;

class SetupOptionTwoListener implements View.OnClickListener {
    final UserProfileFragment outer;

    SetupOptionTwoListener(UserProfileFragment userProfileFragment) {
        outer = userProfileFragment;
    }

    @Override
    public void onClick(View v) {
        // The value is static and shared by all instances of the fragment, not just this one.
        UserProfileFragment.riskLevel = 2;
        outer.riskLayout.setVisibility(View.VISIBLE);
        // Only warning2Button gets the drawable variant ending in 2, and the normal and warning1
        // images return to the variant ending in 1.
        outer.normalButton.setImageResource(outer.getResources().getIdentifier("@drawable/ic_bg_normal_1", null, outer.getActivity().getPackageName()));
        outer.warning1Button.setImageResource(outer.getResources().getIdentifier("@drawable/ic_bg_warring1_1", null, outer.getActivity().getPackageName()));
        outer.warning2Button.setImageResource(outer.getResources().getIdentifier("@drawable/ic_bg_warring2_2", null, outer.getActivity().getPackageName()));
    }
}
