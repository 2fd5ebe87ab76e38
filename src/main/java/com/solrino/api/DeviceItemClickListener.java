/*
 * Handles a tap on a device row. It takes the MAC address from the end of the row label, stores it
 * as the selected address, and asks the user to confirm. Confirm and cancel are handled by
 * ConnectConfirmListener and ConnectCancelListener.
 */
package com.solrino.api;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.solrino.igluco.R;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {
	final DeviceScanDialog dialog;

	DeviceItemClickListener(final DeviceScanDialog dialog) {
		super();
		this.dialog = dialog;
	}

	public void onItemClick(final AdapterView parent, final View view,
			final int position, final long id) {
		DeviceEntry entry = (DeviceEntry) this.dialog.devices.get(position);
		String text = entry.label;
		// The last 17 characters hold the MAC address
		if ((text.length() - 17) >= 0) {
			// The address is stored before the prompt appears, so the cancel listener must reset
			// it.
			DeviceScanDialog.selectedAddress = text.substring(text.length() - 17);
			AlertDialog.Builder builder = new AlertDialog.Builder(this.dialog.context);

			builder.setTitle(this.dialog.context.getString(R.string.connect));
			builder.setMessage(entry.label);
			builder.setPositiveButton(this.dialog.context.getString(R.string.connect),
					new ConnectConfirmListener(this));
			builder.setNegativeButton(this.dialog.context.getString(R.string.cancel),
					new ConnectCancelListener(this));
			builder.show();
		}
	}
}
