/*
 * On tap, sets the shared DetectResult meal state to "3" and redraws the CareFragment's four meal
 * buttons. The third-meal button gets its "_2" drawable and the other three get their plain ones.
 */
package com.solrino.igluco;

import android.view.View;

import com.solrino.api.DetectResult;

class MealStateThreeListener implements View.OnClickListener {

    final CareFragment careFragment;

    MealStateThreeListener(CareFragment f){
        careFragment = f;

    }

    @Override
    public void onClick(View view) {
        // The detail screen checks glucose against the mealThree range for this state, and
        // applyOffset leaves the value unchanged.
        DetectResult.mealState="3";
        careFragment.morningButton.setImageResource(careFragment.getResources().getIdentifier("@drawable/ic_morning", null,
                careFragment.getActivity().getPackageName()));
        careFragment.eatenOneButton.setImageResource(careFragment.getResources().getIdentifier("@drawable/ic_eated_one", null,
                careFragment.getActivity().getPackageName()));
        careFragment.eatenTwoButton.setImageResource(careFragment.getResources().getIdentifier("@drawable/ic_eated_two", null,
                careFragment.getActivity().getPackageName()));
        careFragment.eatenThreeButton.setImageResource(careFragment.getResources().getIdentifier("@drawable/ic_eated_three_2", null,
                careFragment.getActivity().getPackageName()));

    }
}
