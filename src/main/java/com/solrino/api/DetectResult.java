/*
 * Static fields carry one measurement between screens: CareStartClickListener writes the meal,
 * drug code, drug list and detect state before starting DetectActivity, while the reading and
 * history fields hold the last detection and the record being shown. Nothing here resets them, so
 * a value stays until something overwrites it.
 */
package com.solrino.api;

import java.util.ArrayList;

/**
 * The measurement being taken or the history record being shown.
 */
public class DetectResult {

	/** Meal state "0" to "3"; "-1" while none is chosen. */
	public static String mealState = "0";
	public static String drugCode;
	/**
	 * One shared list, cleared and refilled on each start rather than replaced.
	 */
	public static ArrayList drugList = new ArrayList();
	public static String detectState;
	/** Reference glucose in mg/dl for the calibration offset. */
	public static String referenceGlucose = "0";

	// Readings of the last detection
	public static String recordTime;
	public static String glucose;
	public static String secondReading;
	public static String thirdReading;
	public static String fourthReading;
	public static String fifthReading;
	public static String tempValue;
	public static String humidityValue;
	public static String secondTempValue;
	public static String secondHumidityValue;

	// History record
	public static String createdAt;
	public static String bg;
	public static String pulse;
	public static String bloodFlow;
	public static String hgb;
	public static String spo2;
	public static String bodyTemp;
	public static String bodyHumidity;
	public static String ambientTemp;
	public static String ambientHumidity;
	public static String columnsJson;
}
