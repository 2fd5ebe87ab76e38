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
        if (outer.unit.equals("mmol/L")) {
            outer.morningMaxInput.setText(String.format(Locale.US, "%.1f", Double.valueOf(Double.valueOf(outer.morningMaxInput.getText().toString()).doubleValue() * 18.0d)));
            outer.morningMinInput.setText(String.format(Locale.US, "%.1f", Double.valueOf(Double.valueOf(outer.morningMinInput.getText().toString()).doubleValue() * 18.0d)));
            outer.mealOneMaxInput.setText(String.format(Locale.US, "%.1f", Double.valueOf(Double.valueOf(outer.mealOneMaxInput.getText().toString()).doubleValue() * 18.0d)));
            outer.mealOneMinInput.setText(String.format(Locale.US, "%.1f", Double.valueOf(Double.valueOf(outer.mealOneMinInput.getText().toString()).doubleValue() * 18.0d)));
            outer.mealTwoMaxInput.setText(String.format(Locale.US, "%.1f", Double.valueOf(Double.valueOf(outer.mealTwoMaxInput.getText().toString()).doubleValue() * 18.0d)));
            outer.mealTwoMinInput.setText(String.format(Locale.US, "%.1f", Double.valueOf(Double.valueOf(outer.mealTwoMinInput.getText().toString()).doubleValue() * 18.0d)));
            outer.mealThreeMaxInput.setText(String.format(Locale.US, "%.1f", Double.valueOf(Double.valueOf(outer.mealThreeMaxInput.getText().toString()).doubleValue() * 18.0d)));
            outer.mealThreeMinInput.setText(String.format(Locale.US, "%.1f", Double.valueOf(Double.valueOf(outer.mealThreeMinInput.getText().toString()).doubleValue() * 18.0d)));
        }
        outer.unit = "mg/dl";
        outer.morningLabel.setText(new StringBuilder(String.valueOf(outer.getString(R.string.label_morning))).append("(").append(outer.unit).append(")").toString());
        outer.mealOneLabel.setText(new StringBuilder(String.valueOf(outer.getString(R.string.label_before_lunch))).append("(").append(outer.unit).append(")").toString());
        outer.mealTwoLabel.setText(new StringBuilder(String.valueOf(outer.getString(R.string.label_evening))).append("(").append(outer.unit).append(")").toString());
        outer.mealThreeLabel.setText(new StringBuilder(String.valueOf(outer.getString(R.string.label_bedtime))).append("(").append(outer.unit).append(")").toString());
    }
}
