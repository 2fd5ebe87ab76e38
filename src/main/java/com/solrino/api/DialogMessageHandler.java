/*
 * Runs on the dialog's thread and turns message codes into UI actions. Code 0 shows a connected
 * toast, 1 shows a connection-failed toast, and 2 shows the pairing progress dialog. Other codes
 * are ignored.
 */
package com.solrino.api;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solrino.igluco.R;

class DialogMessageHandler extends Handler {
	final DeviceScanDialog dialog;

	DialogMessageHandler(final DeviceScanDialog dialog) {
		super();
		this.dialog = dialog;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			Toast connectedToast = Toast.makeText(this.dialog.getContext(),
					dialog.context.getString(R.string.connected), Toast.LENGTH_SHORT);
			connectedToast.show();
			break;
		}
		case 1: {
			Toast failedToast = Toast.makeText(this.dialog.getContext(),
					dialog.context.getString(R.string.connectfail),
					Toast.LENGTH_SHORT);
			failedToast.show();
			break;
		}
		case 2: {
			// Code 2 is sent by WaitForBluetoothThread once Bluetooth is enabled.
			DeviceScanDialog.progressDialog.show();
			break;
		}
		}

	}
}
