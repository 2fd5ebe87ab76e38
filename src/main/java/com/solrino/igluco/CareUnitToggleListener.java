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
            outer.readingOne.setText(String.format(Locale.US, "%.1f", Double.valueOf(Double.valueOf(outer.readingOne.getText().toString()).doubleValue() * 18.0d)));
            outer.readingTwo.setText(String.format(Locale.US, "%.1f", Double.valueOf(Double.valueOf(outer.readingTwo.getText().toString()).doubleValue() * 18.0d)));
            outer.readingThree.setText(String.format(Locale.US, "%.1f", Double.valueOf(Double.valueOf(outer.readingThree.getText().toString()).doubleValue() * 18.0d)));
            outer.readingFour.setText(String.format(Locale.US, "%.1f", Double.valueOf(Double.valueOf(outer.readingFour.getText().toString()).doubleValue() * 18.0d)));
            outer.readingFive.setText(String.format(Locale.US, "%.1f", Double.valueOf(Double.valueOf(outer.readingFive.getText().toString()).doubleValue() * 18.0d)));
            outer.readingSix.setText(String.format(Locale.US, "%.1f", Double.valueOf(Double.valueOf(outer.readingSix.getText().toString()).doubleValue() * 18.0d)));
            outer.readingSeven.setText(String.format(Locale.US, "%.1f", Double.valueOf(Double.valueOf(outer.readingSeven.getText().toString()).doubleValue() * 18.0d)));
            outer.readingEight.setText(String.format(Locale.US, "%.1f", Double.valueOf(Double.valueOf(outer.readingEight.getText().toString()).doubleValue() * 18.0d)));
        }
        outer.unit = "mg/dl";
        outer.labelOne.setText(new StringBuilder(String.valueOf(outer.getString(R.string.label_morning))).append("(").append(outer.unit).append(")").toString());
        outer.labelTwo.setText(new StringBuilder(String.valueOf(outer.getString(R.string.label_before_lunch))).append("(").append(outer.unit).append(")").toString());
        outer.labelThree.setText(new StringBuilder(String.valueOf(outer.getString(R.string.label_evening))).append("(").append(outer.unit).append(")").toString());
        outer.labelFour.setText(new StringBuilder(String.valueOf(outer.getString(R.string.label_bedtime))).append("(").append(outer.unit).append(")").toString());
    }
}
