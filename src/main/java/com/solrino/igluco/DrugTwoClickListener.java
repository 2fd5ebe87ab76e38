/*
 * Toggles the second drug row. CareFragment.drugTwoSelected alternates between 0 and 1 on each
 * click, and the row is restyled to show the current state.
 */
package com.solrino.igluco;

import android.view.View;

class DrugTwoClickListener implements View.OnClickListener {
	final CareFragment fragment;

	DrugTwoClickListener(CareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		//drug two
		if(CareFragment.drugTwoSelected == 0){
			// On selection the flag becomes 1, the background turns zcon_red, the icon becomes
			// ic_drug_2, and the label turns white.
			CareFragment.drugTwoSelected = 1;
			fragment.drugTwoLayout.setBackgroundColor(this.fragment.getActivity().getResources().getColor(R.color.zcon_red));
			// The drawable is resolved by name against the app's package.
			fragment.drugTwoIcon.setImageResource(fragment.getResources().getIdentifier("@drawable/ic_drug_2",null,fragment.getActivity().getPackageName()));
			fragment.drugTwoLabel.setTextColor(this.fragment.getActivity().getResources().getColor(R.color.white));
		} else {
			// On deselection the flag returns to 0, with the back_option background, the ic_drug
			// icon and the sgray label restored.
			CareFragment.drugTwoSelected = 0;
			fragment.drugTwoLayout.setBackgroundDrawable(this.fragment.getActivity().getResources().getDrawable(R.drawable.back_option));
			fragment.drugTwoIcon.setImageResource(fragment.getResources().getIdentifier("@drawable/ic_drug",null,fragment.getActivity().getPackageName()));
			fragment.drugTwoLabel.setTextColor(this.fragment.getActivity().getResources().getColor(R.color.sgray));
		}
	}
}
