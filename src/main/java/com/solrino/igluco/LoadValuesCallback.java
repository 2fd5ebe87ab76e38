/*
 * Handles the reply that loads the care thresholds. It closes the progress dialog and lets
 * ResponseCodec check the reply. When the parsed reply is not empty, it copies the values from the
 * shared Limits fields into the owner fragment's inputs. Glucose limits are converted when the
 * unit label is mmol/L; all other limits are shown as stored. Finally it records the unit on both
 * the fragment and AppConfig and highlights the matching unit button.
 */
package com.solrino.igluco;

import com.solrino.api.DialogUtils;
import com.solrino.api.Limits;
import com.solrino.api.AppConfig;
import com.solrino.api.ResponseCodec;
import com.solrino.api.ResultListener;

import java.util.Map;

class LoadValuesCallback implements ResultListener {
    final CareSettingsFragment owner;

    LoadValuesCallback(CareSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String resultData) {
        // The dialog is dismissed before the error check, so it closes on failed replies as well.
        DialogUtils.progressDialog.dismiss();
        // Nothing in the form changes unless checkError returns true.
        if (ResponseCodec.checkError(owner.getActivity(), resultData)) {
            Map result = ResponseCodec.parseThresholds(resultData);
            // The fields are filled only when "is_empty" is exactly the string "false"; any other
            // value leaves the form as it was.
            if (((String) result.get("is_empty")).equals("false")) {
                if (Limits.unitLabel.equals("mmol/L")) {
                    // Each mg/dl value is divided by 18 and rounded to two decimals through
                    // rint(x*100)/100. For example, 110 gives 6.111…, then 611.1, rounded to 611,
                    // giving 6.11. Because rint rounds halves to even, 0.125 becomes 0.12.
                    owner.morningMaxInput.setText(String.valueOf(Math.rint(Limits.morningMax / 18 * 100) / 100));
                    owner.morningMinInput.setText(String.valueOf(Math.rint(Limits.morningMin / 18 * 100) / 100));
                    owner.mealOneMaxInput.setText(String.valueOf(Math.rint(Limits.mealOneMax / 18 * 100) / 100));
                    owner.mealOneMinInput.setText(String.valueOf(Math.rint(Limits.mealOneMin / 18 * 100) / 100));
                    owner.mealTwoMaxInput.setText(String.valueOf(Math.rint(Limits.mealTwoMax / 18 * 100) / 100));
                    owner.mealTwoMinInput.setText(String.valueOf(Math.rint(Limits.mealTwoMin / 18 * 100) / 100));
                    owner.mealThreeMaxInput.setText(String.valueOf(Math.rint(Limits.mealThreeMax / 18 * 100) / 100));
                    owner.mealThreeMinInput.setText(String.valueOf(Math.rint(Limits.mealThreeMin / 18 * 100) / 100));
                } else {
                    // Values are shown unconverted; a double such as 126 displays as "126.0".
                    owner.morningMaxInput.setText(String.valueOf(Limits.morningMax));
                    owner.morningMinInput.setText(String.valueOf(Limits.morningMin));
                    owner.mealOneMaxInput.setText(String.valueOf(Limits.mealOneMax));
                    owner.mealOneMinInput.setText(String.valueOf(Limits.mealOneMin));
                    owner.mealTwoMaxInput.setText(String.valueOf(Limits.mealTwoMax));
                    owner.mealTwoMinInput.setText(String.valueOf(Limits.mealTwoMin));
                    owner.mealThreeMaxInput.setText(String.valueOf(Limits.mealThreeMax));
                    owner.mealThreeMinInput.setText(String.valueOf(Limits.mealThreeMin));
                }

                // SpO2, Hgb, blood flow and pulse limits are never converted, whatever the unit.
                owner.spo2MaxInput.setText(String.valueOf(Limits.spo2Max));
                owner.spo2MinInput.setText(String.valueOf(Limits.spo2Min));
                owner.hgbMaxInput.setText(String.valueOf(Limits.hgbMax));
                owner.hgbMinInput.setText(String.valueOf(Limits.hgbMin));
                owner.bloodFlowMaxInput.setText(String.valueOf(Limits.bloodFlowMax));
                owner.bloodFlowMinInput.setText(String.valueOf(Limits.bloodFlowMin));

                owner.pulseMaxInput.setText(String.valueOf(Limits.pulseMax));
                owner.pulseMinInput.setText(String.valueOf(Limits.pulseMin));

                owner.emailInput.setText(Limits.email);

                // Only the exact label "mg/dl" selects mg/dl. Any other label, not just "mmol/L",
                // sets mmol/L on both the fragment and AppConfig and highlights the mmol button.
                if (Limits.unitLabel.equals("mg/dl")) {
                    owner.unit = "mg/dl";
                    AppConfig.unit = "mg/dl";
                    owner.unitMgdlButton.setBackgroundColor(owner.getActivity().getResources().getColor(R.color.bg_blue));
                    owner.unitMmolButton.setBackgroundColor(owner.getActivity().getResources().getColor(R.color.White));
                } else {
                    owner.unit = "mmol/L";
                    AppConfig.unit = "mmol/L";
                    owner.unitMgdlButton.setBackgroundColor(owner.getActivity().getResources().getColor(R.color.White));
                    owner.unitMmolButton.setBackgroundColor(owner.getActivity().getResources().getColor(R.color.bg_blue));
                }
            }
        }
    }
}
