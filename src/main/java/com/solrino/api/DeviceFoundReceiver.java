/*
 * Receives Bluetooth discovery broadcasts for DeviceScanDialog. Each found device that is not
 * bonded is appended to the dialog's list. When discovery finishes, the progress indicator is
 * hidden, a placeholder is added if the list is empty, and the scan button returns to its idle
 * label.
 */
package com.solrino.api;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrino.igluco.R;

class DeviceFoundReceiver extends BroadcastReceiver {
	final DeviceScanDialog dialog;

	DeviceFoundReceiver(DeviceScanDialog dialog) {
		super();
		this.dialog = dialog;
	}

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (BluetoothDevice.ACTION_FOUND.equals(action)) {
			BluetoothDevice device = (BluetoothDevice) intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			// bonded devices are already listed
			if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
				// The "name\naddress" label format lets DeviceItemClickListener read the address
				// from its last 17 characters.
				this.dialog.devices.add(new DeviceEntry(this.dialog,
						device.getName() + "\n"
								+ device.getAddress(), false));
				this.dialog.deviceAdapter.notifyDataSetChanged();
				// Scrolls to the newest entry.
				this.dialog.deviceList.setSelection(this.dialog.devices
						.size() - 1);
			}
		}
		// Every action except discovery-finished returns here.
		if (!BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action))
			return;
		((Activity) this.dialog.context)
				.setProgressBarIndeterminateVisibility(false);
		// With zero rows, a "none paired" placeholder entry is added so the list is not blank.
		if (dialog.deviceList.getCount() == 0) {
			dialog.devices.add(new DeviceEntry(this.dialog, dialog.context.getString(R.string.nonepaired),
					false));
			dialog.deviceAdapter.notifyDataSetChanged();
			dialog.deviceList.setSelection(this.dialog.devices.size() - 1);
		}
		// Clearing scanning lets the next button press start a new scan rather than cancel one.
		dialog.scanning = false;
		dialog.scanButton.setText(dialog.context.getString(R.string.scan));
	}
}
