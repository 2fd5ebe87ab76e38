package com.solrino.api;

import android.bluetooth.BluetoothSocket;

import com.solrino.igluco.DetectActivity;

import java.io.IOException;
import java.util.UUID;

/**
 * Builds the socket in the constructor and blocks in run() on connect, off the UI thread.
 */
class ConnectThread extends Thread {
	final ConnectionManager owner;

	public ConnectThread(ConnectionManager connectionManager) {
		owner = connectionManager;
		BluetoothSocket tmpsocket = null;

		// Get a BluetoothSocket for a connection with the
		// given BluetoothDevice
		try {
			// This is the standard Serial Port Profile UUID. If creation fails, the socket stays
			// null and run() reports the connection lost.
			tmpsocket = owner.device.createRfcommSocketToServiceRecord(UUID
					.fromString("00001101-0000-1000-8000-00805F9B34FB"));
		} catch (IOException e) {
			System.out.println(e.getMessage());
		}
		owner.socket = tmpsocket;
	}

	public void cancel() {
		try {
			owner.socket.close();
		} catch (IOException e) {
		}
	}

	public void run() {
		setName("ConnectThread");
		// Cancel discovery because it will slow down a connection
		owner.adapter.cancelDiscovery();
		// Without a socket (its creation failed) the attempt fails at once
		if (owner.socket == null) {
			owner.onConnectionLost();
			return;
		}
		// Make a connection to the BluetoothSocket
		try {
			// This is a blocking call and will only return on a
			// successful connection or an exception
			owner.socket.connect();

			if (!owner.directMode) {
				DeviceScanDialog.progressDialog.dismiss();
				owner.dialog.dismiss();
			} else {		
				// The direct constructor never sets the dialog, so these dismiss calls are wrapped
				// to absorb the exception.
				try{
					DeviceScanDialog.progressDialog.dismiss();
					owner.dialog.dismiss();
				}catch(Exception e){
					
				}
			}
			owner.onConnected(owner.socket, owner.device);
		} catch (IOException e) {
			// Close before reporting, so onConnectionLost never sees a half-open socket.
			try {
				owner.socket.close();
				if (owner.directMode)
					DetectActivity.uiHandler.sendEmptyMessage(4);
				
			} catch (IOException e2) {
			}
			owner.onConnectionLost();
			return;
		}

		// Reset the ConnectThread because we're done
		synchronized (owner) {
			owner.connectThread = null;
		}
	}
}
