package com.solrino.igluco;

import android.view.View;

import java.util.Locale;

/**
 * Switches the care settings screen to mmol/L by converting the eight target readings and
 * relabelling the four sections.
 */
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
			fragment.readingOne.setText(String.format(Locale.US, "%.1f",
					(Double.valueOf(fragment.readingOne.getText().toString()) / 18.0)));
			fragment.readingTwo.setText(String.format(Locale.US, "%.1f",
					(Double.valueOf(fragment.readingTwo.getText().toString()) / 18.0)));
			fragment.readingThree
					.setText(String.format(Locale.US, "%.1f",
							(Double.valueOf(fragment.readingThree.getText()
									.toString()) / 18.0)));
			fragment.readingFour
					.setText(String.format(Locale.US, "%.1f",
							(Double.valueOf(fragment.readingFour.getText()
									.toString()) / 18.0)));
			fragment.readingFive
					.setText(String.format(Locale.US, "%.1f",
							(Double.valueOf(fragment.readingFive.getText()
									.toString()) / 18.0)));
			fragment.readingSix
					.setText(String.format(Locale.US, "%.1f",
							(Double.valueOf(fragment.readingSix.getText()
									.toString()) / 18.0)));
			fragment.readingSeven
					.setText(String.format(Locale.US, "%.1f",
							(Double.valueOf(fragment.readingSeven.getText()
									.toString()) / 18.0)));
			fragment.readingEight.setText(String.format(Locale.US, "%.1f",
					(Double.valueOf(fragment.readingEight.getText().toString()) / 18.0)));
		}
		// This is set after the conversion, so the check above still sees the old unit.
		fragment.unit = "mmol/L";
		fragment.labelOne.setText(fragment.getString(R.string.mealsettings)
				+ "(" + fragment.unit + ")");
		fragment.labelTwo.setText(fragment.getString(R.string.snacksettings)
				+ "(" + fragment.unit + ")");
		fragment.labelThree.setText(fragment.getString(R.string.supersettings)
				+ "(" + fragment.unit + ")");
		fragment.labelFour.setText(fragment.getString(R.string.nightsettings)
				+ "(" + fragment.unit + ")");
	}
}
