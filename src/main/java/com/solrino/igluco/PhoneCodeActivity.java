/*
 * Screen where a code is entered. It keeps the display on, hides the action bar's home icon, and
 * hands the submit click to PhoneCodeSubmitListener, which is given this activity.
 */
package com.solrino.igluco;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

public class PhoneCodeActivity extends Activity {
	
	EditText codeInput;
	private Button submitButton;
	/**
	 * Public and not assigned anywhere in this class.
	 */
	public String code;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_code);
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
				 WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getActionBar().setDisplayShowHomeEnabled(false);
		
		submitButton = (Button) findViewById(R.id.phoneSubmitButton);
		
		codeInput = (EditText) findViewById(R.id.phoneCodeInput);
		
		submitButton.setOnClickListener(new PhoneCodeSubmitListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning false keeps the inflated menu from being shown.
		return false;
	}

}
