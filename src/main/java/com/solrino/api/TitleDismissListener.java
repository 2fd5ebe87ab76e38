/*
 * Button listener for showTitledDialog; a click only dismisses its dialog.
 */
package com.solrino.api;

import android.content.DialogInterface;

class TitleDismissListener implements DialogInterface.OnClickListener {
	TitleDismissListener() {
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
