/*
 * Switches CareSettingsFragment's glucose limits to mmol/L. If the fragment's unit is mg/dl, each
 * of the eight glucose fields is divided by 18 and written back with one decimal. Then
 * fragment.unit becomes mmol/L and the four section labels are rebuilt with that unit in brackets.
 * SaveCareOptionListener multiplies by 18 again before sending.
 */
package com.solrino.igluco;

import android.view.View;

import java.util.Locale;

class UnitSwitchListener implements View.OnClickListener {

	final CareSettingsFragment fragment;

	UnitSwitchListener(CareSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.unitMgdlButton
				.setBackgroundColor(fragment.getActivity().getResources()
						.getColor(R.color.pill_green));
		fragment.unitMmolButton.setBackgroundColor(fragment.getActivity()
				.getResources().getColor(R.color.white));
		// convert the readings from mg/dl to mmol/L
		if (fragment.unit.equals("mg/dl")) {
			// Locale.US keeps a dot as the decimal mark, so Double.valueOf can parse the text
			// again later.
			fragment.morningMaxInput.setText(String.format(Locale.US, "%.1f",
					(Double.valueOf(fragment.morningMaxInput.getText().toString()) / 18.0)));
			fragment.morningMinInput.setText(String.format(Locale.US, "%.1f",
					(Double.valueOf(fragment.morningMinInput.getText().toString()) / 18.0)));
			fragment.mealOneMaxInput
					.setText(String.format(Locale.US, "%.1f",
							(Double.valueOf(fragment.mealOneMaxInput.getText()
									.toString()) / 18.0)));
			fragment.mealOneMinInput
					.setText(String.format(Locale.US, "%.1f",
							(Double.valueOf(fragment.mealOneMinInput.getText()
									.toString()) / 18.0)));
			fragment.mealTwoMaxInput
					.setText(String.format(Locale.US, "%.1f",
							(Double.valueOf(fragment.mealTwoMaxInput.getText()
									.toString()) / 18.0)));
			fragment.mealTwoMinInput
					.setText(String.format(Locale.US, "%.1f",
							(Double.valueOf(fragment.mealTwoMinInput.getText()
									.toString()) / 18.0)));
			fragment.mealThreeMaxInput
					.setText(String.format(Locale.US, "%.1f",
							(Double.valueOf(fragment.mealThreeMaxInput.getText()
									.toString()) / 18.0)));
			fragment.mealThreeMinInput.setText(String.format(Locale.US, "%.1f",
					(Double.valueOf(fragment.mealThreeMinInput.getText().toString()) / 18.0)));
		}
		// Set only after the conversion, because the check above depends on the old unit.
		fragment.unit = "mmol/L";
		// Each label is the section's string followed by the unit in brackets, e.g. "(mmol/L)".
		fragment.morningLabel.setText(fragment.getString(R.string.mealsettings)
				+ "(" + fragment.unit + ")");
		fragment.mealOneLabel.setText(fragment.getString(R.string.snacksettings)
				+ "(" + fragment.unit + ")");
		fragment.mealTwoLabel.setText(fragment.getString(R.string.supersettings)
				+ "(" + fragment.unit + ")");
		fragment.mealThreeLabel.setText(fragment.getString(R.string.nightsettings)
				+ "(" + fragment.unit + ")");
	}
}
