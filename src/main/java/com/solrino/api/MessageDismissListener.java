/*
 * Button listener used by showMessageDialog; a click only dismisses its dialog.
 */
package com.solrino.api;

import android.content.DialogInterface;

class MessageDismissListener implements DialogInterface.OnClickListener {
	MessageDismissListener() {
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
