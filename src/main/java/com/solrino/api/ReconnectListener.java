package com.solrino.api;

import android.content.DialogInterface;

class ReconnectListener implements DialogInterface.OnClickListener {
	ReconnectListener() {
	}

	public void onClick(DialogInterface dialog, int which) {
		// connectionHelper is assigned only in showExitConfirm, which must run first.
		DialogUtils.connectionHelper.startUpdate();
	}
}
