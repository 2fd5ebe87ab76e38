/*
 * Writes the date chosen in the registration date picker into the date text as year-month-day.
 */
package com.solrino.igluco;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class RegisterDateSetListener implements DatePickerDialog.OnDateSetListener {
    final RegisterActivity outer;

    RegisterDateSetListener(RegisterActivity registerActivity) {
        outer = registerActivity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months start at zero, so 1 is added; a March pick arrives as 2 and is passed
        // on as 3. Each part goes through outer.padTwoDigits.
        outer.dateText.setText(outer.padTwoDigits(year) + "-" + outer.padTwoDigits(monthOfYear + 1) + "-" + outer.padTwoDigits(dayOfMonth));
    }
}
