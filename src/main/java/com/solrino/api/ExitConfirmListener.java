/*
 * Button listener that ends the whole process with exit status 0 on any click.
 */
package com.solrino.api;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
	ExitConfirmListener() {
	}

	public void onClick(DialogInterface dialog, int which) {
		System.exit(0);
	}
}
