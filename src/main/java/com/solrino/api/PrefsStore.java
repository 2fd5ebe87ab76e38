/*
 * Reads and writes lists and maps in SharedPreferences. Each key gets its own private file.
 * saveList stores a list as its toString text under the same key. loadList reads that text back
 * through parseStoredList, or falls back to default option lists in AppConfig when the file is
 * empty. saveMap and initDefaultUserInfo write string maps. loadAllPrefs copies a whole file into
 * AppConfig.prefsMap.
 */
package com.solrino.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrino.igluco.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PrefsStore {

	/**
	 * @category parse string to list
	 */
	private static ArrayList parseStoredList(String key, String str) {
		// Takes the map's text form and strips the brackets and every space. For example, key
		// Title and "{Title=[Mr, Ms]}" become "Mr,Ms", which splits into [Mr, Ms]. Spaces inside
		// items are lost too, and an item holding a comma splits in two.
		str = str.replace("{" + key + "=[", "").replace("]}", "")
				.replaceAll(" ", "");
		// An empty stored list, "[]", comes back as one empty-string element, because splitting ""
		// yields [""].
		ArrayList strList = new ArrayList(Arrays.asList(str.split(",")));

		return strList;
	}

	/**
	 * @category load all saved preferences
	 * @param context
	 * @param keyType
	 */
	public static void loadAllPrefs(Context context, String keyType) {
		// This replaces AppConfig.prefsMap with a snapshot of the file.
		SharedPreferences myPref = context.getSharedPreferences(keyType, Context.MODE_PRIVATE);
		AppConfig.prefsMap = myPref.getAll();
	}

	/**
	 * @category save current arraylist on preference with key
	 */
	public static void saveList(Context context, String key, ArrayList data) {
		SharedPreferences pref = context.getSharedPreferences(key, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = pref
				.edit();
		// Clearing first leaves the file holding only this one entry, which loadList's parsing
		// relies on.
		prefEditor.clear();
		String strData = data + "";
		prefEditor.putString(key, strData);
		prefEditor.commit();
	}

	/**
	 * @category save data on preference with key
	 */
	public static void saveMap(Context context, String strKey, Map mapData) {
		SharedPreferences pref = context.getSharedPreferences(strKey, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = pref
				.edit();
		// Unlike saveList, this adds to the file without clearing it, and every value must be a
		// String or the cast fails.
		Set set = mapData.keySet();
		Iterator it = set.iterator();
		while (it.hasNext()) {
			String strKeyChild = (String) it.next();
			String strDataChild = (String) mapData.get(strKeyChild);
			prefEditor.putString(strKeyChild, strDataChild);
		}
		prefEditor.commit();
	}

	/**
	 * @category load saved list from preference
	 * @param context
	 * @param keyType
	 */
	public static ArrayList loadList(Context context, String keyType) {
		SharedPreferences myPref = context.getSharedPreferences(keyType, Context.MODE_PRIVATE);
		Map<String, String> map = (Map<String, String>) myPref.getAll();
		ArrayList list = new ArrayList();
		// Any stored entry is parsed. An empty file falls back to the defaults below.
		if (map.size() > 0) {
			list = parseStoredList(keyType, map + "");
		} else {
			// titleOptions is rebuilt from string resources on every empty-file load, whatever the
			// key.
			AppConfig.titleOptions = new ArrayList(Arrays.asList(
					context.getString(R.string.any),
					context.getString(R.string.mr), context.getString(R.string.ms),
					context.getString(R.string.mrs),
					context.getString(R.string.dr), context.getString(R.string.ot)));

			if (keyType.equals("Title")) {
				// The default list is the AppConfig object itself, not a copy, so changes to the
				// returned list change the shared default. An unknown key returns an empty list.
				list = AppConfig.titleOptions;
			} else if (keyType.equals("Time")) {
				list = AppConfig.timeOptions;
			} else if (keyType.equals("Measure")) {
				list = AppConfig.measureOptions;
			} else if (keyType.equals("Medicine")) {
				list = AppConfig.medicineOptions;
			} else if (keyType.equals("Open")) {
				list = AppConfig.openOptions;
			}
		}
		return list;
	}

	/**
	 * @init defualt user information
	 * @param context
	 * @param strKey
	 */
	public static void initDefaultUserInfo(Context context, String strKey) {
		Map mapData = new HashMap<Object, Object>();
		// Only "UserInfo" gets the six empty fields. Any other key commits an empty map, which
		// changes nothing.
		if ("UserInfo".equals(strKey)) {
			mapData.put("UserID", "");
			mapData.put("UserFullname", "");
			mapData.put("UserMobile", "");
			mapData.put("UserEmail", "");
			mapData.put("UserGender", "");
			mapData.put("LoginToken", "");
		}
		saveMap(context, strKey, mapData);
	}
}
