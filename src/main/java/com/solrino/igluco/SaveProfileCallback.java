/*
 * Handles the /user-update reply. After closing the progress dialog and passing the reply through
 * checkError, it copies the submitted profile into AppConfig. It stores the account and new
 * password in PrefsStore only when a password was typed. It also saves the height and weight unit
 * choice under "HeightWeightUnitType", which UserProfileFragment reads back when it creates its
 * view.
 */
package com.solrino.igluco;

import android.widget.Toast;

import com.solrino.api.AppConfig;
import com.solrino.api.DialogUtils;
import com.solrino.api.PrefsStore;
import com.solrino.api.ResponseCodec;
import com.solrino.api.ResultListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Locale;

class SaveProfileCallback implements ResultListener {
    final SaveClickListener owner;

    SaveProfileCallback(SaveClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String resultData) {
        // The dialog closes whatever the reply, before it is checked.
        DialogUtils.progressDialog.dismiss();

        if (ResponseCodec.checkError(owner.owner.getActivity(), resultData)) {
            Toast.makeText(owner.owner.getActivity(), owner.owner.getString(R.string.Success_Save), Toast.LENGTH_SHORT).show();

            // An empty password field means the password is unchanged, so the stored credentials
            // are left as they were.
            if (!owner.owner.passwordInput.getText().toString().equals("")) {
                AppConfig.password = owner.owner.passwordInput.getText().toString();

                Map<String, String> accountMap = new HashMap<String, String>();
                accountMap.put("UserAccount", owner.owner.accountInput.getText().toString());
                accountMap.put("UserPassword", owner.owner.passwordInput.getText().toString());
                PrefsStore.saveMap(owner.owner.getActivity(), "AccountInfo", accountMap);
            }

            AppConfig.fullname = owner.owner.nameInput.getText().toString();
            AppConfig.mobile = owner.owner.mobileInput.getText().toString();
            AppConfig.gender = UserProfileFragment.gender;
            AppConfig.birthday = owner.owner.birthDateText.getText().toString();
            // These static values were already converted to cm and kg in SaveClickListener before
            // the request was sent.
            AppConfig.height = UserProfileFragment.savedHeight;
            AppConfig.weight = UserProfileFragment.savedWeight;
            AppConfig.glucoseType = String.valueOf(UserProfileFragment.riskLevel);

            // Recomputed in the same way as before sending, so AppConfig keeps mg/dl; for example,
            // 7.0 becomes "126.0".
            if (AppConfig.unit.equals("mmol/L") && !owner.owner.glucoseInput.getText().toString().equals("")) {
                AppConfig.morningGlucose = String.format(Locale.US, "%.1f", (Double.valueOf(owner.owner.glucoseInput.getText().toString()) * 18.0));
            } else {
                AppConfig.morningGlucose = owner.owner.glucoseInput.getText().toString();
            }

            // Storing the units lets the form reopen with the same units and convert the stored cm
            // and kg values for display.
            Map<String, String> unitMap = new HashMap<String, String>();
            unitMap.put("HeightUnitType", owner.owner.heightUnit);
            unitMap.put("WeightUnitType", owner.owner.weightUnit);
            PrefsStore.saveMap(owner.owner.getActivity(), "HeightWeightUnitType", unitMap);
        }
    }
}
