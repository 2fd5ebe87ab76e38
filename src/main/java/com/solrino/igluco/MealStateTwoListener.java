/*
 * On tap, sets the shared DetectResult meal state to "2" and redraws the CareFragment's four meal
 * buttons. The second-meal button gets its "_2" drawable and the other three get their plain ones.
 */
package com.solrino.igluco;

import android.view.View;

import com.solrino.api.DetectResult;

class MealStateTwoListener implements View.OnClickListener {

    final CareFragment careFragment;

    MealStateTwoListener(CareFragment f){
        careFragment = f;

    }

    @Override
    public void onClick(View view) {
        // For this state, applyOffset adds 20 when glucoseType is "2", and the detail screen uses
        // the mealTwo range.
        DetectResult.mealState="2";
        careFragment.morningButton.setImageResource(careFragment.getResources().getIdentifier("@drawable/ic_morning", null,
                careFragment.getActivity().getPackageName()));
        careFragment.eatenOneButton.setImageResource(careFragment.getResources().getIdentifier("@drawable/ic_eated_one", null,
                careFragment.getActivity().getPackageName()));
        careFragment.eatenTwoButton.setImageResource(careFragment.getResources().getIdentifier("@drawable/ic_eated_two_2", null,
                careFragment.getActivity().getPackageName()));
        careFragment.eatenThreeButton.setImageResource(careFragment.getResources().getIdentifier("@drawable/ic_eated_three", null,
                careFragment.getActivity().getPackageName()));
    }
}
