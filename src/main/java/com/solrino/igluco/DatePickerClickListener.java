/*
 * Forwards every click to the owner's showBirthDatePicker, which sets the year limit and opens the
 * date dialog.
 */
package com.solrino.igluco;

import android.view.View;

/**
 * Allow the user to pick the birth date.
 */
class DatePickerClickListener implements View.OnClickListener {
    final UserProfileFragment owner;

    DatePickerClickListener(UserProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showBirthDatePicker();
    }
}
