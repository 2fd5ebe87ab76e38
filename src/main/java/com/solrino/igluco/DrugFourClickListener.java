/*
 * Toggles the fourth drug row between selected and unselected, flipping
 * CareFragment.drugFourSelected between 0 and 1 and restyling the row to match.
 */
package com.solrino.igluco;

import android.view.View;

class DrugFourClickListener implements View.OnClickListener {
	final CareFragment fragment;

	DrugFourClickListener(CareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		//drug four
		if(CareFragment.drugFourSelected == 0){
			// Selecting: the flag becomes 1, the row background turns zcon_red, the icon switches
			// to ic_drug_2, and the label turns white.
			CareFragment.drugFourSelected = 1;
			fragment.drugFourLayout.setBackgroundColor(this.fragment.getActivity().getResources().getColor(R.color.zcon_red));
			// The drawable id is looked up by name in this app's package.
			fragment.drugFourIcon.setImageResource(fragment.getResources().getIdentifier("@drawable/ic_drug_2",null,fragment.getActivity().getPackageName()));
			fragment.drugFourLabel.setTextColor(this.fragment.getActivity().getResources().getColor(R.color.white));
		} else {
			// Unselecting restores the back_option background, the ic_drug icon and the sgray
			// label, so two clicks return the row to its first look.
			CareFragment.drugFourSelected = 0;
			fragment.drugFourLayout.setBackgroundDrawable(this.fragment.getActivity().getResources().getDrawable(R.drawable.back_option));
			fragment.drugFourIcon.setImageResource(fragment.getResources().getIdentifier("@drawable/ic_drug",null,fragment.getActivity().getPackageName()));
			fragment.drugFourLabel.setTextColor(this.fragment.getActivity().getResources().getColor(R.color.sgray));
		}
	}
}
