/*
 * Saves the edited alarm slot. It reads the time text and the two check boxes as "1" or "0" and
 * writes them at activity.position into the three AppConfig slot lists. It then persists each list
 * under its own preferences key, shows a toast and closes the activity.
 */
package com.solrino.igluco;

import android.view.View;
import android.widget.Toast;

import com.solrino.api.AppConfig;
import com.solrino.api.PrefsStore;

class SaveAlarmClickListener implements View.OnClickListener {

	final AlarmUpdateActivity activity;

	SaveAlarmClickListener(AlarmUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String time = activity.timeText.getText().toString();
		String measure = String.valueOf(activity.measureCheck.isChecked() ? 1 : 0);
		String medicine = String.valueOf(activity.medicineCheck.isChecked() ? 1
				: 0);
		// position must be a valid index in all three lists, or List.set throws
		// IndexOutOfBoundsException.
		AppConfig.timeSlots.set(activity.position, time);
		AppConfig.measureSlots.set(activity.position, measure);
		AppConfig.medicineSlots.set(activity.position, medicine);
		PrefsStore.saveList(activity, "Time", AppConfig.timeSlots);
		PrefsStore.saveList(activity, "Measure", AppConfig.measureSlots);
		PrefsStore.saveList(activity, "Medicine", AppConfig.medicineSlots);
		Toast.makeText(activity, activity.getString(R.string.taskdone),
				Toast.LENGTH_LONG).show();
		activity.finish();
	}
}
