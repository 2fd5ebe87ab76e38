/*
 * Saves the typed phone number on PhoneWriteActivity and opens PhoneCodeActivity.
 */
package com.solrino.igluco;

import android.content.Intent;
import android.view.View;

class PhoneNextClickListener implements View.OnClickListener {
    final PhoneWriteActivity outer;

    PhoneNextClickListener(PhoneWriteActivity phoneWriteActivity) {
        outer = phoneWriteActivity;
    }

    @Override
    public void onClick(View v) {
        // The number is kept only in the activity field; the intent carries no extras.
        outer.phoneNumber = outer.phoneInput.getText().toString();
        Intent phoneCodeIntent = new Intent();
        phoneCodeIntent.setClass(outer.getApplicationContext(), PhoneCodeActivity.class);
        outer.startActivity(phoneCodeIntent);
    }
}
