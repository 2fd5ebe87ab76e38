/*
 * Static fields hold the app's shared state: debug and screen flags, a main-thread handler with
 * its pending timeout task, the Bluetooth link and its streams, the logged-in user's profile, and
 * the reminder settings. Any thread reads and writes them directly, so each value lasts for the
 * life of the process, and code that relies on one must run after whatever sets it.
 */
package com.solrino.api;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

/**
 * Process-wide settings and session values shared by the screens, the API calls and the
 * Bluetooth threads.
 */
public class AppConfig {

	public static boolean debug = false;
	public static boolean registerVisible = true;
	/**
	 * Bound to the main looper, so runnables posted from background threads run on the UI thread.
	 */
	public static Handler handler = new Handler(Looper.getMainLooper());
	public static Runnable timeoutTask;
	public static boolean progressActive;

	/** The last preference file read by PrefsStore.loadAllPrefs. */
	public static Map prefsMap;

	/** Bluetooth link: 0 connecting, 1 connected, 2 idle or lost. */
	public static volatile int state = 2;
	public static int connectStatus;
	public static int pairResult;
	public static InputStream inputStream;
	public static OutputStream outputStream;
	public static String pairedDeviceName = "";

	public static String location;
	/**
	 * Read without a null check when the main screen builds its drawer header and when the care
	 * start button is pressed, so it must be set before either.
	 */
	public static Date lastDetectTime;
	public static String measureTime = "";
	public static String dateText = "";

	// Logged-in user
	public static String loginToken;
	public static String userId;
	public static String account;
	public static String password;
	public static String fullname;
	public static String gender;
	public static String mobile;
	public static String email;
	public static String birthday;
	public static String age;
	public static String height;
	public static String weight;
	/** "glucose_type": 0 normal, 1 and 2 the two risk levels. */
	public static String glucoseType;
	public static String morningGlucose;
	public static String unit = "mg/dl";

	// Reminder alarms, one entry per alarm
	public static ArrayList alarmTitles;
	public static ArrayList timeSlots;
	public static ArrayList measureSlots;
	public static ArrayList medicineSlots;
	public static ArrayList openSlots;
	/**
	 * Default settings for six reminder slots; the four option lists line up by index, so the
	 * first slot is 07:00 with measuring on, medicine off and the alarm open.
	 */
	public static ArrayList timeOptions = new ArrayList(Arrays.asList(
			"07:00", "09:00", "11:30", "13:30", "17:30", "21:00"));
	public static ArrayList measureOptions = new ArrayList(Arrays.asList("1", "1", "1", "1", "1", "1"));
	public static ArrayList medicineOptions = new ArrayList(Arrays.asList("0", "1", "0", "1", "0", "1"));
	public static ArrayList openOptions = new ArrayList(Arrays.asList("1", "1", "1", "1", "1", "1"));
	public static ArrayList titleOptions;

	/** "0" hides the drug rows of the measuring screens. */
	public static String medicineOption = "1";
	public static ArrayList<String> mealLabels;
	public static ArrayList<String> medicineLabels;
	public static int selectedMenuPosition;
	public static String pushExtras;
}
