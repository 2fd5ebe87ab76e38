/*
 * Receives the bond-state and link-loss broadcasts registered by BluetoothMeasureFragment. On a
 * disconnect it sets AppConfig.state to 2 and connectStatus to 0; bond changes are only logged.
 */
package com.solrino.igluco;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrino.api.AppConfig;

class BluetoothStateReceiver extends BroadcastReceiver {

	final BluetoothMeasureFragment fragment;

	BluetoothStateReceiver(BluetoothMeasureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
			System.out.println("ACTION_ACL_DISCONNECTED");
			// These shared values are the only trace of the dropped link that this receiver
			// leaves.
			AppConfig.state = 2;
			AppConfig.connectStatus = 0;
		} else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
			System.out.println("ACTION_BOND_STATE_CHANGED");
		}
	}
}
