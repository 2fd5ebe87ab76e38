/*
 * Back key handler for the progress dialog: on key down it clears progressActive and dismisses
 * DialogUtils.progressDialog. It returns false, so the event is never consumed.
 */
package com.solrino.api;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ProgressKeyListener implements DialogInterface.OnKeyListener {
	public boolean onKey(DialogInterface dialogInterface, int keyCode,
			KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				AppConfig.progressActive = false;
				DialogUtils.progressDialog.dismiss();
			}
			break;
		default:
			break;
		}
		return false;
	}
}
