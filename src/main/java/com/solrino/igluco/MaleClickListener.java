/*
 * Sets the static UserProfileFragment.gender to "male", which SaveClickListener checks and sends.
 * It also swaps the images so the male button shows its _2 drawable and the female button its _1
 * drawable.
 */
package com.solrino.igluco;

import android.view.View;

/**
 * Gender option "Male"
 */
class MaleClickListener implements View.OnClickListener {
    final UserProfileFragment owner;

    MaleClickListener(UserProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        UserProfileFragment.gender = "male";
        owner.maleButton.setImageResource(owner.getResources().getIdentifier("@drawable/ic_male_2", null, owner.getActivity().getPackageName()));
        owner.femaleButton.setImageResource(owner.getResources().getIdentifier("@drawable/ic_female_1", null, owner.getActivity().getPackageName()));
    }
}
