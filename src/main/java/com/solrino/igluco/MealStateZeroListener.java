/*
 * Click handler for the care screen's morning button: it sets meal state "0", the default, and
 * makes this button the only highlighted one of the four.
 */
package com.solrino.igluco;

import android.view.View;

import com.solrino.api.DetectResult;

class MealStateZeroListener implements View.OnClickListener {
	final CareFragment fragment;

	MealStateZeroListener(CareFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Sets meal state "0" and gives only the morning button its "_2" highlighted icon. The three
	 * eaten buttons are reset so exactly one meal state appears selected.
	 */
	@Override
	public void onClick(View v) {
		//morning
		DetectResult.mealState = "0";
		// Each getIdentifier call resolves a drawable name at runtime through getActivity, which
		// must not be null, so the listener works only while the fragment is attached.
		fragment.morningButton.setImageResource(fragment.getResources().getIdentifier("@drawable/ic_morning_2",null,fragment.getActivity().getPackageName()));
		fragment.eatenOneButton.setImageResource(fragment.getResources().getIdentifier("@drawable/ic_eated_one",null,fragment.getActivity().getPackageName()));
		fragment.eatenTwoButton.setImageResource(fragment.getResources().getIdentifier("@drawable/ic_eated_two",null,fragment.getActivity().getPackageName()));
		fragment.eatenThreeButton.setImageResource(fragment.getResources().getIdentifier("@drawable/ic_eated_three",null,fragment.getActivity().getPackageName()));
	}
}
