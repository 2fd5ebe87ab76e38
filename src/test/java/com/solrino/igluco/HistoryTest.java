/*
 * Checks the history list, its paging and pull-to-refresh, the record detail screen and the
 * monthly health-panel summary. The records are posted straight to the fake API. Each test sets up
 * the server first, then opens the history part at drawer position 3 and finishes its loadTask
 * before reading the list.
 */
package com.solrino.igluco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.solrino.api.ApiTask;
import com.solrino.api.ResponseCodec;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class HistoryTest extends AppTest {

    /** A record of user 1 made through the API: glucose, meal state and drugs. */
    void record(String bg, String meal, String medicine) throws Exception {
        // Every vital except glucose is fixed, so only glucose decides abnormal colouring in the
        // detail test; pulse 72 must keep the default colour there.
        api("POST", "/", "1", bg, "72", "300", "135", "98", "36.5", "40", "25", "50", meal, medicine, "0");
    }

    HistoryFragment openHistory(MainActivity main) throws Exception {
        HistoryFragment history = (HistoryFragment) open(main, 3);
        finish(history.loadTask);
        return history;
    }

    @Test
    public void listShowsTheNewestRecordsFirst() throws Exception {
        registerAnn();
        // Posted second, 180 must come first in the list. Meal state "2" shows as After meal, and
        // drug indexes 0 and 2 show as Drug 1 and Drug 3, counting from one.
        record("100", "0", "[]");
        record("180", "2", "[0, 2]");
        HistoryFragment history = openHistory(logIn());
        assertEquals(2, history.listView.getCount());
        View row = history.adapter.getView(0, null, history.listView);
        TextView glucose = (TextView) row.findViewById(R.id.txt_log_title);
        TextView meal = (TextView) row.findViewById(R.id.txt_log_type);
        TextView drugs = (TextView) row.findViewById(R.id.txt_title_flag_2);
        assertEquals("180", glucose.getText().toString());
        assertEquals("After meal", meal.getText().toString());
        assertEquals("Drug 1, Drug 3", drugs.getText().toString());
    }

    @Test
    public void noRecordsShowsTheEmptyToast() throws Exception {
        // No record is posted, so the load finds nothing and the screen says so with a toast.
        openHistory(logIn());
        assertEquals("No measurements yet.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullToRefreshReloadsTheFirstPage() throws Exception {
        MainActivity main = logIn();
        HistoryFragment history = openHistory(main);
        // The record is added after the first load, so the count reaches 1 only if the refresh
        // fetches again.
        record("120", "1", "[]");
        // SwipeRefreshLayout keeps its listener in a private field, so the listener is read by
        // reflection and called directly in place of a pull gesture.
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(history.refreshLayout, "mListener");
        listener.onRefresh();
        finish(history.loadTask);
        assertEquals(1, history.listView.getCount());
    }

    @Test
    public void scrollingToTheEndAddsTheNextPage() throws Exception {
        registerAnn();
        for (int i = 0; i < 12; i++) record(String.valueOf(100 + i), "0", "[]");
        HistoryFragment history = openHistory(logIn());
        // Twelve records but only ten rows: the first page holds ten.
        assertEquals(10, history.listView.getCount());
        // Selecting row 9 brings the last loaded row into view. The reflective calls then report a
        // touch scroll followed by idle, which is the change that makes the list ask for the next
        // page.
        history.listView.setSelection(9);
        idle();
        for (int state : new int[] {AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL, AbsListView.OnScrollListener.SCROLL_STATE_IDLE}) {
            ReflectionHelpers.callInstanceMethod(AbsListView.class, history.listView, "reportScrollStateChange",
                    ClassParameter.from(int.class, state));
        }
        finish(history.loadTask);
        assertEquals(12, history.listView.getCount());
        // The second page adds the remaining two rows, and the static currentPage holds the page
        // number, 2 here.
        assertEquals(2, HistoryFragment.currentPage);
    }

    @Test
    public void tappingARecordShowsItsDetailWithTheAbnormalColumns() throws Exception {
        registerAnn();
        record("180", "0", "[]");
        MainActivity main = logIn();
        HistoryFragment history = openHistory(main);
        history.adapter.getView(0, null, history.listView).performClick();
        HistoryDetailActivity detail = started(main, HistoryDetailActivity.class);
        assertEquals("180", HistoryDetailActivity.bgView.getText().toString());
        // Glucose 180 shows in the abnormal colour, while pulse keeps the default colour.
        assertEquals(main.getResources().getColor(R.color.abnormal_color), HistoryDetailActivity.bgView.getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.default_text_color), HistoryDetailActivity.pulseView.getCurrentTextColor());
        HistoryDetailActivity.closeButton.performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void healthPanelSumsTheMonth() throws Exception {
        registerAnn();
        record("180", "0", "[]");
        record("60", "0", "[]");
        record("100", "0", "[]");
        // The callback is a lambda, so it writes into a one-element array instead of reassigning a
        // local.
        String[] answer = new String[1];
        ApiTask task = new ApiTask();
        task.callback = result -> answer[0] = result;
        // The month is formatted from today, so the three records just posted fall inside it.
        finish(task.execute("GET", "/health-panel", "1", new SimpleDateFormat("yyyy-MM").format(new Date())));
        Map summary = ResponseCodec.parseCareSummary(answer[0]);
        // The codec's key names are used as they stand. height holds the maximum, 180, and low the
        // minimum, 60. average is (180 + 60 + 100) / 3 = 113.33, shown as 113.3. Each reading
        // falls in one band: one high, one low and one normal, three in all.
        assertEquals("180.0", summary.get("height"));
        assertEquals("60.0", summary.get("low"));
        assertEquals("113.3", summary.get("average"));
        assertEquals("1", summary.get("heightTimes"));
        assertEquals("1", summary.get("lowTimes"));
        assertEquals("1", summary.get("normalTimes"));
        assertEquals("3", summary.get("totalTimes"));
        // bgs lists the readings newest first, the reverse of the order in which they were posted.
        assertEquals("[\"100\",\"60\",\"180\"]", summary.get("bgs"));
    }
}
