package com.solrino.igluco;

import android.view.View;

import com.solrino.api.ApiTask;
import com.solrino.api.AppConfig;
import com.solrino.api.DialogUtils;

import java.util.Locale;

/**
 * Validates the care settings form and posts it to /care-option. SaveResultCallback handles the
 * result.
 */
class SaveCareOptionListener implements View.OnClickListener {

	final CareSettingsFragment fragment;
	private final View view;

	SaveCareOptionListener(CareSettingsFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public void onClick(View v) {

		// All sixteen fields must be non-empty. optionalField is not checked and may be sent
		// blank.
		if (!fragment.readingOne.getText().toString().equals("")
				&& !fragment.readingTwo.getText().toString().equals("")
				&& !fragment.readingThree.getText().toString().equals("")
				&& !fragment.readingFour.getText().toString().equals("")
				&& !fragment.readingFive.getText().toString().equals("")
				&& !fragment.readingSix.getText().toString().equals("")
				&& !fragment.readingSeven.getText().toString().equals("")
				&& !fragment.readingEight.getText().toString().equals("")
				&& !fragment.numberNine.getText().toString().equals("")
				&& !fragment.numberTen.getText().toString().equals("")
				&& !fragment.numberEleven.getText().toString().equals("")
				&& !fragment.numberTwelve.getText().toString().equals("")
				&& !fragment.numberThirteen.getText().toString().equals("")
				&& !fragment.numberFourteen.getText().toString().equals("")
				&& !fragment.numberFifteen.getText().toString().equals("")
				&& !fragment.numberSixteen.getText().toString().equals("")) {

			DialogUtils
					.showProgressDialog(fragment.getActivity(),
							fragment.getString(R.string.wait),
							fragment.getString(R.string.savingconfiguration),
							"Webservice");
			// The task and its callback are stored on the fragment before execute, so the result
			// has a receiver.
			fragment.loadTask = new ApiTask();
			fragment.loadTask.callback = new SaveResultCallback(this, view);
			// readings are sent in mg/dl
			if (fragment.unit.equals("mmol/L")) {
				fragment.readingOne
						.setText(String.format(Locale.US, "%.1f", (Double.valueOf(fragment.readingOne.getText().toString()) * 18.0)));
				fragment.readingTwo
						.setText(String.format(Locale.US, "%.1f", (Double.valueOf(fragment.readingTwo.getText().toString()) * 18.0)));
				fragment.readingThree.setText(String.format(Locale.US, "%.1f",
						(Double.valueOf(fragment.readingThree.getText().toString()) * 18.0)));
				fragment.readingFour.setText(String.format(Locale.US, "%.1f",
						(Double.valueOf(fragment.readingFour.getText().toString()) * 18.0)));
				fragment.readingFive.setText(String.format(Locale.US, "%.1f",
						(Double.valueOf(fragment.readingFive.getText().toString()) * 18.0)));
				fragment.readingSix
						.setText(String.format(Locale.US, "%.1f", (Double.valueOf(fragment.readingSix.getText().toString()) * 18.0)));
				fragment.readingSeven.setText(String.format(Locale.US, "%.1f",
						(Double.valueOf(fragment.readingSeven.getText().toString()) * 18.0)));
				fragment.readingEight.setText(String.format(Locale.US, "%.1f",
						(Double.valueOf(fragment.readingEight.getText().toString()) * 18.0)));
			}
			// Argument order matters: method, path, user id, eight readings, eight numbers, unit,
			// then the optional field.
			fragment.loadTask.execute("POST", "/care-option", AppConfig.userId,
					fragment.readingOne.getText().toString(),
					fragment.readingTwo.getText().toString(),
					fragment.readingThree.getText().toString(),
					fragment.readingFour.getText().toString(),
					fragment.readingFive.getText().toString(),
					fragment.readingSix.getText().toString(),
					fragment.readingSeven.getText().toString(),
					fragment.readingEight.getText().toString(),
					fragment.numberNine.getText().toString(),
					fragment.numberTen.getText().toString(),
					fragment.numberEleven.getText().toString(),
					fragment.numberTwelve.getText().toString(),
					fragment.numberThirteen.getText().toString(),
					fragment.numberFourteen.getText().toString(),
					fragment.numberFifteen.getText().toString(),
					fragment.numberSixteen.getText().toString(),
					fragment.unit, fragment.optionalField.getText().toString());
		} else {
			DialogUtils
					.showTitledDialog(fragment.getActivity(),
							fragment.getString(R.string.error),
							fragment.getString(R.string.fillall));
		}
	}
}
