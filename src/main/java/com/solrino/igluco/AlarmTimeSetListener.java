/*
 * Writes the time picked in the dialog into the alarm screen's time text as hour, colon, minute,
 * each passed through the activity's formatTwoDigits.
 */
package com.solrino.igluco;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class AlarmTimeSetListener implements TimePickerDialog.OnTimeSetListener {

	final AlarmUpdateActivity activity;

	AlarmTimeSetListener(AlarmUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeSet(TimePicker view, int hour, int min) {
		// SaveAlarmClickListener later reads this text back as the slot's stored time, so the text
		// must hold exactly this form.
		activity.timeText.setText(new StringBuilder()
				.append(activity.formatTwoDigits(hour)).append(":")
				.append(activity.formatTwoDigits(min)).toString());
	}
}
