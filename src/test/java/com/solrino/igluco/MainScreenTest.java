/*
 * Checks the main screen's navigation drawer, its action-bar titles and the back-key dialog. The
 * drawer adapter reuses row views, so a header view recycled into a normal row must swap which
 * text is visible. Each drawer row either shows a fragment or, for rows with no part, opens the
 * device scan dialog. Parts that start a task when opened have it finished before the next row is
 * clicked.
 */
package com.solrino.igluco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.content.DialogInterface;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrino.api.DeviceScanDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainScreenTest extends AppTest {

    @Test
    public void everyDrawerRowOpensItsPartAndTheTitleFollows() throws Exception {
        MainActivity main = logIn();
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        View headerRow = drawer.getAdapter().getView(0, null, drawer);
        TextView header = (TextView) headerRow.findViewById(R.id.menu_header_text);
        // The header's sync time reads as the epoch start, time zero.
        assertEquals("Last sync: 1970-01-01 00:00", header.getText().toString());
        View recycled = drawer.getAdapter().getView(1, headerRow, drawer);
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.menu_list_text).getVisibility());
        assertEquals(View.GONE, recycled.findViewById(R.id.menu_header_text).getVisibility());

        // Indexed by drawer row: row 0 is the header and is skipped, and null marks rows that open
        // the scan dialog instead of a fragment.
        Class<?>[] parts = {null, CareFragment.class, BluetoothMeasureFragment.class, HistoryFragment.class,
            CareSettingsFragment.class, UserProfileFragment.class, AlarmListFragment.class, null,
            ContentFragment.class, LayoutFragment.class};
        String[] titles = main.getResources().getStringArray(R.array.menu_titles);
        for (int row = 1; row < parts.length; row++) {
            drawer.performItemClick(null, row, row);
            if (parts[row] == null) {
                assertTrue(ShadowDialog.getLatestDialog() instanceof DeviceScanDialog);
                continue;
            }
            Fragment part = shown(main);
            assertEquals(parts[row], part.getClass());
            // The titles array has no entry for the header, so row r takes titles[r - 1].
            assertEquals(titles[row - 1], main.getActionBar().getTitle());
            // The opened part's task is finished so that no load is left pending when the next row
            // replaces the part.
            if (part instanceof CareFragment) finish(((CareFragment) part).careOptionTask);
            if (part instanceof HistoryFragment) finish(((HistoryFragment) part).loadTask);
            if (part instanceof CareSettingsFragment) finish(((CareSettingsFragment) part).loadTask);
        }

        DrawerLayout drawerLayout = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        drawerLayout.openDrawer(Gravity.START, false);
        idle();
        // An open drawer shows the app name; closing it restores the title of the last part
        // opened, the final row, About.
        assertEquals("iGluco", main.getActionBar().getTitle());
        drawerLayout.closeDrawer(Gravity.START, false);
        idle();
        assertEquals("About", main.getActionBar().getTitle());
    }

    @Test
    public void backKeyAsksAndQuitFinishes() throws Exception {
        MainActivity main = logIn();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.blecontinue), dialogMessage());
        // The positive button of the back-key dialog finishes the main screen.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }
}
