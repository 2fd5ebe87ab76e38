/*
 * Changes the action bar title as the navigation drawer opens and closes, on top of the toggle
 * behaviour of ActionBarDrawerToggle.
 */
package com.solrino.igluco;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerToggle extends ActionBarDrawerToggle {
    final MainActivity outer;

    DrawerToggle(MainActivity mainActivity, Activity activity, DrawerLayout drawerLayout, int drawableRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, drawableRes, openDrawerContentDescRes, closeDrawerContentDescRes);
        outer = mainActivity;
    }

    @Override
    public void onDrawerClosed(View view) {
        // Closing the drawer restores the title of the current screen. invalidateOptionsMenu makes
        // the activity rebuild its action bar menu for the new state.
        outer.getActionBar().setTitle(outer.currentTitle);
        outer.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // While the drawer is open, the action bar shows the app title instead.
        outer.getActionBar().setTitle(outer.appTitle);
        outer.invalidateOptionsMenu();
    }
}
