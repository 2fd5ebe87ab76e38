/*
 * Validates the profile form and submits it. Checks run in a fixed order and stop at the first
 * empty or unset field, showing a titled dialog with that field's error text. When all checks
 * pass, height and weight are converted to cm and kg in the static savedHeight and savedWeight
 * fields, and glucose is converted to mg/dl in AppConfig.morningGlucose. A progress dialog then
 * opens and an ApiTask POSTs the values to /user-update. SaveProfileCallback handles the reply and
 * reads the same fields back.
 */
package com.solrino.igluco;

import android.view.View;

import com.solrino.api.ApiTask;
import com.solrino.api.AppConfig;
import com.solrino.api.DialogUtils;

import java.util.Locale;

/**
 * Save the changes.
 */
class SaveClickListener implements View.OnClickListener {
    final UserProfileFragment owner;

    SaveClickListener(UserProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Validate mandatory inputs.
        if (owner.accountInput.getText().toString().equals("")) {
            DialogUtils.showTitledDialog(owner.getActivity(), owner.getString(R.string.Info_Title),
                owner.getString(R.string.Error_Account)
            );
        } else if (owner.nameInput.getText().toString().equals("")) {
            DialogUtils.showTitledDialog(owner.getActivity(), owner.getString(R.string.Info_Title),
                owner.getString(R.string.Error_Name)
            );
        } else if (owner.mobileInput.getText().toString().equals("")) {
            DialogUtils.showTitledDialog(owner.getActivity(), owner.getString(R.string.Info_Title),
                owner.getString(R.string.Error_Duration)
            );
        } else if (UserProfileFragment.gender.equals("")) {
            DialogUtils.showTitledDialog(owner.getActivity(), owner.getString(R.string.Info_Title),
                owner.getString(R.string.Error_Gender)
            );
        } else if (owner.birthDateText.getText().toString().equals("")) {
            DialogUtils.showTitledDialog(owner.getActivity(), owner.getString(R.string.Info_Title),
                owner.getString(R.string.Error_Birth)
            );
        } else if (owner.heightUnit.equals("ft in") ? owner.heightFtInput.getText().toString().equals("") || owner.heightInInput.getText().toString().equals("") : owner.heightCmInput.getText().toString().equals("")) {
            DialogUtils.showTitledDialog(owner.getActivity(), owner.getString(R.string.Info_Title),
                owner.getString(R.string.Error_Height)
            );
        } else if (owner.weightInput.getText().toString().equals("")) {
            DialogUtils.showTitledDialog(owner.getActivity(), owner.getString(R.string.Info_Title),
                owner.getString(R.string.Error_Weight)
            );
        } else if (UserProfileFragment.riskLevel == -1) {
            DialogUtils.showTitledDialog(owner.getActivity(), owner.getString(R.string.Info_Title),
                owner.getString(R.string.Error_Risk)
            );
        } else if ((UserProfileFragment.riskLevel == 1 || UserProfileFragment.riskLevel == 2) && owner.glucoseInput.getText().toString().equals("")) {
            DialogUtils.showTitledDialog(owner.getActivity(), owner.getString(R.string.Info_Title),
                owner.getString(R.string.Error_Glucose)
            );
        } else {
            if (owner.heightUnit.equals("ft in")) {
                String feetText = owner.heightFtInput.getText().toString();
                String inchText = owner.heightInInput.getText().toString();

                // For example, 5 ft 10 in gives 152.4 + 25.4 = 177.8, which the int cast truncates
                // to 177. Integer.valueOf accepts whole numbers only, so text such as "5.5" throws
                // NumberFormatException.
                int cm = (int) ((((float) (Integer.valueOf(feetText) * 30.48)) + ((float) (Integer.valueOf(inchText) * 2.54))));
                UserProfileFragment.savedHeight = String.valueOf(cm);
            } else {
                UserProfileFragment.savedHeight = owner.heightCmInput.getText().toString();
            }

            if (owner.weightUnit.equals("lb")) {
                // The division by 2.205 is truncated. For example, 150 lb gives 68.03, which
                // becomes 68 kg.
                int kg = (int) (Double.valueOf(owner.weightInput.getText().toString()) / 2.205);
                UserProfileFragment.savedWeight = String.valueOf(kg);
            } else {
                UserProfileFragment.savedWeight = owner.weightInput.getText().toString();
            }

            // The dialog stays open until SaveProfileCallback dismisses it.
            DialogUtils.showProgressDialog(owner.getActivity(), owner.getString(R.string.Dialog_Title), owner.getString(R.string.Dialog_Content), "Webservice");

            owner.request = new ApiTask();
            // The callback must be set before execute. It receives this listener so that it can
            // reach the fragment through owner.owner.
            owner.request.callback = new SaveProfileCallback(this);

            // For example, 7.0 mmol/L becomes 7.0 × 18 = "126.0". Locale.US keeps the decimal
            // point a dot, and an empty field stays empty.
            if (AppConfig.unit.equals("mmol/L") && !owner.glucoseInput.getText().toString().equals("")) {
                AppConfig.morningGlucose = String.format(Locale.US, "%.1f", (Double.valueOf(owner.glucoseInput.getText().toString()) * 18.0));
            } else {
                AppConfig.morningGlucose = owner.glucoseInput.getText().toString();
            }

            // The array is positional: method, then path, then user id, password, name, mobile,
            // gender, birth date, height in cm, weight in kg, risk level and glucose in mg/dl. An
            // empty password is sent as an empty string.
            owner.request.execute(new String[] { "POST", "/user-update",
                AppConfig.userId,
                owner.passwordInput.getText().toString(),
                owner.nameInput.getText().toString(),
                owner.mobileInput.getText().toString(),
                UserProfileFragment.gender,
                owner.birthDateText.getText().toString(),
                UserProfileFragment.savedHeight,
                UserProfileFragment.savedWeight,
                String.valueOf(UserProfileFragment.riskLevel),
                AppConfig.morningGlucose
            });
        }
    }
}
