/*
 * Turns a scheduled alarm broadcast into a reminder notification. It reads the "Time"
 * ("hour:minute"), "Measure" and "Medicine" extras, and returns early when the time check finds
 * the alarm earlier than now. Otherwise it wakes the screen, posts a notification whose text
 * depends on which of the two flags is "1", and releases the wake lock. Tapping the notification
 * opens MainActivity on top of its declared parent stack.
 */
package com.solrino.igluco;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		String alarmTime = intent.getStringExtra("Time");
		String alarmMeasure = intent.getStringExtra("Measure");
		String alarmMedicine = intent.getStringExtra("Medicine");

		Log.d("AlarmReceiver", "[AlarmReceiver] onReceive - "+alarmTime);

		// "Time" must be "hour:minute" with numeric parts, because both halves are parsed as
		// integers right below.
		String[] alarmParts = alarmTime.split(":");
		int alarmHour = Integer.valueOf(alarmParts[0]);
		int alarmMinute = Integer.valueOf(alarmParts[1]);

		Calendar currentCal = Calendar.getInstance();
		int currentHour = currentCal.get(Calendar.HOUR_OF_DAY);
		int currentMinute = currentCal.get(Calendar.MINUTE);

		// The early return fires if either field alone is smaller, and then no wake lock is taken
		// and no notification is posted for this broadcast.
		if(alarmHour < currentHour || alarmMinute < currentMinute){
			return;
		}

		PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
		// The wake lock is taken before the notification is built and released only after it is
		// posted, so the screen is turned on while the reminder appears.
		WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, getClass().getName());
		wl.acquire();

		// Notification
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

		mBuilder.setPriority(Notification.PRIORITY_MAX);
		mBuilder.setSmallIcon(R.drawable.ic_notification);
		mBuilder.setContentTitle(context.getString(R.string.notification_title));

		// Both flags "1" picks text three, only Measure picks text one, only Medicine picks text
		// two, and neither picks text four. Any value other than "1" counts as off.
		if(alarmMeasure.equals("1")&&alarmMedicine.equals("1")){
			mBuilder.setContentText(context.getString(R.string.notification_text_three));
		}else{
			if(alarmMeasure.equals("1")){
				mBuilder.setContentText(context.getString(R.string.notification_text_one));
			}else{
				if(alarmMedicine.equals("1")){
					mBuilder.setContentText(context.getString(R.string.notification_text_two));
				}else
					mBuilder.setContentText(context.getString(R.string.notification_text_four));

			}
		}
		mBuilder.setTicker(context.getString(R.string.notification_ticker));
		mBuilder.setWhen(System.currentTimeMillis());
		mBuilder.setAutoCancel(true);
		mBuilder.setDefaults(Notification.DEFAULT_ALL);

		Intent i = new Intent(context, MainActivity.class); // Main Activity 가 호출된다.
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		stackBuilder.addParentStack(MainActivity.class);
		stackBuilder.addNextIntent(i);
		// Each broadcast gets its own PendingIntent because the request code comes from uptime.
		// The int cast keeps only the low 32 bits of that long.
		PendingIntent resultIntent = stackBuilder.getPendingIntent(
				(int) SystemClock.uptimeMillis(),
				PendingIntent.FLAG_UPDATE_CURRENT
		);

		mBuilder.setContentIntent(resultIntent);

		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The id is always 1, so each new reminder replaces any one still showing instead of
		// adding another.
		mNotificationManager.notify(1, mBuilder.build());

		wl.release();
	}

}
