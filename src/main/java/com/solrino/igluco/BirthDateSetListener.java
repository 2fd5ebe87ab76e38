/*
 * Receives the date picked in the dialog that UserProfileFragment.showBirthDatePicker opens. It
 * either writes the date into the form as year-month-day or rejects it with a toast.
 */
package com.solrino.igluco;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

class BirthDateSetListener implements DatePickerDialog.OnDateSetListener {
    final UserProfileFragment owner;

    BirthDateSetListener(UserProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Only the year is compared with maxYear. The month arrives 0-based, so year 2001, month
        // 2, day 5 becomes "2001-03-05".
        if (year <= owner.maxYear) {
            owner.birthDateText.setText(new StringBuilder()
                .append(owner.padTwoDigits(year))
                .append("-")
                .append(owner.padTwoDigits(month + 1))
                .append("-")
                .append(owner.padTwoDigits(day))
                .toString()
            );
        } else {
            Toast.makeText(owner.getActivity(), owner.getString(R.string.Age_Min_Limitation), Toast.LENGTH_LONG).show();
        }
    }
}
