/*
 * Shows the alarm activity's time picker on click; the activity must have created timePicker
 * before this runs.
 */
package com.solrino.igluco;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {

	final AlarmUpdateActivity activity;

	ShowDialogClickListener(AlarmUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.timePicker.show();
	}
}
