/*
 * Screen where a phone number is entered. It keeps the display on, hides the action bar's home
 * icon, and hands the submit click to PhoneNextClickListener, which is given this activity.
 */
package com.solrino.igluco;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

public class PhoneWriteActivity extends Activity {

	EditText phoneInput;
	private Button submitButton;
	/**
	 * Public and not assigned anywhere in this class.
	 */
	public String phoneNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_write);
		
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
				 WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getActionBar().setDisplayShowHomeEnabled(false);
		
		submitButton = (Button) findViewById(R.id.phoneSubmitButton);
		
		phoneInput = (EditText) findViewById(R.id.phoneWriteInput);
		
		submitButton.setOnClickListener(new PhoneNextClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning false keeps the inflated menu from being shown.
		return false;
	}

}
