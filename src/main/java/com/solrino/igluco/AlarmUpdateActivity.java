/*
 * Lets the user edit one stored alarm. onCreate reads the "position" extra, binds the views,
 * builds a time picker set to the stored time, attaches the listeners, and then fills the title,
 * time and both check boxes from the AppConfig lists at that index. The listener objects receive
 * this activity and work through its package-visible fields: timePicker, timeText, the check boxes
 * and position.
 */
package com.solrino.igluco;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solrino.api.AppConfig;

/**
 * Edits the alarm at index "position" in the AppConfig alarm lists. The title, time, measure and
 * medicine lists all need an entry at that index.
 */
public class AlarmUpdateActivity extends Activity {
	
	TimePickerDialog timePicker;

	TextView timeText;

	CheckBox measureCheck, medicineCheck;

	private Button saveButton;

	private TextView titleText;

	int position = 0;
	
	/**
	 * Left-pads a one-character number with a zero, so 7 becomes "07" and 12 stays "12".
	 */
	final String formatTwoDigits(int value){
		String text = String.valueOf(value);
		if(text.length()==1)
			text = "0"+text;
		return text;
	}
	
	private void bindViews() {
		titleText = (TextView)findViewById(R.id.dateView);
		timeText = (TextView)findViewById(R.id.timeView);
		measureCheck = (CheckBox)findViewById(R.id.first_check);
		medicineCheck = (CheckBox)findViewById(R.id.second_check);
		saveButton = (Button)findViewById(R.id.save_button);
		
	}
	
	private void bindListeners() {
		timeText.setOnClickListener(new ShowDialogClickListener(this));
		saveButton.setOnClickListener(new SaveAlarmClickListener(this));
	}
	
	private void createTimePicker() {
		
		// The stored slot is split on ":" and both parts are parsed, so "08:30" sets the picker to
		// hour 8, minute 30. A slot without a colon throws here.
		String[] parts=((String) AppConfig.timeSlots.get(position)).split(":");
		int hour = Integer.valueOf(parts[0]);
		int minute = Integer.valueOf(parts[1]);
		
		// Passing false turns off 24-hour display in the dialog. The hour it starts from is still
		// the 24-hour value parsed above.
		timePicker = new TimePickerDialog(this, new AlarmTimeSetListener(this), hour, minute, false);
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarmupdate);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
			    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				
			getActionBar().setDisplayShowHomeEnabled(false); // hide logo
			getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.dark_blue)));
		    TextView actionbarTitle = (TextView) findViewById(Resources.getSystem().getIdentifier("action_bar_title", "id", "android"));
			actionbarTitle.setTextColor(getResources().getColor(android.R.color.white));
			
			Intent result = getIntent();
			// If the extra is missing, the index falls back to 0.
			position = result.getIntExtra("position", 0);
			
			// Views have to be bound first, because createTimePicker's listeners and the field
			// fills below all use them.
			bindViews();
			
			createTimePicker();
			
			bindListeners();
			
			titleText.setText((CharSequence) AppConfig.alarmTitles.get(position));

			timeText.setText((CharSequence) AppConfig.timeSlots.get(position));

			// The boxes are only ever checked here. A slot that is not "1" leaves the box in its
			// layout state.
			if(AppConfig.measureSlots.get(position).equals("1"))
				measureCheck.setChecked(true);

			if(AppConfig.medicineSlots.get(position).equals("1"))
				medicineCheck.setChecked(true);

	}

}
