/*
 * Button listener whose only action is to dismiss the dialog it was clicked in.
 */
package com.solrino.api;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	DismissListener() {
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
