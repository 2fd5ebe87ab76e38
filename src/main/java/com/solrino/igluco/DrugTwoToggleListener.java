/*
 * Toggles the second drug row by flipping the static drug2Selected flag between 0 and 1 and
 * restyling the row. StartDetectClickListener turns a 1 here into the second digit of the drug
 * code and index "1" in the drug list. Selected shows green, ic_drug_2 and the selected label
 * colour; unselected shows pill_white, ic_drug and black.
 */
package com.solrino.igluco;

import android.view.View;

class DrugTwoToggleListener implements View.OnClickListener {

	final BluetoothMeasureFragment fragment;

	DrugTwoToggleListener(BluetoothMeasureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (BluetoothMeasureFragment.drug2Selected == 0) {
			BluetoothMeasureFragment.drug2Selected = 1;
			fragment.drugLayout2.setBackgroundColor(fragment.getActivity()
					.getResources().getColor(R.color.pill_green));
			// getIdentifier finds the drawable by name at run time; an unknown name returns 0
			// instead of failing the build.
			fragment.drugIcon2.setImageResource(fragment.getResources()
					.getIdentifier("@drawable/ic_drug_2", null,
							fragment.getActivity().getPackageName()));
			fragment.drugLabel2.setTextColor(fragment.getActivity()
					.getResources().getColor(R.color.drug_label_selected));
		} else {
			BluetoothMeasureFragment.drug2Selected = 0;
			fragment.drugLayout2.setBackgroundDrawable(fragment.getActivity()
					.getResources().getDrawable(R.drawable.pill_white));
			fragment.drugIcon2.setImageResource(fragment.getResources()
					.getIdentifier("@drawable/ic_drug", null,
							fragment.getActivity().getPackageName()));
			fragment.drugLabel2.setTextColor(fragment.getActivity()
					.getResources().getColor(R.color.black));
		}
	}
}
