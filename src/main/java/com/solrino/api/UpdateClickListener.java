/*
 * A dialog button listener that hands the click to the updater DialogUtils keeps in a static
 * field.
 */
package com.solrino.api;

import android.content.DialogInterface;

class UpdateClickListener implements DialogInterface.OnClickListener {
	UpdateClickListener() {
	}

	public void onClick(DialogInterface dialog, int which) {
		// updater is assigned only in showExitConfirm, which must run first.
		DialogUtils.updater.startUpdate();
	}
}
