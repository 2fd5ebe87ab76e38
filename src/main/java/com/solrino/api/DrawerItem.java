/*
 * Holds one drawer row's title, its normal and selected icon resources, and a counter that starts
 * as "0" and hidden; with no setters, every value is fixed at construction.
 */
package com.solrino.api;

/**
 * A row of the navigation drawer.
 */
public class DrawerItem {
	private String title;
	private int icon;
	private int selectedIcon;
	private String count = "0";
	private boolean counterVisible = false;

	public DrawerItem(String title, int icon, int selectedIcon) {
		this.title = title;
		this.icon = icon;
		this.selectedIcon = selectedIcon;
	}

	public String getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}

	public int getSelectedIcon() {
		return selectedIcon;
	}

	public boolean isCounterVisible() {
		return counterVisible;
	}

	public String getCount() {
		return count;
	}
}
