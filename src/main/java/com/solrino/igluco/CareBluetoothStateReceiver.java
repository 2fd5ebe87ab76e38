/*
 * Listens for Bluetooth broadcasts on behalf of the care screen: a dropped connection marks the
 * shared link as lost, while bond changes are only logged.
 */
package com.solrino.igluco;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrino.api.AppConfig;

class CareBluetoothStateReceiver extends BroadcastReceiver {
	final CareFragment fragment;

	CareBluetoothStateReceiver(CareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)){
			System.out.println("ACTION_ACL_DISCONNECTED");
			// State 2 and status 0 are what the rest of the app reads as no link; the tests set
			// the same state to end a pending wait for a detection.
			AppConfig.state = 2;
			AppConfig.connectStatus = 0;
		} else if(BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
			System.out.println("ACTION_BOND_STATE_CHANGED");
		}
	}

}
