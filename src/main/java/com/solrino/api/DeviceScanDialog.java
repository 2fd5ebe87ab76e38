package com.solrino.api;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.solrino.adapter.DataAdapter;
import com.solrino.igluco.R;

import java.util.ArrayList;
import java.util.Set;

/**
 * Dialog that lists paired devices and devices found by discovery, and lets
 * the user pick one to connect to.
 */
public class DeviceScanDialog extends Dialog {
	/**
	 * Set by ConnectionManager once a connect thread is started.
	 */
	public static boolean connecting = false;
	/**
	 * Static so that ConnectThread, ConnectionManager and DialogMessageHandler can dismiss or show
	 * it without a dialog reference.
	 */
	public static ProgressDialog progressDialog;
	// Member fields

	Context context;
	BluetoothAdapter bluetoothAdapter;
	ArrayList devices;
	ListView deviceList;
	Button scanButton;
	boolean scanning = false;
	DataAdapter deviceAdapter;

	// Address of the selected device, "null" when none is selected
	public static String selectedAddress = "null";

	// Constructor
	public DeviceScanDialog(Context context, int theme) {

		// The content view must be set before initViews calls findViewById.
		super(context, theme);
		setContentView(R.layout.scandevices);

		this.context = context;
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		// initialize views and set up listeners
		initViews();

		// If BT is not on, request that it be enabled.
		if (bluetoothAdapter != null) {
			if (!bluetoothAdapter.isEnabled()) {
				// Request code 3 identifies this enable request in the activity's
				// onActivityResult.
				Intent intent = new Intent(
						BluetoothAdapter.ACTION_REQUEST_ENABLE);
				((Activity) context).startActivityForResult(intent, 3);
			}
		}

		bluetoothAdapter.cancelDiscovery();
	}

	private void initViews() {
		devices = new ArrayList();

		deviceAdapter = new DataAdapter(getContext(), devices);

		// Replaced on every dialog build, so only the latest dialog's progress window is
		// reachable.
		progressDialog = new ProgressDialog(getContext());
		progressDialog.setMessage(context.getString(R.string.pairing));
		progressDialog.setCancelable(true);

		deviceList = (ListView) findViewById(R.id.device);

		deviceList.setAdapter(deviceAdapter);
		deviceList.setFastScrollEnabled(true);

		deviceList.setOnItemClickListener(itemClickListener);

		// Register for broadcasts when a device is discovered and when discovery ends
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		// Registered on the dialog's context until the dialog stops; each found device is
		// appended by DeviceFoundReceiver.
		getContext().registerReceiver(discoveryReceiver, filter);

		// Get a set of currently paired devices
		Set<BluetoothDevice> pairedDevices = bluetoothAdapter
				.getBondedDevices();

		// If there are paired devices, add each one to the list
		// and the adapter
		if (pairedDevices.size() > 0) {
			for (BluetoothDevice device : pairedDevices) {
				// Text is "name\naddress", so the MAC is always the last 17 characters, which the
				// click handler relies on.
				devices.add(new DeviceEntry(this, device.getName()
						+ "\n" + device.getAddress(), true));
				deviceAdapter.notifyDataSetChanged();
			}
		} else {
			// With no bonded devices, a single placeholder entry fills the list.
			devices.add(new DeviceEntry(this, context.getString(R.string.nonepaired),
					true));
			deviceAdapter.notifyDataSetChanged();
		}

		// the scan start button
		scanButton = (Button) findViewById(R.id.scan);
		// set handler for button
		scanButton.setOnClickListener(scanButtonListener);

	}

	/**
	 * Field initializers run before the constructor body, so these listeners already exist when
	 * initViews attaches them.
	 */
	public Handler handler = new DialogMessageHandler(this);

	private DeviceItemClickListener itemClickListener = new DeviceItemClickListener(this);
	private ScanButtonListener scanButtonListener = new ScanButtonListener(this);
	private final BroadcastReceiver discoveryReceiver = new DeviceFoundReceiver(this);

	/**
	 * Cancel any running device discovery
	 */
	protected void stopScan() {
		if (bluetoothAdapter != null)
			bluetoothAdapter.cancelDiscovery();

	}

	@Override
	protected void onStop() {
		super.onStop();
		getContext().unregisterReceiver(discoveryReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Leaving with a live link keeps state 1. Otherwise state 2 ends
			// WaitForBluetoothThread's wait on state 0.
			if (AppConfig.state != 1)
				AppConfig.state = 2;
			else
				AppConfig.state = 1;
			stopScan();
			dismiss();
		}
		return super.onKeyDown(keyCode, event);
	}

}
