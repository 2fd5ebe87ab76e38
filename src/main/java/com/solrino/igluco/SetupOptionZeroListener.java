/*
 * Selects risk option 0 on the profile screen. It hides the risk layout and highlights the normal
 * image.
 */
package com.solrino.igluco;

import android.view.View;

class SetupOptionZeroListener implements View.OnClickListener {
    final UserProfileFragment outer;

    SetupOptionZeroListener(UserProfileFragment userProfileFragment) {
        outer = userProfileFragment;
    }

    @Override
    public void onClick(View v) {
        // Setting the static level to 0 applies to every instance of UserProfileFragment.
        UserProfileFragment.riskLevel = 0;
        // GONE also takes the layout out of the measure pass. The drawable lookups below need the
        // fragment to be attached to an activity.
        outer.riskLayout.setVisibility(View.GONE);
        outer.normalButton.setImageResource(outer.getResources().getIdentifier("@drawable/ic_bg_normal_2", null, outer.getActivity().getPackageName()));
        outer.warning1Button.setImageResource(outer.getResources().getIdentifier("@drawable/ic_bg_warring1_1", null, outer.getActivity().getPackageName()));
        outer.warning2Button.setImageResource(outer.getResources().getIdentifier("@drawable/ic_bg_warring2_1", null, outer.getActivity().getPackageName()));
    }
}
