/*
 * Switches the profile weight unit to pounds and converts the value; setWeightUnit ignores the
 * click when pounds are already active.
 */
package com.solrino.igluco;

import android.view.View;

/**
 * Weight option "LB"
 */
class WeightLbClickListener implements View.OnClickListener {
    final UserProfileFragment owner;

    WeightLbClickListener(UserProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.setWeightUnit("lb", true);
    }
}
