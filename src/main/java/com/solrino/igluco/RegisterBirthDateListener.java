/*
 * Click handler on the registration screen that opens the activity's birth date picker.
 */
package com.solrino.igluco;

import android.view.View;

class RegisterBirthDateListener implements View.OnClickListener {
    final RegisterActivity outer;

    RegisterBirthDateListener(RegisterActivity registerActivity) {
        outer = registerActivity;
    }

    @Override
    public void onClick(View v) {
        outer.showDatePicker();
    }
}
