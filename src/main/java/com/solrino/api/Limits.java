package com.solrino.api;

public class Limits {

	public static String emptyText = "";

	/**
	 * Each min/max pair below keeps min under max, for example 70.0 to 169.0.
	 */
	public static double minLimitA = 70.0, maxLimitB = 169.0;

	public static double minLimitC = 70.0, maxLimitD = 110.0,
			minLimitE=70.0,maxLimitF = 169.0,
			minLimitG=70.0,maxLimitH = 140.0,
			minLimitI = 70.0, maxLimitJ = 110.0,
			maxLimitK=110.0,
			maxLimitL=160.0,
			minLimitM=94.0,
			minLimitN=100.0,
			maxLimitO=220.0,
			maxLimitP=400.0;

	/**
	 * lowThreshold must stay below highThreshold.
	 */
	public static int lowThreshold = 60, highThreshold = 100;
	/** initial unit is mg/dL */
	public static String unitLabel = "mg/dL";
	
}
