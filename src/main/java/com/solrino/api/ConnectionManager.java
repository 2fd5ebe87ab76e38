/*
 * Opens a Bluetooth link to one device and records its outcome in shared static state. A
 * constructor sets AppConfig.state to 0 and starts a ConnectThread. That thread calls back
 * onConnected, which sets state 1 and publishes the socket streams in AppConfig, or
 * onConnectionLost, which sets state 1 or 2. The dialog constructor is the scan-dialog path. The
 * address constructor is the direct path, used by DetectActivity. closeAll and resetConnection
 * tear down the shared streams and socket from any caller.
 */
package com.solrino.api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.solrino.igluco.CareFragment;
import com.solrino.igluco.DetectActivity;

import java.io.IOException;

public class ConnectionManager {
	ConnectThread connectThread;
	DeviceScanDialog dialog;
	BluetoothDevice device;
	private Context context;
	/**
	 * Static, so the socket that ConnectThread stores through an instance is the same one that
	 * closeSocket and closeAll close.
	 */
	public static BluetoothSocket socket;
	BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
	boolean directMode;
	/**
	 * Address of the last device that connected; onConnectionLost compares it with the selected
	 * address.
	 */
	private static String connectedAddress = "";

	public ConnectionManager(Context context, DeviceScanDialog dlg) {
		dialog = dlg;
		this.context = context;
		directMode = false;
		AppConfig.state = 0;
		String BOV888Address = DeviceScanDialog.selectedAddress;
		// The "null" string marks no selection. In that case no device is looked up and no thread
		// starts.
		if (!BOV888Address.equals("null")) {
			device = adapter.getRemoteDevice(BOV888Address);
			new ConnectThread(this).start();
			DeviceScanDialog.connecting = true;
		}
	}

	public ConnectionManager(Context context, String BOV888Address) {
		this.context = context;
		directMode = true;
		// Stores the address as the dialog selection, so onConnectionLost compares against it just
		// as in dialog mode.
		DeviceScanDialog.selectedAddress = BOV888Address;
		AppConfig.state = 0;

		if (!BOV888Address.equals("null")) {
			device = adapter.getRemoteDevice(BOV888Address);
			new ConnectThread(this).start();
			DeviceScanDialog.connecting = true;
		}
	}

	private synchronized void setState(int state) {
	}

	public static void closeSocket() {
		try {
			socket.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Sets connectStatus to 0 so that a later onConnectionLost will not treat the old link as
	 * still alive.
	 */
	public static void resetConnection() {
		AppConfig.state = 2;
		AppConfig.connectStatus = 0;
		closeAll();
	}

	/**
	 * Closes the input stream, then the socket, skipping any that are null and ignoring close
	 * failures.
	 */
	public static void closeAll() {
		if (AppConfig.inputStream != null) {
			try {
				AppConfig.inputStream.close();
			} catch (IOException e) {
			}
		}
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
		System.gc();
	}

	public synchronized void onConnectionLost() {
		// In direct mode no scan dialog exists, so only the dialog path dismisses dialogs.
		if (!directMode) {
			DeviceScanDialog.progressDialog.dismiss();
			dialog.dismiss();
		}
		if (AppConfig.connectStatus == 1) {
			// An attempt that fails while already connected keeps state 1 only if the old link is
			// to the same device. For example, connected "00:11:22:33:44:55" and reselected
			// "00:11:22:33:44:55" gives state 1. Any other address gives state 2 and closes
			// everything.
			if (connectedAddress.endsWith(DeviceScanDialog.selectedAddress)) {
				AppConfig.state = 1;
			} else {
				AppConfig.state = 2;
				closeAll();
			}
		} else {
			AppConfig.state = 2;
		}
	}

	/**
	 * 
	 * @param socket
	 * @param device
	 */
	public synchronized void onConnected(BluetoothSocket socket,
			BluetoothDevice device) {
		// Cancel the thread that completed the connetion
		if (connectThread != null) {
			connectThread.cancel();
			connectThread = null;
		}
		
		setState(3);
		// Remembered so that a later failed attempt to this same device leaves the live link
		// marked connected.
		connectedAddress = device.getAddress();
		AppConfig.connectStatus = 1;
		AppConfig.state = 1;
		if (directMode) {
			((DetectActivity) context).waitForConnection();
		}
		
		// The device is saved even if fetching the streams below fails.
		CareFragment.saveBgDevice(context);
		
		try {
			// If getInputStream succeeds but getOutputStream throws, only the input stream is
			// replaced; state still reads 1.
			AppConfig.inputStream = socket.getInputStream();
			AppConfig.outputStream = socket.getOutputStream();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
