/*
 * Starts a detection off the UI thread. It resets the shared state to 0, shows the detecting
 * message through DetectActivity's handler and closes earlier connections. If an adapter exists,
 * it asks for Bluetooth to be enabled, connects to the saved address and starts the timeout watch.
 */
package com.solrino.igluco;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.solrino.api.AppConfig;
import com.solrino.api.ConnectionManager;

class BluetoothStartThread extends Thread{	
	
	final DetectActivity detectActivity;
	
	BluetoothStartThread(DetectActivity a){
		detectActivity = a;
	}
	
	@Override
	public void run() {
		
		super.run();
		
		AppConfig.state = 0;
		
		try {
			
			AppConfig.state = 0;

			DetectActivity.statusMessage = detectActivity.getString(R.string.detect_info);
			DetectActivity.uiHandler.sendEmptyMessage(1);

			ConnectionManager.closeAll();
			
			if (BluetoothAdapter.getDefaultAdapter() != null) {
				
				Intent taskIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				detectActivity.startActivityForResult(taskIntent, 3);

				new ConnectionManager(detectActivity, detectActivity.bgDeviceAddress);
				detectActivity.startTimeoutWatch();
			
			}
			
		} catch (Exception e) {
		}
	}

}
