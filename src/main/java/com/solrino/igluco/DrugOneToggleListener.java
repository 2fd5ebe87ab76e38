/*
 * Toggles the first drug row by flipping the static drug1Selected flag between 0 and 1 and
 * restyling the row to match. StartDetectClickListener turns a 1 here into the first digit of the
 * drug code and index "0" in the drug list. Selected shows green, ic_drug_2 and the selected label
 * colour; unselected shows pill_white, ic_drug and black.
 */
package com.solrino.igluco;

import android.view.View;

class DrugOneToggleListener implements View.OnClickListener {

	final BluetoothMeasureFragment fragment;

	DrugOneToggleListener(BluetoothMeasureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (BluetoothMeasureFragment.drug1Selected == 0) {
			BluetoothMeasureFragment.drug1Selected = 1;
			fragment.drugLayout1.setBackgroundColor(fragment.getActivity()
					.getResources().getColor(R.color.pill_green));
			// getIdentifier resolves the drawable by its name at run time, so a missing name gives
			// id 0 and no compile error.
			fragment.drugIcon1.setImageResource(fragment.getResources()
					.getIdentifier("@drawable/ic_drug_2", null,
							fragment.getActivity().getPackageName()));
			fragment.drugLabel1.setTextColor(fragment.getActivity()
					.getResources().getColor(R.color.drug_label_selected));
		} else {
			BluetoothMeasureFragment.drug1Selected = 0;
			fragment.drugLayout1.setBackgroundDrawable(fragment.getActivity()
					.getResources().getDrawable(R.drawable.pill_white));
			fragment.drugIcon1.setImageResource(fragment.getResources()
					.getIdentifier("@drawable/ic_drug", null,
							fragment.getActivity().getPackageName()));
			fragment.drugLabel1.setTextColor(fragment.getActivity()
					.getResources().getColor(R.color.black));
		}
	}
}
