/*
 * Default measurement limits as public static min and max pairs, plus a unit label and an email
 * string. All are non-final, so any code can overwrite them.
 */
package com.solrino.api;

public class Limits {

	public static String email = "";

	/**
	 * The current range starts equal to the mealOne range, 70 to 169.
	 */
	public static double currentMin = 70.0, currentMax = 169.0;

	public static double morningMin = 70.0, morningMax = 110.0,
			mealOneMin=70.0,mealOneMax = 169.0,
			mealTwoMin=70.0,mealTwoMax = 140.0,
			mealThreeMin = 70.0, mealThreeMax = 110.0,
			hgbMin=110.0,
			hgbMax=160.0,
			spo2Min=94.0,
			spo2Max=100.0,
			bloodFlowMin=220.0,
			bloodFlowMax=400.0;

	/**
	 * pulseMin must stay below pulseMax.
	 */
	public static int pulseMin = 60, pulseMax = 100;
	/** initial unit is mg/dL */
	public static String unitLabel = "mg/dL";
	
}
