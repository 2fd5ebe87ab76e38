/*
 * Handles the reply to saving the care thresholds for SaveCareOptionListener. When the reply
 * passes checkError and its status is "true", it shows a confirmation and copies every threshold
 * field of the fragment into the shared Limits. It then stores the fragment's unit in AppConfig
 * and reloads the care options with the kept view. On any other status, or on an error reply, it
 * calls showUnitAgain.
 */
package com.solrino.igluco;

import android.view.View;
import android.widget.Toast;

import com.solrino.api.AppConfig;
import com.solrino.api.DialogUtils;
import com.solrino.api.Limits;
import com.solrino.api.ResponseCodec;
import com.solrino.api.ResultListener;

import java.util.Map;

class SaveResultCallback implements ResultListener {
    final SaveCareOptionListener owner;
    /**
     * The view captured at click time, passed back to loadCareOptions after a successful save.
     */
    private final View view;

    SaveResultCallback(SaveCareOptionListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onResult(String resultData) {
        DialogUtils.progressDialog.dismiss();

        if (ResponseCodec.checkError(owner.fragment.getActivity(), resultData)) {
            Map result = ResponseCodec.parseStatus(resultData);

            // Only the exact string "true" counts as success.
            if (((String) result.get("status")).equals("true")) {
                Toast.makeText(owner.fragment.getActivity(), owner.fragment.getString(R.string.Success_Save), Toast.LENGTH_SHORT).show();

                // Each field is parsed as it stands. Blank or non-numeric text throws
                // NumberFormatException and stops the copy part-way. Pulse limits use
                // Integer.valueOf, so a value such as "72.5" also throws.
                Limits.morningMax = Double.valueOf(owner.fragment.morningMaxInput.getText().toString());
                Limits.morningMin = Double.valueOf(owner.fragment.morningMinInput.getText().toString());
                Limits.mealOneMax = Double.valueOf(owner.fragment.mealOneMaxInput.getText().toString());
                Limits.mealOneMin = Double.valueOf(owner.fragment.mealOneMinInput.getText().toString());
                Limits.mealTwoMax = Double.valueOf(owner.fragment.mealTwoMaxInput.getText().toString());
                Limits.mealTwoMin = Double.valueOf(owner.fragment.mealTwoMinInput.getText().toString());
                Limits.mealThreeMax = Double.valueOf(owner.fragment.mealThreeMaxInput.getText().toString());
                Limits.mealThreeMin = Double.valueOf(owner.fragment.mealThreeMinInput.getText().toString());
                Limits.hgbMax = Double.valueOf(owner.fragment.hgbMaxInput.getText().toString());
                Limits.hgbMin = Double.valueOf(owner.fragment.hgbMinInput.getText().toString());
                Limits.spo2Max = Double.valueOf(owner.fragment.spo2MaxInput.getText().toString());
                Limits.spo2Min = Double.valueOf(owner.fragment.spo2MinInput.getText().toString());
                Limits.bloodFlowMax = Double.valueOf(owner.fragment.bloodFlowMaxInput.getText().toString());
                Limits.bloodFlowMin = Double.valueOf(owner.fragment.bloodFlowMinInput.getText().toString());
                Limits.pulseMax = Integer.valueOf(owner.fragment.pulseMaxInput.getText().toString());
                Limits.pulseMin = Integer.valueOf(owner.fragment.pulseMinInput.getText().toString());
                AppConfig.unit = owner.fragment.unit;
                // Runs only after Limits and AppConfig.unit have been updated.
                owner.fragment.loadCareOptions(view);
            } else {
                Toast.makeText(owner.fragment.getActivity(), owner.fragment.getString(R.string.Error_Save), Toast.LENGTH_SHORT).show();
                showUnitAgain();
            }
        } else {
            showUnitAgain();
        }
    }

    /** A save that did not go through leaves the readings in mg/dl: show them in mmol/L again. */
    private void showUnitAgain() {
        // Acts only when the fragment is in mmol/L. The unit is reset to "mg/dl" first, and the
        // switch listener is then run directly with a null view.
        if (owner.fragment.unit.equals("mmol/L")) {
            owner.fragment.unit = "mg/dl";
            new UnitSwitchListener(owner.fragment).onClick(null);
        }
    }
}
