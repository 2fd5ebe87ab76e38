/*
 * Saves the care thresholds in CareSettingsFragment to the server. If any of the sixteen limit
 * fields is empty it shows an error dialog and sends nothing. Otherwise it opens a progress dialog
 * and creates an ApiTask on the fragment with SaveResultCallback. It converts the eight glucose
 * limits to mg/dl when the fragment's unit is mmol/L, then posts all limits, the unit and the
 * email to /care-option. The view given at construction is passed on to the callback.
 */
package com.solrino.igluco;

import android.view.View;

import com.solrino.api.ApiTask;
import com.solrino.api.AppConfig;
import com.solrino.api.DialogUtils;

import java.util.Locale;

class SaveCareOptionListener implements View.OnClickListener {

	final CareSettingsFragment fragment;
	/**
	 * Kept only to hand on to SaveResultCallback.
	 */
	private final View view;

	SaveCareOptionListener(CareSettingsFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public void onClick(View v) {

		// All sixteen fields must be non-empty. emailInput is not checked and may be sent
		// blank.
		if (!fragment.morningMaxInput.getText().toString().equals("")
				&& !fragment.morningMinInput.getText().toString().equals("")
				&& !fragment.mealOneMaxInput.getText().toString().equals("")
				&& !fragment.mealOneMinInput.getText().toString().equals("")
				&& !fragment.mealTwoMaxInput.getText().toString().equals("")
				&& !fragment.mealTwoMinInput.getText().toString().equals("")
				&& !fragment.mealThreeMaxInput.getText().toString().equals("")
				&& !fragment.mealThreeMinInput.getText().toString().equals("")
				&& !fragment.spo2MaxInput.getText().toString().equals("")
				&& !fragment.spo2MinInput.getText().toString().equals("")
				&& !fragment.hgbMaxInput.getText().toString().equals("")
				&& !fragment.hgbMinInput.getText().toString().equals("")
				&& !fragment.bloodFlowMaxInput.getText().toString().equals("")
				&& !fragment.bloodFlowMinInput.getText().toString().equals("")
				&& !fragment.pulseMaxInput.getText().toString().equals("")
				&& !fragment.pulseMinInput.getText().toString().equals("")) {

			// Nothing in this method closes the progress dialog once it is opened.
			DialogUtils
					.showProgressDialog(fragment.getActivity(),
							fragment.getString(R.string.wait),
							fragment.getString(R.string.savingconfiguration),
							"Webservice");
			fragment.loadTask = new ApiTask();
			// Set before execute, so the callback is attached before the request is started.
			fragment.loadTask.callback = new SaveResultCallback(this, view);
			// readings are sent in mg/dl
			if (fragment.unit.equals("mmol/L")) {
				// Each glucose field is multiplied by 18 and written back with one decimal in US
				// format, e.g. 5.5 becomes "99.0". The screen then shows mg/dl values while
				// fragment.unit still reads mmol/L. The SpO2, Hgb, blood flow and pulse limits are
				// sent as typed. Text that is not a number makes Double.valueOf throw
				// NumberFormatException.
				fragment.morningMaxInput
						.setText(String.format(Locale.US, "%.1f", (Double.valueOf(fragment.morningMaxInput.getText().toString()) * 18.0)));
				fragment.morningMinInput
						.setText(String.format(Locale.US, "%.1f", (Double.valueOf(fragment.morningMinInput.getText().toString()) * 18.0)));
				fragment.mealOneMaxInput.setText(String.format(Locale.US, "%.1f",
						(Double.valueOf(fragment.mealOneMaxInput.getText().toString()) * 18.0)));
				fragment.mealOneMinInput.setText(String.format(Locale.US, "%.1f",
						(Double.valueOf(fragment.mealOneMinInput.getText().toString()) * 18.0)));
				fragment.mealTwoMaxInput.setText(String.format(Locale.US, "%.1f",
						(Double.valueOf(fragment.mealTwoMaxInput.getText().toString()) * 18.0)));
				fragment.mealTwoMinInput
						.setText(String.format(Locale.US, "%.1f", (Double.valueOf(fragment.mealTwoMinInput.getText().toString()) * 18.0)));
				fragment.mealThreeMaxInput.setText(String.format(Locale.US, "%.1f",
						(Double.valueOf(fragment.mealThreeMaxInput.getText().toString()) * 18.0)));
				fragment.mealThreeMinInput.setText(String.format(Locale.US, "%.1f",
						(Double.valueOf(fragment.mealThreeMinInput.getText().toString()) * 18.0)));
			}
			// Argument order matters: method, path, user id, the eight glucose limits, the eight
			// other limits, unit, then the email.
			fragment.loadTask.execute("POST", "/care-option", AppConfig.userId,
					fragment.morningMaxInput.getText().toString(),
					fragment.morningMinInput.getText().toString(),
					fragment.mealOneMaxInput.getText().toString(),
					fragment.mealOneMinInput.getText().toString(),
					fragment.mealTwoMaxInput.getText().toString(),
					fragment.mealTwoMinInput.getText().toString(),
					fragment.mealThreeMaxInput.getText().toString(),
					fragment.mealThreeMinInput.getText().toString(),
					fragment.spo2MaxInput.getText().toString(),
					fragment.spo2MinInput.getText().toString(),
					fragment.hgbMaxInput.getText().toString(),
					fragment.hgbMinInput.getText().toString(),
					fragment.bloodFlowMaxInput.getText().toString(),
					fragment.bloodFlowMinInput.getText().toString(),
					fragment.pulseMaxInput.getText().toString(),
					fragment.pulseMinInput.getText().toString(),
					fragment.unit, fragment.emailInput.getText().toString());
		} else {
			// The inputs are left untouched on this path, and no ApiTask is created.
			DialogUtils
					.showTitledDialog(fragment.getActivity(),
							fragment.getString(R.string.error),
							fragment.getString(R.string.fillall));
		}
	}
}
