/*
 * Handles the care screen's start button. It refuses to start, showing a warning dialog, when the
 * last detection is too recent, no meal state is chosen or no meter is saved. Otherwise it writes
 * the drug code, the drug list and a fresh detect state into DetectResult and opens
 * DetectActivity.
 */
package com.solrino.igluco;

import android.content.Intent;
import android.view.View;

import com.solrino.api.AppConfig;
import com.solrino.api.DetectResult;
import com.solrino.api.DialogUtils;

import java.util.Date;

class CareStartClickListener implements View.OnClickListener {
	final CareFragment fragment;
	
	CareStartClickListener(CareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {			
		Date now = new Date();
		// lastDetectTime must already be set, because getTime is called on it without a check.
		long diff = now.getTime() - AppConfig.lastDetectTime.getTime();		
		// Checks run in this order. First, fewer than 180000 ms (3 minutes) since the last
		// detection, unless CareFragment.timeLockBypassed is set. Then no meal state. Then no saved
		// device.
		if(diff < (3 * 60 * 1000) && !CareFragment.timeLockBypassed){
			DialogUtils.showTitledDialog(this.fragment.getActivity(), this.fragment.getActivity().getString(R.string.warnings), this.fragment.getActivity().getString(R.string.badtime));
		} else if(!fragment.hasSavedDevice() || DetectResult.mealState.equals("-1")){
			// When both checks fail, the missing meal state is the one reported, so the device
			// warning appears only once a meal is chosen.
			if(DetectResult.mealState.equals("-1")){
				DialogUtils.showTitledDialog(this.fragment.getActivity(), this.fragment.getActivity().getString(R.string.warnings), this.fragment.getActivity().getString(R.string.nottime));
			} else {
				DialogUtils.showTitledDialog(this.fragment.getActivity(), this.fragment.getActivity().getString(R.string.warnings), this.fragment.getActivity().getString(R.string.defaultbg));
			}
		} else {
						
            // The drug code is the four selection digits plus a trailing "0", so drugs one and
            // three give "10100". With none selected it is "00001".
            if(CareFragment.drugOneSelected != 1 && CareFragment.drugTwoSelected != 1 && CareFragment.drugThreeSelected != 1 && CareFragment.drugFourSelected != 1){
			    DetectResult.drugCode = "00001";
		    } else {
		    	DetectResult.drugCode = ""+CareFragment.drugOneSelected+CareFragment.drugTwoSelected+CareFragment.drugThreeSelected+CareFragment.drugFourSelected+"0";
		    }
			
			// Cleared so entries from an earlier start are not carried over. Entries run from "0"
			// to "3".
			DetectResult.drugList.clear();
			
    		// Each selected drug adds its index, in drug order; with drugs two and four chosen the
    		// list is ["1", "3"].
    		if(CareFragment.drugOneSelected == 1) DetectResult.drugList.add("0");
    		if(CareFragment.drugTwoSelected == 1) DetectResult.drugList.add("1");
    		if(CareFragment.drugThreeSelected == 1) DetectResult.drugList.add("2");
    		if(CareFragment.drugFourSelected == 1) DetectResult.drugList.add("3");
            
    		// Set on every start, so each detection begins from state "0" whatever the last one
    		// left behind.
    		DetectResult.detectState = "0";
		
		    Intent it = new Intent();
		    it.setClass(fragment.getActivity(), DetectActivity.class);
			fragment.startActivity(it);
		}
	}
}
