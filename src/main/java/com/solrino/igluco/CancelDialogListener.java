/*
 * Negative-button handler for the reset dialog. It does nothing, and the button click still
 * dismisses the dialog.
 */
package com.solrino.igluco;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	final ResetDialogClickListener parent;

	CancelDialogListener(ResetDialogClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
