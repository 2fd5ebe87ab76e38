/*
 * Checks the registration form and, when the form is complete, converts height and weight to
 * metric. It then posts the form to /register with RegisterSubmitCallback. The checks run in a
 * fixed order, and the first missing field opens an error dialog and stops the submit. The results
 * of the conversion are kept in the static fields savedHeight and savedWeight.
 */
package com.solrino.igluco;

import android.view.View;

import com.solrino.api.ApiTask;
import com.solrino.api.DialogUtils;

class RegisterSubmitListener implements View.OnClickListener {
    final RegisterActivity outer;

    RegisterSubmitListener(RegisterActivity registerActivity) {
        outer = registerActivity;
    }

    @Override
    public void onClick(View v) {
        if (outer.usernameInput.getText().toString().equals("")) {
            DialogUtils.showTitledDialog(outer, outer.getString(R.string.dialog_title_error_msg), outer.getString(R.string.missing_new_user_name));
        } else if (outer.passwordInput.getText().toString().equals("")) {
            DialogUtils.showTitledDialog(outer, outer.getString(R.string.dialog_title_error_msg), outer.getString(R.string.missing_new_user_password));
        } else if (outer.fullnameInput.getText().toString().equals("")) {
            DialogUtils.showTitledDialog(outer, outer.getString(R.string.dialog_title_error_msg), outer.getString(R.string.missing_new_user_email));
        } else if (outer.mobileInput.getText().toString().equals("")) {
            DialogUtils.showTitledDialog(outer, outer.getString(R.string.dialog_title_error_msg), outer.getString(R.string.missing_new_user_code));
        } else if (RegisterActivity.gender.equals("")) {
            DialogUtils.showTitledDialog(outer, outer.getString(R.string.dialog_title_error_msg), outer.getString(R.string.missing_new_user_gender));
        } else if (outer.dateText.getText().toString().equals("")) {
            DialogUtils.showTitledDialog(outer, outer.getString(R.string.dialog_title_error_msg), outer.getString(R.string.missing_new_user_birth_date));
        } else if (outer.heightUnit.equals("ft in") ? outer.heightFeetInput.getText().toString().equals("") || outer.heightInchInput.getText().toString().equals("") : outer.heightCmInput.getText().toString().equals("")) {
            DialogUtils.showTitledDialog(outer, outer.getString(R.string.dialog_title_error_msg), outer.getString(R.string.missing_new_user_height));
        } else if (outer.weightInput.getText().toString().equals("")) {
            DialogUtils.showTitledDialog(outer, outer.getString(R.string.dialog_title_error_msg), outer.getString(R.string.missing_new_user_weight));
        } else if (RegisterActivity.riskLevel == -1) {
            DialogUtils.showTitledDialog(outer, outer.getString(R.string.dialog_title_error_msg), outer.getString(R.string.missing_new_user_risk));
        } else if ((RegisterActivity.riskLevel == 1 || RegisterActivity.riskLevel == 2) && outer.morningGlucoseInput.getText().toString().equals("")) {
            DialogUtils.showTitledDialog(outer, outer.getString(R.string.dialog_title_error_msg), outer.getString(R.string.missing_new_user_confirm_password));
        } else {
            if (outer.heightUnit.equals("ft in")) {
                String feetStr = outer.heightFeetInput.getText().toString();
                String inchStr = outer.heightInchInput.getText().toString();

                // Feet and inches must be whole numbers, or Integer.valueOf throws. Each part is
                // converted to centimetres as a float, then the sum is truncated. For example, 5
                // ft 9 in gives 152.4 + 22.86 = 175.26, which becomes "175".
                RegisterActivity.savedHeight = String.valueOf((int) ((float) (Integer.valueOf(feetStr) * 30.48) + (float) (Integer.valueOf(inchStr) * 2.54)));
            } else {
                // Centimetres are sent exactly as typed, with no parsing.
                RegisterActivity.savedHeight = outer.heightCmInput.getText().toString();
            }

            if (outer.weightUnit.equals("lb")) {
                // Pounds are divided by 2.205 and truncated. For example, 150 lb gives 68.03,
                // which becomes "68". Kilograms are sent exactly as typed.
                RegisterActivity.savedWeight = String.valueOf((int) (Double.valueOf(outer.weightInput.getText().toString()) / 2.205));
            } else {
                RegisterActivity.savedWeight = outer.weightInput.getText().toString();
            }

            DialogUtils.showProgressDialog(outer, outer.getString(R.string.toast_loading_title), outer.getString(R.string.toast_loading_msg), "Webservice");
            outer.loadTask = new ApiTask();
            outer.loadTask.callback = new RegisterSubmitCallback(this);
            // The server reads the arguments by position: method, path, username, password, full
            // name, mobile, gender, birth date, height, weight, risk level, morning glucose.
            outer.loadTask.execute(new String[]{"POST", "/register", outer.usernameInput.getText().toString(), outer.passwordInput.getText().toString(), outer.fullnameInput.getText().toString(), outer.mobileInput.getText().toString(), RegisterActivity.gender, outer.dateText.getText().toString(), RegisterActivity.savedHeight, RegisterActivity.savedWeight, String.valueOf(RegisterActivity.riskLevel), outer.morningGlucoseInput.getText().toString()});
        }
    }
}
