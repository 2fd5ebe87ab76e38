/*
 * Toggles the third drug row. Each click flips CareFragment.drugThreeSelected between 0 and 1 and
 * switches the row between its selected and unselected styles.
 */
package com.solrino.igluco;

import android.view.View;

class DrugThreeClickListener implements View.OnClickListener {
	final CareFragment fragment;

	DrugThreeClickListener(CareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		//drug three
		if(CareFragment.drugThreeSelected == 0){
			// Marking selected: the flag becomes 1, with a zcon_red background, the ic_drug_2 icon
			// and white label text.
			CareFragment.drugThreeSelected = 1;
			fragment.drugThreeLayout.setBackgroundColor(this.fragment.getActivity().getResources().getColor(R.color.zcon_red));
			// The icon id is found by drawable name within this app's package.
			fragment.drugThreeIcon.setImageResource(fragment.getResources().getIdentifier("@drawable/ic_drug_2",null,fragment.getActivity().getPackageName()));
			fragment.drugThreeLabel.setTextColor(this.fragment.getActivity().getResources().getColor(R.color.white));
		} else {
			// Clearing the selection sets the flag to 0 and puts back the back_option drawable,
			// the ic_drug icon and the sgray text color.
			CareFragment.drugThreeSelected = 0;
			fragment.drugThreeLayout.setBackgroundDrawable(this.fragment.getActivity().getResources().getDrawable(R.drawable.back_option));
			fragment.drugThreeIcon.setImageResource(fragment.getResources().getIdentifier("@drawable/ic_drug",null,fragment.getActivity().getPackageName()));
			fragment.drugThreeLabel.setTextColor(this.fragment.getActivity().getResources().getColor(R.color.sgray));
		}
	}
}
