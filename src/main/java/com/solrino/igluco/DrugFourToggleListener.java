/*
 * Toggles the fourth drug row between selected and unselected by flipping the static drug4Selected
 * flag between 0 and 1. StartDetectClickListener later reads that flag to build the drug code and
 * list. Selected gives a green background, the ic_drug_2 icon and the selected label colour;
 * unselected restores the pill_white drawable, the ic_drug icon and black text.
 */
package com.solrino.igluco;

import android.view.View;

class DrugFourToggleListener implements View.OnClickListener {

	final BluetoothMeasureFragment fragment;

	DrugFourToggleListener(BluetoothMeasureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (BluetoothMeasureFragment.drug4Selected == 0) {
			BluetoothMeasureFragment.drug4Selected = 1;
			fragment.drugLayout4.setBackgroundColor(fragment.getActivity()
					.getResources().getColor(R.color.pill_green));
			// The icon is looked up by name through getIdentifier, so a renamed drawable yields id
			// 0 instead of a compile error.
			fragment.drugIcon4.setImageResource(fragment.getResources()
					.getIdentifier("@drawable/ic_drug_2", null,
							fragment.getActivity().getPackageName()));
			fragment.drugLabel4.setTextColor(fragment.getActivity()
					.getResources().getColor(R.color.drug_label_selected));
		} else {
			BluetoothMeasureFragment.drug4Selected = 0;
			fragment.drugLayout4.setBackgroundDrawable(fragment.getActivity()
					.getResources().getDrawable(R.drawable.pill_white));
			fragment.drugIcon4.setImageResource(fragment.getResources()
					.getIdentifier("@drawable/ic_drug", null,
							fragment.getActivity().getPackageName()));
			fragment.drugLabel4.setTextColor(fragment.getActivity()
					.getResources().getColor(R.color.black));
		}
	}
}
