/*
 * Click handler for the care screen's first after-meal button: it writes the shared meal state,
 * then updates all four meal buttons' icons so that only this one is highlighted.
 */
package com.solrino.igluco;

import android.view.View;

import com.solrino.api.DetectResult;

class MealStateOneListener implements View.OnClickListener {
	final CareFragment fragment;

	MealStateOneListener(CareFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Sets meal state "1", replacing the "-1" none-chosen value. Only the first eaten button gets
	 * its "_2" icon; the other three are reset to plain icons.
	 */
	@Override
	public void onClick(View v) {
		DetectResult.mealState = "1";
		// Icons are looked up by resource name in the activity's package at click time, so the
		// fragment must be attached; a name with no drawable yields id 0.
		fragment.morningButton.setImageResource(fragment.getResources().getIdentifier("@drawable/ic_morning",null,fragment.getActivity().getPackageName()));
		fragment.eatenOneButton.setImageResource(fragment.getResources().getIdentifier("@drawable/ic_eated_one_2",null,fragment.getActivity().getPackageName()));
		fragment.eatenTwoButton.setImageResource(fragment.getResources().getIdentifier("@drawable/ic_eated_two",null,fragment.getActivity().getPackageName()));
		fragment.eatenThreeButton.setImageResource(fragment.getResources().getIdentifier("@drawable/ic_eated_three",null,fragment.getActivity().getPackageName()));
	}
}
