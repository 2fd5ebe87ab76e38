/*
 * Toggles the first drug row on click. CareFragment.drugOneSelected flips between 0 and 1, and the
 * row's background, icon and label color change together.
 */
package com.solrino.igluco;

import android.view.View;

class DrugOneClickListener implements View.OnClickListener {
	final CareFragment fragment;

	DrugOneClickListener(CareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		//drug one
		if(CareFragment.drugOneSelected == 0){
			// First click sets the flag to 1 and shows the selected look: zcon_red background,
			// ic_drug_2 icon, white label.
			CareFragment.drugOneSelected = 1;
			fragment.drugOneLayout.setBackgroundColor(this.fragment.getActivity().getResources().getColor(R.color.zcon_red));
			// getIdentifier resolves the drawable by name in the app's own package.
			fragment.drugOneIcon.setImageResource(fragment.getResources().getIdentifier("@drawable/ic_drug_2",null,fragment.getActivity().getPackageName()));
			fragment.drugOneLabel.setTextColor(this.fragment.getActivity().getResources().getColor(R.color.white));
		} else {
			// A second click sets the flag back to 0 and restores the back_option background, the
			// ic_drug icon and the sgray label.
			CareFragment.drugOneSelected = 0;
			fragment.drugOneLayout.setBackgroundDrawable(this.fragment.getActivity().getResources().getDrawable(R.drawable.back_option));
			fragment.drugOneIcon.setImageResource(fragment.getResources().getIdentifier("@drawable/ic_drug",null,fragment.getActivity().getPackageName()));
			fragment.drugOneLabel.setTextColor(this.fragment.getActivity().getResources().getColor(R.color.sgray));
		}
		
	}
}
