/*
 * Builds the Bluetooth measurement screen. It inflates the layout, resets the four drug flags and
 * the detect state, and hides the extra rows, plus the drug rows when medicine is off. It then
 * asks for Bluetooth to be turned on if it is off, registers a receiver for bond and disconnect
 * broadcasts, and wires the start and reset buttons. Much of the state is static, such as the drug
 * flags, the status texts and timeLockBypassed, and the toggle listeners and
 * StartDetectClickListener read and write it directly. The receiver registered in onCreateView is
 * unregistered in onDestroy.
 */
package com.solrino.igluco;

import android.app.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrino.api.ApiTask;
import com.solrino.api.AppConfig;
import com.solrino.api.AppState;
import com.solrino.api.DetectResult;
import com.solrino.api.PrefsStore;

public class BluetoothMeasureFragment extends Fragment {

	/**
	 * Taken from the system BluetoothManager in onCreateView and used here only to check whether
	 * Bluetooth is switched on.
	 */
	private static BluetoothAdapter bluetoothAdapter;
	/**
	 * Static, so these can be reached without a fragment reference; each onCreateView points them
	 * at the newest layout's views.
	 */
	public static TextView statusText;
	public static TextView deviceText;
	public static TextView countText;
	/**
	 * Drug selection flags, each 0 or 1, flipped by the matching Drug*ToggleListener and read by
	 * StartDetectClickListener to build DetectResult.drugCode and drugList.
	 */
	public static int drug1Selected = 0;
	public static int drug2Selected = 0;
	public static int drug3Selected = 0;
	public static int drug4Selected = 0;
	private BluetoothManager bluetoothManager;
	public TextView unitLabel;
	public Cursor cursor = null;
	/**
	 * Filled by hasBgDevice from the stored bgDevice preference; null when no device is stored.
	 */
	public String deviceMac = null;
	/**
	 * Replaced by ResetConfirmListener with a new ApiTask on every confirmed reset.
	 */
	public ApiTask resetRequest;
	public Button resetButton;
	public Button detectButton;
	public ImageButton infoButton1;
	public ImageButton infoButton2;
	public ImageButton infoButton3;
	public ImageButton infoButton4;
	public LinearLayout drugLayout1;
	public LinearLayout drugLayout2;
	public LinearLayout drugLayout3;
	public LinearLayout drugLayout4;
	public LinearLayout mainLayout;
	public TextView unitHintText;
	public TextView unitText;
	public EditText glucoseInput;
	public LinearLayout extraLayout1;
	public LinearLayout extraLayout2;
	public LinearLayout extraLayout3;
	public LinearLayout extraLayout4;
	public ImageView drugIcon1;
	public ImageView drugIcon2;
	public ImageView drugIcon3;
	public ImageView drugIcon4;
	public TextView drugLabel1;
	public TextView drugLabel2;
	public TextView drugLabel3;
	public TextView drugLabel4;
	/**
	 * When true, StartDetectClickListener skips the three-minute wait between measurements;
	 * nothing in this class changes it.
	 */
	public static boolean timeLockBypassed = false;

	/**
	 * Any value other than "-1" lets StartDetectClickListener go on to the device check, so
	 * calling this enables measuring.
	 */
	private void clearStatus() {
		DetectResult.detectState = "0";
	}

	/**
	 * Each row gets its own listener, which toggles only that row's flag, background, icon and
	 * label colour.
	 */
	private void bindListeners() {
		drugLayout1.setOnClickListener(new DrugOneToggleListener(this));

		drugLayout2.setOnClickListener(new DrugTwoToggleListener(this));

		drugLayout3.setOnClickListener(new DrugThreeToggleListener(this));

		drugLayout4.setOnClickListener(new DrugFourToggleListener(this));
	}

	/**
	 * A single final instance, so the same object registered in onCreateView is the one
	 * unregistered in onDestroy.
	 */
	private final BroadcastReceiver bluetoothReceiver = new BluetoothStateReceiver(
			this);

	/**
	 * Loads the "Mac" preferences into AppConfig.prefsMap, then reads bgDevice from it. As a side
	 * effect the value is kept in deviceMac. Returns true whenever that key holds any non-null
	 * value.
	 */
	public boolean hasBgDevice() {
		PrefsStore.loadAllPrefs(getActivity(), "Mac");
		deviceMac = (String) (AppConfig.prefsMap.get("bgDevice"));
		return deviceMac != null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.bluetooth_main, container,
				false);
		// clearStatus further down replaces this with "0" before the method returns.
		DetectResult.detectState = "-1";
		// The flags are static, so they are cleared here so that selections from an earlier view
		// do not leak into the next drug code.
		drug1Selected = 0;
		drug2Selected = 0;
		drug3Selected = 0;
		drug4Selected = 0;
		deviceText = (TextView) rootView.findViewById(R.id.paireddevice);
		statusText = (TextView) rootView.findViewById(R.id.status);
		countText = (TextView) rootView.findViewById(R.id.count);
		infoButton1 = (ImageButton) rootView.findViewById(R.id.HoverInfo);
		infoButton2 = (ImageButton) rootView.findViewById(R.id.HoverInfo2);
		infoButton3 = (ImageButton) rootView.findViewById(R.id.HoverInfo3);
		infoButton4 = (ImageButton) rootView.findViewById(R.id.HoverInfo4);
		drugLayout1 = (LinearLayout) rootView.findViewById(R.id.drug1);
		drugLayout2 = (LinearLayout) rootView.findViewById(R.id.drug2);
		drugLayout3 = (LinearLayout) rootView.findViewById(R.id.drug3);
		drugLayout4 = (LinearLayout) rootView.findViewById(R.id.drug4);
		drugIcon1 = (ImageView) rootView.findViewById(R.id.drug1icon);
		drugIcon2 = (ImageView) rootView.findViewById(R.id.drug2icon);
		drugIcon3 = (ImageView) rootView.findViewById(R.id.drug3icon);
		drugIcon4 = (ImageView) rootView.findViewById(R.id.drug4icon);
		drugLabel1 = (TextView) rootView.findViewById(R.id.drug1label);
		drugLabel2 = (TextView) rootView.findViewById(R.id.drug2label);
		drugLabel3 = (TextView) rootView.findViewById(R.id.drug3label);
		drugLabel4 = (TextView) rootView.findViewById(R.id.drug4label);
		extraLayout1 = (LinearLayout) rootView.findViewById(R.id.extra1);
		extraLayout2 = (LinearLayout) rootView.findViewById(R.id.extra2);
		extraLayout3 = (LinearLayout) rootView.findViewById(R.id.extra3);
		extraLayout4 = (LinearLayout) rootView.findViewById(R.id.extra4);
		mainLayout = (LinearLayout) rootView.findViewById(R.id.mainlayout);
		unitHintText = (TextView) rootView.findViewById(R.id.hint1);
		unitText = (TextView) rootView.findViewById(R.id.hint2);
		glucoseInput = (EditText) rootView.findViewById(R.id.gluinput);
		detectButton = (Button) rootView.findViewById(R.id.startbutton);
		unitLabel = (TextView) rootView.findViewById(R.id.gluinputlabel);
		// The suffix uses AppConfig.unit, the same value StartDetectClickListener checks
		// before converting the input.
		unitLabel.setText(getActivity().getString(R.string.glubtremainder) + "("
				+ AppConfig.unit + ")");
		// Initial layout: the main block and the unit text are shown, and the hint and the four
		// extra rows are hidden.
		mainLayout.setVisibility(View.VISIBLE);
		unitHintText.setVisibility(View.GONE);
		unitText.setVisibility(View.VISIBLE);
		extraLayout1.setVisibility(View.GONE);
		extraLayout2.setVisibility(View.GONE);
		extraLayout3.setVisibility(View.GONE);
		extraLayout4.setVisibility(View.GONE);
		deviceText.setText(getActivity().getString(R.string.pairedone)
				+ AppConfig.pairedDeviceName);
		// With medicine off, the drug rows cannot be clicked, so every flag stays 0 and
		// StartDetectClickListener sends the drug code "00001".
		if (AppConfig.medicineOption.equals("0")) {
			drugLayout1.setVisibility(View.GONE);
			drugLayout2.setVisibility(View.GONE);
			drugLayout3.setVisibility(View.GONE);
			drugLayout4.setVisibility(View.GONE);
		}
		bindListeners();
		clearStatus();
		resetButton = (Button) rootView.findViewById(R.id.resetbg);
		// Shows the used offsets against the limit of 20 that StartDetectClickListener enforces;
		// ResetResultCallback rewrites this label after a successful reset.
		resetButton.setText(getActivity().getString(R.string.resetspace) + "("
				+ AppState.offsetCount + "/20)");
		statusText.setText(getActivity().getString(R.string.statusone));
		bluetoothManager = (BluetoothManager) getActivity().getSystemService(
				Context.BLUETOOTH_SERVICE);
		bluetoothAdapter = bluetoothManager.getAdapter();
		// The enable request is started on the activity with request code 0, so its result goes to
		// the activity and not to this fragment.
		if (!bluetoothAdapter.isEnabled()) {
			Intent enableBtIntent = new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE);
			getActivity().startActivityForResult(enableBtIntent, 0);
		}
		// Bond state changes and link loss are subscribed to here.
		IntentFilter intent = new IntentFilter(
				BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		intent.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		getActivity().registerReceiver(bluetoothReceiver, intent);
		// The startbutton view starts a measurement, and the resetbg view opens the reset
		// confirmation.
		detectButton.setOnClickListener(new StartDetectClickListener(this));
		resetButton.setOnClickListener(new ResetDialogClickListener(this));
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Must match the registerReceiver call in onCreateView, which used the same receiver
		// object.
		getActivity().unregisterReceiver(bluetoothReceiver);
	}
}
