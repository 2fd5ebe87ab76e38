/*
 * The app's main screen hosts a navigation drawer whose rows swap fragments into the content
 * frame, with row 7 opening the device scan dialog instead. It also registers for forwarded push
 * messages, posts the user id to its message handler once created, and tells the push library when
 * it resumes and pauses. The back key never leaves directly and asks to disconnect instead.
 */
package com.solrino.igluco;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.solrino.adapter.MenuAdapter;
import com.solrino.api.AppConfig;
import com.solrino.api.DeviceScanDialog;
import com.solrino.api.DialogUtils;
import com.solrino.api.DrawerItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * The main screen: a navigation drawer that opens each part of the app.
 */
public class MainActivity extends Activity {
    /**
     * True only between onResume and onPause; it is static so code outside the activity can check
     * whether the screen is showing.
     */
    public static boolean isActivityVisible = false;

    CharSequence currentTitle;
    CharSequence appTitle;
    DrawerLayout drawerLayout;
    ListView drawerList;
    DrawerToggle drawerToggle;
    ArrayList<DrawerItem> items = new ArrayList<DrawerItem>();
    MenuAdapter menuAdapter;

    final Handler messageHandler = new AliasHandler(this);
    final TagAliasCallback aliasCallback = new AliasResultCallback(this);
    final TagAliasCallback tagsCallback = new TagResultCallback(this);
    private final BroadcastReceiver messageReceiver = new MessageReceiver(this);

    /**
     * Drawer rows map one to one onto positions here, since row 0 is the sync-time header and the
     * menu titles start at row 1. Row 7 and any unmapped position, the header included, leave the
     * fragment and title as they were but still refresh the list and close the drawer.
     */
    public void selectItem(int position) {
        AppConfig.selectedMenuPosition = position;
        Fragment fragment = null;
        switch (position) {
            case 1: fragment = new CareFragment(); break;
            case 2: fragment = new BluetoothMeasureFragment(); break;
            case 3: fragment = new HistoryFragment(); break;
            case 4: fragment = new CareSettingsFragment(); break;
            case 5: fragment = new UserProfileFragment(); break;
            case 6: fragment = new AlarmListFragment(); break;
            case 7: new DeviceScanDialog(this, android.R.style.Theme_Holo_Light_Dialog).show(); break;
            case 8: fragment = new ContentFragment(); break;
            case 9: fragment = new LayoutFragment(); break;
        }
        if (fragment != null) {
            getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
            // The title comes from the same row list the drawer shows, so menu_titles needs at
            // least nine entries to reach position 9.
            currentTitle = items.get(position).getTitle();
            getActionBar().setTitle(currentTitle);
        }
        menuAdapter.notifyDataSetChanged();
        drawerLayout.closeDrawer(drawerList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        currentTitle = appTitle = getTitle();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.left_drawer);

        // Row 0 is the header with the last sync time
        items.add(new DrawerItem(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(AppConfig.lastDetectTime),
                R.drawable.ic_menu, R.drawable.ic_menu_2));
        for (String title : getResources().getStringArray(R.array.menu_titles)) {
            items.add(new DrawerItem(title, R.drawable.ic_menu, R.drawable.ic_menu_2));
        }
        menuAdapter = new MenuAdapter(this, items);
        drawerList.setAdapter(menuAdapter);
        drawerList.setOnItemClickListener(new DrawerItemClickListener(this));

        drawerToggle = new DrawerToggle(this, this, drawerLayout, R.drawable.ic_drawer,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);

        // Paired with the unregister in onDestroy; this receiver shows each forwarded push message
        // in a dialog.
        registerReceiver(messageReceiver, new IntentFilter("com.solrino.igluco.MESSAGE_RECEIVED_ACTION"));
        // Sends message 1001, carrying the logged-in user id, to messageHandler right after setup.
        messageHandler.sendMessage(messageHandler.obtainMessage(1001, AppConfig.userId));

        // Only on a fresh start; after recreation the fragment manager restores the shown
        // fragment, and replacing it would lose that.
        if (savedInstanceState == null) {
            selectItem(1);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate so the toggle icon matches the drawer state restored with the views.
        drawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle gets the home button first; only items it does not handle reach the default
        // handling.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed in every case, so the back key alone never finishes this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogUtils.showDisconnectConfirm(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityVisible = true;
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityVisible = false;
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super, so the receiver does not outlive the activity that registered
        // it.
        unregisterReceiver(messageReceiver);
        super.onDestroy();
    }
}
