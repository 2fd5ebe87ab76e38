/*
 * Builds the care screen, where the user picks a meal state and marks drug rows before pressing
 * start. onCreateView resets the shared selection state, binds every view, and hides the drug rows
 * when AppConfig.medicineOption is "0". It then requests care options from the server, asks the
 * system to enable Bluetooth if it is off, and registers a receiver for bond-state and
 * ACL-disconnect broadcasts. Click listeners are attached only after the views are bound, because
 * the listeners read those view fields through the fragment reference. onDestroy unregisters the
 * receiver that onCreateView registered.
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
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrino.api.ApiTask;
import com.solrino.api.AppConfig;
import com.solrino.api.DetectResult;
import com.solrino.api.DeviceScanDialog;
import com.solrino.api.PrefsStore;

/**
 * Care screen where the user picks a meal state and up to four drugs before starting a detection.
 * The choices are kept in static fields that CareStartClickListener reads.
 */
public class CareFragment extends Fragment {
	
	/**
	 * Meal-state buttons; each gets its own listener at the end of onCreateView.
	 */
	public ImageButton morningButton;
	public ImageButton eatenOneButton;
	public ImageButton eatenTwoButton;
	public ImageButton eatenThreeButton;
	
	/**
	 * Static, so it always points at the header of the most recently created fragment; each
	 * onCreateView overwrites it.
	 */
	public static TextView headerText;
	/**
	 * Drug row containers; each row's click toggles the matching static flag and restyles the row,
	 * and all four are hidden together when the medicine option is "0".
	 */
	public LinearLayout drugOneLayout;
	public LinearLayout drugTwoLayout;
	public LinearLayout drugThreeLayout;
	public LinearLayout drugFourLayout;
	/**
	 * Icons that the drug listeners swap between ic_drug and ic_drug_2 as a row is toggled.
	 */
	public ImageView drugOneIcon;
	public ImageView drugTwoIcon;
	public ImageView drugThreeIcon;
	public ImageView drugFourIcon;
	public TextView drugOneLabel;
	public TextView drugTwoLabel;
	public TextView drugThreeLabel;
	public TextView drugFourLabel;
	public Button startButton;
	
	/**
	 * Replaced by a new task on every loadCareOptions call.
	 */
	public ApiTask careOptionTask = null;

	public Cursor cursor = null;
	private BluetoothManager bluetoothManager;
	private static BluetoothAdapter bluetoothAdapter;

	/**
	 * Filled by hasSavedDevice; null means no "bgDevice" entry was found.
	 */
	public String bgDeviceAddress = null;
	public static TextView connectionStatusText;
	public static TextView deviceText;
	/**
	 * Drug flags: 0 means not selected, 1 means selected. They are static so the separate listener
	 * classes can read and flip them, and onCreateView resets them so choices do not carry over
	 * between visits.
	 */
	public static int drugOneSelected = 0;
	public static int drugTwoSelected = 0;
	public static int drugThreeSelected = 0;
	public static int drugFourSelected = 0;
	public static boolean timeLockBypassed = false;
	
	/**
	 * The same instance must be passed to unregisterReceiver in onDestroy, so it is created once
	 * per fragment.
	 */
	private final BroadcastReceiver bluetoothReceiver = new CareBluetoothStateReceiver(this);
	
	/**
	 * Stores DeviceScanDialog.selectedAddress under "bgDevice" in the "Mac" preferences, the same
	 * file and key that hasSavedDevice reads; commit writes synchronously, so a read right
	 * afterwards sees the value.
	 */
	public static void saveBgDevice(Context c){
    	SharedPreferences prefs = c.getSharedPreferences("Mac", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("bgDevice", DeviceScanDialog.selectedAddress);
        editor.commit();
    }
	
    /**
     * Sends GET /care-option with the login token; CareOptionCallback handles the reply.
     */
    public void loadCareOptions(){
    	careOptionTask = new ApiTask();
    	careOptionTask.callback = new CareOptionCallback(this);
      	careOptionTask.execute("GET","/care-option", AppConfig.loginToken);
    }
    
    /**
     * Asks PrefsStore to load the "Mac" preferences, then caches the "bgDevice" value read from
     * AppConfig.prefsMap. Returns true only when that value is non-null.
     */
    public boolean hasSavedDevice(){
    	PrefsStore.loadAllPrefs(this.getActivity(), "Mac");    	
		bgDeviceAddress = (String) AppConfig.prefsMap.get("bgDevice");
        if(bgDeviceAddress != null) return true;
        else return false;
    }
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View rootView = inflater.inflate(R.layout.fragment_care, container, false);			
			
		// "-1" means no meal state has been chosen yet. The start button refuses to proceed until a
		// meal-state listener replaces it.
		DetectResult.mealState = "-1";
		
		// Clear any drug selections left from an earlier instance, since the flags are static.
		drugOneSelected = 0;
		drugTwoSelected = 0;
		drugThreeSelected = 0;
		drugFourSelected = 0;
		
		headerText = (TextView) rootView.findViewById(R.id.detectHeaderText);
		connectionStatusText = (TextView) rootView.findViewById(R.id.connectionStatusText);
		deviceText = (TextView) rootView.findViewById(R.id.deviceText);		
		morningButton = (ImageButton) rootView.findViewById(R.id.morningButton);
		eatenOneButton = (ImageButton) rootView.findViewById(R.id.eatenOneButton);
		eatenTwoButton = (ImageButton) rootView.findViewById(R.id.eatenTwoButton);
		eatenThreeButton = (ImageButton) rootView.findViewById(R.id.eatenThreeButton);			
		drugOneLayout = (LinearLayout) rootView.findViewById(R.id.drugOneLayout);
		drugTwoLayout = (LinearLayout) rootView.findViewById(R.id.drugTwoLayout);
		drugThreeLayout = (LinearLayout) rootView.findViewById(R.id.drugThreeLayout);
		drugFourLayout = (LinearLayout) rootView.findViewById(R.id.drugFourLayout);
		drugOneIcon = (ImageView) rootView.findViewById(R.id.drugOneIcon);
		drugTwoIcon = (ImageView) rootView.findViewById(R.id.drugTwoIcon);
		drugThreeIcon = (ImageView) rootView.findViewById(R.id.drugThreeIcon);
		drugFourIcon = (ImageView) rootView.findViewById(R.id.drugFourIcon);
		drugOneLabel = (TextView) rootView.findViewById(R.id.drugOneLabel);
		drugTwoLabel = (TextView) rootView.findViewById(R.id.drugTwoLabel);
		drugThreeLabel = (TextView) rootView.findViewById(R.id.drugThreeLabel);
		drugFourLabel = (TextView) rootView.findViewById(R.id.drugFourLabel);
				
		// Header text is the care_header string followed by the user's full name.
		headerText.setText(this.getActivity().getString(R.string.care_header) + AppConfig.fullname);
		
		// A medicine option of "0" hides all four drug rows, so their flags stay at 0 because gone
		// views receive no clicks.
		if(AppConfig.medicineOption.equals("0")) {
			drugOneLayout.setVisibility(View.GONE);
			drugTwoLayout.setVisibility(View.GONE);
			drugThreeLayout.setVisibility(View.GONE);
			drugFourLayout.setVisibility(View.GONE);
		}
		
        //load care option list from server
		loadCareOptions();
		
		drugOneLayout.setOnClickListener(new DrugOneClickListener(this));
		drugTwoLayout.setOnClickListener(new DrugTwoClickListener(this));
		drugThreeLayout.setOnClickListener(new DrugThreeClickListener(this));
		drugFourLayout.setOnClickListener(new DrugFourClickListener(this));
		
		startButton = (Button) rootView.findViewById(R.id.startDetectBtn);
		
		//bluetooth settings
		connectionStatusText.setText("尚未連接設備");
		// The adapter comes from the system Bluetooth service.
		bluetoothManager = (BluetoothManager)
				this.getActivity().getSystemService(Context.BLUETOOTH_SERVICE);
		bluetoothAdapter = bluetoothManager.getAdapter();	
		// Enabling is requested through the activity with request code 0, so any result goes to
		// the activity and not to this fragment.
		if (!bluetoothAdapter.isEnabled()) {
		    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
		    this.getActivity().startActivityForResult(enableBtIntent, 0);
		}
		//bluetooth state listener
		IntentFilter bluetoothFilter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		bluetoothFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		this.getActivity().registerReceiver(bluetoothReceiver, bluetoothFilter);	
		
		morningButton.setOnClickListener(new MealStateZeroListener(this));
		eatenOneButton.setOnClickListener(new MealStateOneListener(this));
		eatenTwoButton.setOnClickListener(new MealStateTwoListener(this));
		eatenThreeButton.setOnClickListener(new MealStateThreeListener(this));
		startButton.setOnClickListener(new CareStartClickListener(this));		
				
		return rootView;
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreateView.
		this.getActivity().unregisterReceiver(bluetoothReceiver);
	}
}
