/*
 * Runs one measurement session through static state shared with its helper threads and handler.
 * onCreate clears the reading fields, loads the saved device address and starts
 * BluetoothStartThread only if an address exists. Worker threads report progress by setting
 * statusMessage or detailMessage and sending a code to uiHandler, which changes the views on the
 * main thread. startConnection runs DetectThread alongside DetectWatchdogThread. openDetail
 * applies the calibration offset once enough samples exist, copies the readings into DetectResult
 * and hands over to DetectDetailActivity.
 */
package com.solrino.igluco;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrino.api.AppConfig;
import com.solrino.api.AppState;
import com.solrino.api.ConnectionManager;
import com.solrino.api.DetectResult;
import com.solrino.api.PrefsStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DetectActivity extends Activity {

	/*
	 * XXX Class Variable
	 */
	private static BluetoothStartThread bluetoothThread;

	/*
	 * XXX Public Variable
	*/
	public static TextView statusText;
	public static TextView detailText;
	public static ImageView leftProgressImage;
	public static ImageView rightProgressImage;

	/*
	 * XXX Managable
	*/
	public static String statusMessage;
	public static String detailMessage;
	/**
	 * The field is static so the handler and helper threads can reach it. startConnection replaces
	 * it and closes the socket first when one was already set.
	 */
	public static DetectThread detectThread;
	public static DetectWatchdogThread watchdogThread;

	/*
	 * XXX Flag
	*/
	public static Boolean detailOpened = false;
	/**
	 * Guards showProgressAnimation so the frame animations start only once per session. onCreate
	 * resets it to false.
	 */
	public static Boolean animating = false;

	/*
	 * XXX Detect Dataset
	*/
	public static String recordTime = "";
	public static String glucose = "";
	public static String secondReading = "";
	public static String thirdReading = "";
	public static String fourthReading = "";
	public static String fifthReading = "";
	public static String tempValue = "";
	public static String humidityValue = "";
	public static String secondTempValue = "";
	public static String secondHumidityValue = "";

	/*
	 * XXX Timeout Handler
	*/
	public static int heartbeatCounter = 0;
	
	/**
	 * Created when the class initializes. With no Looper passed, it binds to the Looper of the
	 * thread that initializes DetectActivity.
	 */
	public static Handler uiHandler = new DetectHandler();
	
	/**
	 * Stays null when no "bgDevice" preference is saved, and in that case onCreate starts no
	 * Bluetooth thread.
	 */
	public String bgDeviceAddress = null;
	
	/*
	 * XXX Local Methods
	*/
	float applyOffset(float f){
		// Only glucoseType "2" is adjusted: meal state "0" adds 5 and "2" adds 20, e.g. 100 becomes
		// 105 in state "0". Other cases return the value unchanged.
		float rv = f;
		if(AppConfig.glucoseType.equals("2")){

			if(DetectResult.mealState.equals("0")){
				rv += 5;
			}else{
				if(DetectResult.mealState.equals("2")){
					rv += 20;
				}
			}

		}

		return rv;
	}
	
	public static void showProgressAnimation(){
		// Repeat calls return at once. The first call sends code 2 to show the progress images and
		// then restarts both frame animations from the start.
		if(animating)
			return;
		animating = true;
		DetectActivity.uiHandler.sendEmptyMessage(2);
		
		AnimationDrawable frameAnimationOne = (AnimationDrawable) DetectActivity.leftProgressImage.getBackground();
		frameAnimationOne.stop();
		frameAnimationOne.start();
		
		AnimationDrawable frameAnimationTwo = (AnimationDrawable) DetectActivity.rightProgressImage.getBackground();
		frameAnimationTwo.stop();
		frameAnimationTwo.start();
		
	}
	
	public void sendCommand(String command) {
		try {
			// Blocks the calling thread for half a second before every write.
			Thread.sleep(500);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		try {

			String s = command;
			// The command is sent as UTF-8 bytes on the output stream held in AppConfig.
			byte[] sendData = s.getBytes("UTF-8"); // C Send Data
			AppConfig.outputStream.write(sendData);
			System.out.println("sendTestCmd => " + s);

		} catch (Exception e) {
		}
	}
	
	public boolean loadBluetoothAddress(){
		boolean succeed = true;
		
		// Loads the "Mac" preference set into AppConfig.prefsMap, and the device address is read
		// from there.
		PrefsStore.loadAllPrefs(this, "Mac");
		bgDeviceAddress = (String) AppConfig.prefsMap.get("bgDevice");
		
		if (bgDeviceAddress == null) {
			succeed = false;
		}
		
		return succeed;
	}

	public void waitForConnection(){
		// Checks once a second until the shared state becomes 1, then starts the reading threads.
		// The calling thread is blocked for as long as that takes.
		while (AppConfig.state != 1) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		startConnection();
	}
	
	public void startConnection(){
		
		// When an earlier DetectThread exists, the socket is closed and the reference dropped
		// before a new reader is created.
		if(detectThread != null){
			ConnectionManager.closeSocket();
			detectThread = null;
		}
		detectThread = new DetectThread(this);
		detectThread.start();

		if(watchdogThread != null){
			watchdogThread = null;
		}
		watchdogThread = new DetectWatchdogThread(this);
		watchdogThread.start();
		
	}
	
	public void recordDetectTime(){

		Date current = new Date();

		// 180000 ms is three minutes. A new time is stored only when the last one is more than
		// three minutes old, so a detection two minutes after the last save writes nothing.
		// lastDetectTime must not be null here.
		if((current.getTime() - AppConfig.lastDetectTime.getTime()) > 180000){
			AppConfig.lastDetectTime = current;

			SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Map<String, String> testTimePrefSet = new HashMap<String, String>();
			testTimePrefSet.put("LastDetectTime",mFormat.format(AppConfig.lastDetectTime));
			PrefsStore.saveMap(this, "LastDetectTime", testTimePrefSet);
		}
	}
	
	public void showDetectFailure(){
		
		// Shows the failure text, keeps it on screen for five seconds and then closes the
		// activity. The sleep blocks the caller, which is the watchdog thread.
		statusMessage = getString(R.string.detect_fail_time);
		uiHandler.sendEmptyMessage(1);
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		finish();
		
	}
	
	public void startTimeoutWatch(){
		// DetectWaitRunnable runs on its own thread and closes this screen once the shared state
		// becomes 2.
		new Thread( new DetectWaitRunnable(this)).start();
	}
	
	public void openDetail(){

		// After 20 calibration samples, the averaged offset is subtracted. For example, glucose
		// "120" with offset "5.0" becomes "115.0". Both strings must then parse as floats.
		if(AppState.offsetCount>=20)
			glucose = String.valueOf(Float.valueOf(glucose)-Float.valueOf(AppState.glucoseOffset));

		// DetectDetailActivity reads the readings from DetectResult, so they are copied there
		// before it starts.
		DetectResult.recordTime = recordTime;
		DetectResult.glucose = glucose;
		DetectResult.secondReading = secondReading;
		DetectResult.thirdReading = thirdReading;
		DetectResult.fourthReading = fourthReading;
		DetectResult.fifthReading = fifthReading;
		DetectResult.tempValue = tempValue;
		DetectResult.humidityValue = humidityValue;
		DetectResult.secondTempValue = secondTempValue;
		DetectResult.secondHumidityValue = secondHumidityValue;

		Intent intent = new Intent();
		intent.setClass(this, DetectDetailActivity.class);
		startActivity(intent);
		// finish removes this screen from the back stack once the detail screen is launched.
		finish();

	}
	
	/*
	 * XXX On Create
	*/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detect);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
			    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				
			getActionBar().setDisplayShowHomeEnabled(false); // hide logo
		
		statusText = (TextView) this.findViewById(R.id.detect_status_text);
		detailText = (TextView) this.findViewById(R.id.detect_status_detail_text);
		
		leftProgressImage = (ImageView)this.findViewById(R.id.progress_left);
		leftProgressImage.setBackgroundResource(R.drawable.left_event);
		leftProgressImage.setVisibility(View.GONE);
		
		rightProgressImage = (ImageView)this.findViewById(R.id.progress_right);
		rightProgressImage.setBackgroundResource(R.drawable.right_event);
		rightProgressImage.setVisibility(View.GONE);
		
		// Static fields outlive the activity, so every new session clears the threads, flags and
		// readings left over from the previous one.
		detectThread = null;
		watchdogThread = null;

		detailOpened = false;
		
		animating = false;

		recordTime = "";
		glucose = "";
		secondReading = "";
		thirdReading = "";
		fourthReading = "";
		fifthReading = "";
		tempValue = "";
		humidityValue = "";
		secondTempValue = "";
		secondHumidityValue = "";
		
		// With no saved address, no thread starts and nothing connects.
		boolean isLoaded = loadBluetoothAddress();
		if (isLoaded) {
			bluetoothThread = new BluetoothStartThread(this);
			bluetoothThread.start();
		}
		
	}

}
