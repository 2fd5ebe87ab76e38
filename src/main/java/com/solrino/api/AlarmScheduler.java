/*
 * Sets and clears daily wake-up alarms that broadcast to AlarmReceiver, with seven alarms for each
 * reminder entry. scheduleAlarms first clears the earlier alarms through cancelAlarms. It then
 * walks four parallel lists by index and sets alarms only for enabled entries. Each alarm is keyed
 * by a category "<id>+<j>", where id is the entry's 1-based index and j runs from 0 to 6. Both
 * methods must build that category the same way, or cancellation misses.
 */
package com.solrino.api;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.solrino.igluco.AlarmReceiver;

import java.util.ArrayList;
import java.util.Calendar;

public class AlarmScheduler {
  /**
   * Only the list's size is used: each entry 1..size gets its seven categories rebuilt. Extras
   * play no part in PendingIntent matching, so an Intent with the same target and category finds
   * the one registered earlier.
   */
  public static void cancelAlarms( Context context, ArrayList arrAlarmIDs ){
    Intent intent;
    PendingIntent pendingIntent;
    AlarmManager manager;
    for (int i = 0 ; i < arrAlarmIDs.size() ; i++){
      int _id = i+1;
      for( int j = 0 ; j < 7 ; j++ ){
        intent = new Intent(context, AlarmReceiver.class);
        intent.addCategory(String.valueOf(_id)+"+"+j);
        intent.putExtra( "msg", "\u50b3\u8a0a\u606f\u7d66\u9b27\u9418" );
        pendingIntent = PendingIntent.getBroadcast( context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(pendingIntent);
      }
    }
  }

  public static void scheduleAlarms( Context context, ArrayList arrAlarmTime,
                                     ArrayList arrAlarmMeasure,
                                     ArrayList arrAlarmMedicine, ArrayList arrAlarmStatus ){

    Intent intent;
    PendingIntent pendingIntent;
    AlarmManager manager;

    // Clearing first means an entry whose status is no longer "1" loses the alarms it had before.
    AlarmScheduler.cancelAlarms( context, arrAlarmTime );

    for (int i = 0 ; i < arrAlarmTime.size() ; i++){
      int _id = i+1;
      // All four lists are read at the same index, so each must hold at least as many entries as
      // the time list.
      if( ((String) arrAlarmStatus.get(i)).equals("1") ){
        // Times must be "HH:mm": "07:30" gives hour 7 and minute 30. A missing colon or a
        // non-number throws and stops scheduling the rest.
        String timestr[] = ((String) arrAlarmTime.get(i)).split(":");
        int hour   = Integer.valueOf(timestr[0]);
        int minute = Integer.valueOf(timestr[1]);
        Calendar cal = Calendar.getInstance();
        for( int j = 0 ; j < 7 ; j++ ){
          cal.add(Calendar.DAY_OF_MONTH, (j));
          cal.set(Calendar.HOUR_OF_DAY, hour);
          cal.set(Calendar.MINUTE, minute);
          cal.set(Calendar.SECOND, 0);
          intent = new Intent(context, AlarmReceiver.class);
          intent.addCategory(String.valueOf(_id)+"+"+j);
          intent.putExtra( "Time"     , (String) arrAlarmTime.get(i) );
          intent.putExtra( "Measure"  , (String) arrAlarmMeasure.get(i) );
          intent.putExtra( "Medicine" , (String) arrAlarmMedicine.get(i) );
          pendingIntent = PendingIntent.getBroadcast( context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
          manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
          // a time of day already past today starts tomorrow
          manager.setRepeating( AlarmManager.RTC_WAKEUP,
                                cal.before(Calendar.getInstance()) ? cal.getTimeInMillis() + AlarmManager.INTERVAL_DAY : cal.getTimeInMillis(),
                                AlarmManager.INTERVAL_DAY,
                                pendingIntent);
        } //end for j
      } //end if
    } // end for loop
  }
}
