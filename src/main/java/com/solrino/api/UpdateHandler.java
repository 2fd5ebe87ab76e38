/*
 * Runs on the updater's Looper thread and applies DownloadTask's messages to the dialog. Code 1
 * moves the bar, code 2 closes the dialog and starts the installer, and code 3 closes it and shows
 * an error dialog; other codes are ignored.
 */
package com.solrino.api;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler
{	
	final ApkUpdater owner;

    UpdateHandler(ApkUpdater e)
    {
        owner = e;
    }

	@Override
	public void handleMessage(Message msg)
	{
		// 1: progress changed, 2: download finished, 3: download failed
		switch (msg.what)
		{
			case 1:
				// Reads the progress value when the message is handled, so queued updates all show
				// the latest figure.
				owner.progressBar.setProgress(owner.progress);
				break;
			case 2:
				owner.progressDialog.dismiss();			
				owner.openInstaller();
				break;
			case 3:
				owner.progressDialog.dismiss();
				// The dismissed dialog still supplies the context used to build the error dialog.
				DialogUtils.showErrorDialog(owner.progressDialog.getContext());
				break;
		}
	}
}
