/*
 * Background thread started by the connect confirmation. It polls until Bluetooth is enabled, then
 * asks the dialog's handler to show the progress dialog. It waits while AppConfig.state is 0,
 * prepares a Looper for this thread, and builds a ConnectionManager for the selected device.
 */
package com.solrino.api;

import android.os.Looper;

public class WaitForBluetoothThread extends Thread {
	final DeviceScanDialog dialog;

	public WaitForBluetoothThread(final DeviceScanDialog dialog) {
		super();
		this.dialog = dialog;
	}

	public void run() {
		int count;

		if (this.dialog.bluetoothAdapter == null) {
			return;
		}

		count = 0;

		// Wait up to 100 polls for Bluetooth to be enabled
		while (!this.dialog.bluetoothAdapter.isEnabled()) {
			++count;
			System.out.println("count=" + count);

			try {
				Thread.sleep(100);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (count >= 100) {
				return;
			}
		}

		// The progress dialog is shown through the handler, not directly, since this code runs off
		// the UI thread.
		this.dialog.handler.sendEmptyMessage(2);

		while (AppConfig.state == 0) {
			try {
				Thread.sleep(100);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		Looper.prepare();
		new ConnectionManager(this.dialog.context, this.dialog);
		super.run();
	}
}
