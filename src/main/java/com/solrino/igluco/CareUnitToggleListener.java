/*
 * Switches the care settings screen to mg/dl. It highlights the mg/dl button and clears the
 * highlight on the mmol button. If the values are currently in mmol/L, it converts the eight
 * glucose inputs. It then relabels the four glucose rows with the new unit.
 */
package com.solrino.igluco;

import android.view.View;

import java.util.Locale;

class CareUnitToggleListener implements View.OnClickListener {
    final CareSettingsFragment outer;

    CareUnitToggleListener(CareSettingsFragment careSettingsFragment) {
        outer = careSettingsFragment;
    }

    @Override
    public void onClick(View v) {
        outer.unitMgdlButton.setBackgroundColor(outer.getActivity().getResources().getColor(R.color.button_pressed));
        outer.unitMmolButton.setBackgroundColor(outer.getActivity().getResources().getColor(R.color.button_normal));
        // Values are converted only when coming from mmol/L, so pressing the button again while
        // already in mg/dl leaves them unchanged. SpO2, haemoglobin, blood flow and pulse are
        // never converted.
        if (outer.unit.equals("mmol/L")) {
            // Each value is multiplied by 18.0 and formatted with one decimal in Locale.US, which
            // keeps a dot as the decimal separator so the text can be parsed again. For example,
            // 5.5 becomes 99.0. An empty or non-numeric field makes Double.valueOf throw
            // NumberFormatException.
            outer.morningMaxInput.setText(String.format(Locale.US, "%.1f", Double.valueOf(outer.morningMaxInput.getText().toString()) * 18.0));
            outer.morningMinInput.setText(String.format(Locale.US, "%.1f", Double.valueOf(outer.morningMinInput.getText().toString()) * 18.0));
            outer.mealOneMaxInput.setText(String.format(Locale.US, "%.1f", Double.valueOf(outer.mealOneMaxInput.getText().toString()) * 18.0));
            outer.mealOneMinInput.setText(String.format(Locale.US, "%.1f", Double.valueOf(outer.mealOneMinInput.getText().toString()) * 18.0));
            outer.mealTwoMaxInput.setText(String.format(Locale.US, "%.1f", Double.valueOf(outer.mealTwoMaxInput.getText().toString()) * 18.0));
            outer.mealTwoMinInput.setText(String.format(Locale.US, "%.1f", Double.valueOf(outer.mealTwoMinInput.getText().toString()) * 18.0));
            outer.mealThreeMaxInput.setText(String.format(Locale.US, "%.1f", Double.valueOf(outer.mealThreeMaxInput.getText().toString()) * 18.0));
            outer.mealThreeMinInput.setText(String.format(Locale.US, "%.1f", Double.valueOf(outer.mealThreeMinInput.getText().toString()) * 18.0));
        }
        // The unit is set after the conversion, so the check above still sees the old unit.
        outer.unit = "mg/dl";
        outer.morningLabel.setText(outer.getString(R.string.label_morning) + "(" + outer.unit + ")");
        outer.mealOneLabel.setText(outer.getString(R.string.label_before_lunch) + "(" + outer.unit + ")");
        outer.mealTwoLabel.setText(outer.getString(R.string.label_evening) + "(" + outer.unit + ")");
        outer.mealThreeLabel.setText(outer.getString(R.string.label_bedtime) + "(" + outer.unit + ")");
    }
}
