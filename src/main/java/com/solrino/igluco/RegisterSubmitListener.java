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
        } else if (outer.emailInput.getText().toString().equals("")) {
            DialogUtils.showTitledDialog(outer, outer.getString(R.string.dialog_title_error_msg), outer.getString(R.string.missing_new_user_email));
        } else if (outer.codeInput.getText().toString().equals("")) {
            DialogUtils.showTitledDialog(outer, outer.getString(R.string.dialog_title_error_msg), outer.getString(R.string.missing_new_user_code));
        } else if (RegisterActivity.pendingValue.equals("")) {
            DialogUtils.showTitledDialog(outer, outer.getString(R.string.dialog_title_error_msg), outer.getString(R.string.missing_new_user_gender));
        } else if (outer.dateText.getText().toString().equals("")) {
            DialogUtils.showTitledDialog(outer, outer.getString(R.string.dialog_title_error_msg), outer.getString(R.string.missing_new_user_birth_date));
        } else if (outer.heightUnit.equals("ft in") ? outer.heightFeetInput.getText().toString().equals("") || outer.heightInchInput.getText().toString().equals("") : outer.heightCmInput.getText().toString().equals("")) {
            DialogUtils.showTitledDialog(outer, outer.getString(R.string.dialog_title_error_msg), outer.getString(R.string.missing_new_user_height));
        } else if (outer.weightInput.getText().toString().equals("")) {
            DialogUtils.showTitledDialog(outer, outer.getString(R.string.dialog_title_error_msg), outer.getString(R.string.missing_new_user_weight));
        } else if (RegisterActivity.selectedId == -1) {
            DialogUtils.showTitledDialog(outer, outer.getString(R.string.dialog_title_error_msg), outer.getString(R.string.missing_new_user_risk));
        } else if ((RegisterActivity.selectedId == 1 || RegisterActivity.selectedId == 2) && outer.confirmPasswordInput.getText().toString().equals("")) {
            DialogUtils.showTitledDialog(outer, outer.getString(R.string.dialog_title_error_msg), outer.getString(R.string.missing_new_user_confirm_password));
        } else {
            if (outer.heightUnit.equals("ft in")) {
                String feetStr = outer.heightFeetInput.getText().toString();
                String inchStr = outer.heightInchInput.getText().toString();

                RegisterActivity.birthDate = String.valueOf((int) ((float) (Integer.valueOf(feetStr).intValue() * 30.48) + (float) (Integer.valueOf(inchStr).intValue() * 2.54)));
            } else {
                RegisterActivity.birthDate = outer.heightCmInput.getText().toString();
            }

            if (outer.weightUnit.equals("lb")) {
                RegisterActivity.selectedDate = String.valueOf((int) (Double.valueOf(outer.weightInput.getText().toString()).doubleValue() / 2.205d));
            } else {
                RegisterActivity.selectedDate = outer.weightInput.getText().toString();
            }

            DialogUtils.showProgressDialog(outer, outer.getString(R.string.toast_loading_title), outer.getString(R.string.toast_loading_msg), "Webservice");
            outer.loadTask = new ApiTask();
            outer.loadTask.callback = new RegisterSubmitCallback(this);
            outer.loadTask.execute(new String[]{"POST", "/register", outer.usernameInput.getText().toString(), outer.passwordInput.getText().toString(), outer.emailInput.getText().toString(), outer.codeInput.getText().toString(), RegisterActivity.pendingValue, outer.dateText.getText().toString(), RegisterActivity.birthDate, RegisterActivity.selectedDate, String.valueOf(RegisterActivity.selectedId), outer.confirmPasswordInput.getText().toString()});
        }
    }
}
