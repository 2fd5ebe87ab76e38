/*
 * When the reset dialog is confirmed, starts a POST to /reset-sbg carrying the user id. It uses a
 * new ApiTask kept on the fragment, and ResetResultCallback handles the reply.
 */
package com.solrino.igluco;

import android.content.DialogInterface;

import com.solrino.api.ApiTask;
import com.solrino.api.AppConfig;

class ResetConfirmListener implements DialogInterface.OnClickListener {

	final ResetDialogClickListener parent;

	ResetConfirmListener(ResetDialogClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.fragment.resetRequest = new ApiTask();
		// The callback must be set before execute, so that it is in place when the reply arrives.
		parent.fragment.resetRequest.callback = new ResetResultCallback(this);
		parent.fragment.resetRequest.execute("POST", "/reset-sbg",
				AppConfig.userId);
	}
}
