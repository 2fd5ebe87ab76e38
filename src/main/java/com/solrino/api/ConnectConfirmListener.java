/*
 * Handles the Connect button of the connect prompt. It resets the pair result, stops discovery,
 * restores the scan button label, then starts a WaitForBluetoothThread that opens the connection
 * once Bluetooth is on.
 */
package com.solrino.api;

import android.content.DialogInterface;

import com.solrino.igluco.R;

class ConnectConfirmListener implements DialogInterface.OnClickListener {
	final DeviceItemClickListener owner;

	ConnectConfirmListener(DeviceItemClickListener owner) {
		super();
		this.owner = owner;
	}

	public void onClick(final DialogInterface dialogInterface, final int which) {
		AppConfig.pairResult = 0;
		// Discovery is stopped first because an active scan slows down the RFCOMM connect that
		// follows.
		owner.dialog.bluetoothAdapter.cancelDiscovery();
		owner.dialog.scanButton.setText(owner.dialog.context.getString(R.string.scan));
		WaitForBluetoothThread waitThread = new WaitForBluetoothThread(
				this.owner.dialog);
		waitThread.start();
	}
}
