/*
 * Toggles the third drug row by flipping the static drug3Selected flag between 0 and 1 and
 * restyling the row. StartDetectClickListener maps a 1 here to the third digit of the drug code
 * and index "2" in the drug list. Selected shows green, ic_drug_2 and the selected label colour;
 * unselected shows pill_white, ic_drug and black.
 */
package com.solrino.igluco;

import android.view.View;

class DrugThreeToggleListener implements View.OnClickListener {

	final BluetoothMeasureFragment fragment;

	DrugThreeToggleListener(BluetoothMeasureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (BluetoothMeasureFragment.drug3Selected == 0) {
			BluetoothMeasureFragment.drug3Selected = 1;
			fragment.drugLayout3.setBackgroundColor(fragment.getActivity()
					.getResources().getColor(R.color.pill_green));
			// Resolved by name through getIdentifier, so renaming the drawable gives id 0 here
			// instead of a build error.
			fragment.drugIcon3.setImageResource(fragment.getResources()
					.getIdentifier("@drawable/ic_drug_2", null,
							fragment.getActivity().getPackageName()));
			fragment.drugLabel3.setTextColor(fragment.getActivity()
					.getResources().getColor(R.color.drug_label_selected));
		} else {
			BluetoothMeasureFragment.drug3Selected = 0;
			fragment.drugLayout3.setBackgroundDrawable(fragment.getActivity()
					.getResources().getDrawable(R.drawable.pill_white));
			fragment.drugIcon3.setImageResource(fragment.getResources()
					.getIdentifier("@drawable/ic_drug", null,
							fragment.getActivity().getPackageName()));
			fragment.drugLabel3.setTextColor(fragment.getActivity()
					.getResources().getColor(R.color.black));
		}
	}
}
