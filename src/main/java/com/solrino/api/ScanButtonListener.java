/*
 * Toggles device discovery from the scan button. While a scan runs, a press cancels discovery and
 * restores the label. Otherwise it rebuilds the list with bonded devices, or a placeholder if
 * there are none. It then starts discovery, whose results DeviceFoundReceiver appends.
 */
package com.solrino.api;

import android.bluetooth.BluetoothDevice;
import android.view.View;

import com.solrino.igluco.R;

import java.util.Set;

class ScanButtonListener implements View.OnClickListener
{
    final DeviceScanDialog dialog;

    ScanButtonListener(final DeviceScanDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    public void onClick(final View view)
    {
        // DeviceFoundReceiver also clears scanning when discovery finishes, so the button state
        // follows the adapter.
        if(this.dialog.scanning) {
            this.dialog.bluetoothAdapter.cancelDiscovery();
            this.dialog.scanning = false;
            this.dialog.scanButton.setText(this.dialog.context.getString(R.string.scan));
        }
        else
        {
	            this.dialog.scanning = true;
	            // The list is rebuilt, not appended to, so devices from an earlier scan do not
	            // pile up.
	            this.dialog.devices.clear();
	            this.dialog.deviceAdapter.notifyDataSetChanged();
	
	            Set<BluetoothDevice> pairedDevices = dialog.bluetoothAdapter.getBondedDevices();
	
	            if(pairedDevices.size() > 0) {
	                for (BluetoothDevice device : pairedDevices) {
	                    this.dialog.devices.add(new DeviceEntry(this.dialog, device
	                    		.getName() + "\n" + device.getAddress(), true));
	                    this.dialog.deviceAdapter.notifyDataSetChanged();
	                }
	            }
	            else {
	                // With no bonded devices, the placeholder row is marked bonded and sits above
	                // any discovered ones.
	                this.dialog.devices.add(new DeviceEntry(this.dialog, this.dialog.context.getString(R.string
	                		.nonepaired), true));
	                this.dialog.deviceAdapter.notifyDataSetChanged();
	            }
	
	            // The label switches to the scanning text; the button now cancels on its next
	            // press.
	            dialog.bluetoothAdapter.startDiscovery();
	            this.dialog.scanButton.setText(this.dialog.context.getString(R.string.scanning));
            
	        }

    }
}
