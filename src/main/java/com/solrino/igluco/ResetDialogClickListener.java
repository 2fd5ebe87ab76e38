/*
 * Opens the confirmation dialog for the reset button. Confirm goes to ResetConfirmListener, which
 * sends the reset request; Cancel goes to CancelDialogListener, which does nothing. Each click
 * builds and shows a new dialog.
 */
package com.solrino.igluco;

import android.app.AlertDialog;
import android.view.View;

class ResetDialogClickListener implements View.OnClickListener {

	final BluetoothMeasureFragment fragment;

	ResetDialogClickListener(BluetoothMeasureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder ad = new AlertDialog.Builder(fragment.getActivity());
		ad.setTitle(fragment.getActivity().getString(R.string.saveoption));
		ad.setMessage(fragment.getActivity().getString(
				R.string.reseconfirmquestion));
		ad.setPositiveButton(
				fragment.getActivity().getString(R.string.confirm),
				new ResetConfirmListener(this));
		ad.setNegativeButton(
				fragment.getActivity().getString(R.string.cancel),
				new CancelDialogListener(this));
		ad.show();
	}
}
