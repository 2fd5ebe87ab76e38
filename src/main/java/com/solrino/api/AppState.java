/*
 * Two mutable static fields, offsetCount and glucoseOffset, readable and writable from anywhere.
 */
package com.solrino.api;

public class AppState {
	public static int offsetCount;

	public static String glucoseOffset;

}
