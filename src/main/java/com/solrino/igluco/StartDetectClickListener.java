/*
 * Decides whether a measurement can start from BluetoothMeasureFragment. In order, it checks that
 * fewer than 20 offsets are used, that three minutes have passed since AppConfig.lastDetectTime
 * unless timeLockBypassed is set, that a reference glucose was typed, and that a device is stored
 * while detectState is not "-1". Each failed check shows its own warning dialog. On success it
 * fills DetectResult with the drug code, drug index list and reference glucose in mg/dl, then
 * starts DetectActivity.
 */
package com.solrino.igluco;

import android.content.Intent;
import android.view.View;

import java.util.Date;

import com.solrino.api.AppConfig;
import com.solrino.api.AppState;
import com.solrino.api.DetectResult;
import com.solrino.api.DialogUtils;

class StartDetectClickListener implements View.OnClickListener {

	final BluetoothMeasureFragment fragment;

	StartDetectClickListener(BluetoothMeasureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// At 20 or more used offsets no other check runs; ResetResultCallback sets the count back
		// to 0.
		if (AppState.offsetCount < 20) {
			// AppConfig.lastDetectTime must already hold a Date here, because getTime is called on
			// it.
			Date currentTime = new Date();
			// at least three minutes between two measurements
			if (currentTime.getTime() - AppConfig.lastDetectTime.getTime() < 180000
					&& !BluetoothMeasureFragment.timeLockBypassed) {
				DialogUtils
						.showTitledDialog(
								fragment.getActivity(),
								fragment.getActivity().getString(R.string.warnings),
								fragment.getActivity().getString(R.string.timenotreached));
			} else if (fragment.glucoseInput.getText().toString().equals("")) {
				// the reference glucose is needed for the calibration offset
				DialogUtils.showTitledDialog(fragment.getActivity(),
						fragment.getActivity().getString(R.string.warnings),
						fragment.getActivity().getString(R.string.fillall));
			} else {
				// hasBgDevice also loads the stored device address into fragment.deviceMac as a
				// side effect.
				if (fragment.hasBgDevice() && !DetectResult.detectState.equals("-1")) {
					// one flag per drug, the last flag is set when no drug is selected
					if (BluetoothMeasureFragment.drug1Selected == 1
							|| BluetoothMeasureFragment.drug2Selected == 1
							|| BluetoothMeasureFragment.drug3Selected == 1
							|| BluetoothMeasureFragment.drug4Selected == 1) {
						// Example: drugs 1 and 3 selected give "10100".
						DetectResult.drugCode = ""
								+ BluetoothMeasureFragment.drug1Selected
								+ BluetoothMeasureFragment.drug2Selected
								+ BluetoothMeasureFragment.drug3Selected
								+ BluetoothMeasureFragment.drug4Selected + "0";
					} else {
						DetectResult.drugCode = "00001";
					}
					// Cleared first so that indices from an earlier measurement do not stay in the
					// list. The list holds zero-based drug indices, e.g. drugs 2 and 4 give "1"
					// and "3".
					DetectResult.drugList.clear();
					if (BluetoothMeasureFragment.drug1Selected == 1) {
						DetectResult.drugList.add("0");
					}
					if (BluetoothMeasureFragment.drug2Selected == 1) {
						DetectResult.drugList.add("1");
					}
					if (BluetoothMeasureFragment.drug3Selected == 1) {
						DetectResult.drugList.add("2");
					}
					if (BluetoothMeasureFragment.drug4Selected == 1) {
						DetectResult.drugList.add("3");
					}
					// The reference value is passed on in mg/dl, e.g. 5.5 becomes "99.0".
					if (AppConfig.unit.equals("mmol/L")) {
						DetectResult.referenceGlucose = String
								.valueOf(Double.valueOf(fragment.glucoseInput.getText().toString()) * 18.0);
					} else {
						DetectResult.referenceGlucose = fragment.glucoseInput.getText().toString();
					}
					Intent intent = new Intent();
					intent.setClass(fragment.getActivity(), DetectActivity.class);
					// Started from the fragment, so DetectActivity reads its inputs from the
					// DetectResult statics set above.
					fragment.startActivity(intent);
				} else if (DetectResult.detectState.equals("-1")) {
					// A state of "-1" shows nobgdevice even when a device is stored, because the
					// branch above needs both conditions.
					DialogUtils
							.showTitledDialog(
									fragment.getActivity(),
									fragment.getActivity().getString(R.string.warnings),
									fragment.getActivity().getString(R.string.nobgdevice));
				} else {
					// Reached only when no bgDevice is stored and detectState is something other
					// than "-1".
					DialogUtils
							.showTitledDialog(
									fragment.getActivity(),
									fragment.getActivity().getString(R.string.warnings),
									fragment.getActivity().getString(R.string.spacenotenough));
				}
			}
		} else {
			DialogUtils
					.showTitledDialog(fragment.getActivity(),
							fragment.getActivity().getString(R.string.warnings),
							fragment.getActivity().getString(R.string.spacenotenough2));
		}
	}
}
