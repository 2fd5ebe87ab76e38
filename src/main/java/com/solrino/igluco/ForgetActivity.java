/*
 * Shows an e-mail form and hands the reset tap to ForgetInputListener. The listener receives this
 * activity, so it can read emailInput and the public email field. The screen stays on while open.
 */
package com.solrino.igluco;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

public class ForgetActivity extends Activity {

	public String email;

	private Button resetButton;
	EditText emailInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
			    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				
			getActionBar().setDisplayShowHomeEnabled(false); // hide logo
		
		resetButton = (Button)findViewById(R.id.forget_next_button);
		emailInput = (EditText)findViewById(R.id.forget_email_input);
		
		resetButton.setOnClickListener(new ForgetInputListener(this));
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.welcome, menu);
		// Returning false means the welcome menu inflated above is never shown.
		return false;
	}

}
