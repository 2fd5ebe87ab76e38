/*
 * Robolectric tests of the reminder alarms, run on a logged-in main screen against the local
 * ApiServer. They check the alarm list and the alarms scheduled with AlarmManager, toggling and
 * editing a reminder together with the preferences this writes, and that AlarmReceiver raises a
 * notification only for the current time.
 */
package com.solrino.igluco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AlarmTest extends AppTest {
    MainActivity main;

    AlarmListFragment open() throws Exception {
        main = logIn();
        // Drawer row 6 shows the alarm list fragment.
        return (AlarmListFragment) open(main, 6);
    }

    /** The categories ("alarm+day") of the alarms scheduled now. */
    List<String> scheduled() {
        // Reads the pending intents from the shadow alarm manager and takes the first category of
        // each saved intent.
        AlarmManager manager = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        List<String> categories = new ArrayList<String>();
        for (ScheduledAlarm alarm : shadowOf(manager).getScheduledAlarms()) {
            categories.add(shadowOf(alarm.operation).getSavedIntent().getCategories().iterator().next());
        }
        return categories;
    }

    String row(AlarmListFragment alarms, int position, int view) {
        // Builds a fresh row with no view to reuse and returns the text of the requested child
        // view.
        return ((TextView) alarms.adapter.getView(position, null, alarms.listView).findViewById(view)).getText().toString();
    }

    @Test
    public void listShowsTheDefaultsAndSchedulesEveryOpenAlarm() throws Exception {
        AlarmListFragment alarms = open();
        assertEquals(6, alarms.listView.getCount());
        assertEquals("Reminder 1", row(alarms, 0, R.id.txt_header));
        assertEquals("07:00", row(alarms, 0, R.id.txt_detail));
        // 42 is six open reminders, each scheduled once for each of seven days.
        assertEquals(42, scheduled().size());
    }

    @Test
    public void toggleSwitchesAnAlarmOffAndUnschedulesIt() throws Exception {
        AlarmListFragment alarms = open();
        alarms.adapter.getView(0, null, alarms.listView).findViewById(R.id.btn_toggle).performClick();
        // The flags are stored as the list's text, with index 0 flipped to "0".
        assertEquals("[0, 1, 1, 1, 1, 1]", main.getSharedPreferences("Open", 0).getString("Open", null));
        // Turning off the first reminder removes its seven alarms, 42 - 7 = 35, among them
        // category "1+0", reminder 1 on day 0.
        assertEquals(35, scheduled().size());
        assertFalse(scheduled().contains("1+0"));
    }

    @Test
    public void editingAnAlarmSavesItsTimeAndFlags() throws Exception {
        AlarmListFragment alarms = open();
        alarms.adapter.getView(2, null, alarms.listView).performClick();
        AlarmUpdateActivity edit = started(main, AlarmUpdateActivity.class);
        assertEquals("11:30", edit.timeText.getText().toString());
        edit.timeText.performClick();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(0, 0);
        press(DialogInterface.BUTTON_POSITIVE);
        edit.measureCheck.setChecked(false);
        edit.medicineCheck.setChecked(true);
        edit.findViewById(R.id.save_button).performClick();
        assertTrue(edit.isFinishing());

        // onResume is called directly so the list reloads what the editor saved.
        alarms.onResume();
        assertEquals("00:00", row(alarms, 2, R.id.txt_detail));
        long now = Calendar.getInstance().getTimeInMillis();
        for (ScheduledAlarm alarm : shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // 00:00 has always passed already today, so this holds only if the edited reminder is
            // scheduled on a later day.
            assertTrue("an alarm starts in the past", alarm.triggerAtTime > now);
        }
        // Measure starts as all "1", so only index 2, the edited row, becomes "0"; medicine starts
        // as 0, 1, 0, 1, 0, 1 and index 2 becomes "1".
        assertEquals("[1, 1, 0, 1, 1, 1]", main.getSharedPreferences("Measure", 0).getString("Measure", null));
        assertEquals("[0, 1, 1, 1, 0, 1]", main.getSharedPreferences("Medicine", 0).getString("Medicine", null));
    }

    @Test
    public void alarmAtItsTimeRaisesTheNotificationAndAPastOneNone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Calendar now = Calendar.getInstance();
        if (now.get(Calendar.HOUR_OF_DAY) == 0 && now.get(Calendar.MINUTE) == 0) {
            Thread.sleep(61000); // at 00:00 no time of the day is past
            now = Calendar.getInstance();
        }
        // One hour earlier, or one minute earlier within the first hour; neither part is zero
        // padded, so 14:05 gives "13:5" and 0:07 gives "0:6".
        String past = now.get(Calendar.HOUR_OF_DAY) > 0 ? (now.get(Calendar.HOUR_OF_DAY) - 1) + ":" + now.get(Calendar.MINUTE)
                : "0:" + (now.get(Calendar.MINUTE) - 1);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        context.sendBroadcast(new Intent(context, AlarmReceiver.class).putExtra("Time", past)
                .putExtra("Measure", "1").putExtra("Medicine", "1"));
        idle();
        // A time that has passed raises nothing.
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        String time = now.get(Calendar.HOUR_OF_DAY) + ":" + now.get(Calendar.MINUTE);
        // The same format for the current minute, with measuring off and medicine on, must give
        // the notification's second text.
        context.sendBroadcast(new Intent(context, AlarmReceiver.class).putExtra("Time", time)
                .putExtra("Measure", "0").putExtra("Medicine", "1"));
        idle();
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(context.getString(R.string.notification_text_two),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
