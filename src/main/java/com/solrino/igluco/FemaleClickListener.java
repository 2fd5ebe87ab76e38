/*
 * Sets the static UserProfileFragment.gender to "female", which SaveClickListener checks and
 * sends. It also swaps the images so the female button shows its _2 drawable and the male button
 * its _1 drawable.
 */
package com.solrino.igluco;

import android.view.View;

/**
 * Gender option "Female"
 */
class FemaleClickListener implements View.OnClickListener {
    final UserProfileFragment owner;

    FemaleClickListener(UserProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        UserProfileFragment.gender = "female";
        owner.maleButton.setImageResource(owner.getResources().getIdentifier("@drawable/ic_male_1", null, owner.getActivity().getPackageName()));
        owner.femaleButton.setImageResource(owner.getResources().getIdentifier("@drawable/ic_female_2", null, owner.getActivity().getPackageName()));
    }
}
