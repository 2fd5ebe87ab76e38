/*
 * Registration form. It binds the fields and buttons, converts height between centimetres and
 * feet-and-inches and weight between kilograms and pounds when the unit buttons are pressed, opens
 * a date picker for the birth date, and submits through ApiTask, with RegisterResultCallback
 * handling the reply. Each button gets its own listener class holding this activity, and those
 * listeners call back into the public methods here. The chosen units live in heightUnit and
 * weightUnit. gender, riskLevel and the saved height and weight are static, so they outlive any
 * single instance.
 */
package com.solrino.igluco;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

import com.solrino.api.ApiTask;
import com.solrino.api.DialogUtils;

public class RegisterActivity extends Activity {

	/**
	 * Set to today by showDatePicker as the dialog's starting date; month is zero-based, as
	 * Calendar.MONTH is.
	 */
	public int year;
	public int month;
	public int day;
	public ApiTask loadTask;
	public static String savedWeight;
	public static int riskLevel = -1; // nothing
	public static String gender = "";
	public static String savedHeight;

	private Button submitButton;
	private Button cmButton;
	private Button ftInButton;
	private Button kgButton;
	private Button lbButton;
	private LinearLayout cmLayout;
	private LinearLayout ftInLayout;
	EditText fullnameInput;
	EditText usernameInput;
	EditText passwordInput;
	EditText mobileInput;
	TextView dateText;
	EditText heightCmInput;
	EditText heightFeetInput;
	EditText heightInchInput;
	EditText weightInput;
	EditText morningGlucoseInput;
	RelativeLayout riskLayout;
	ImageButton maleButton;
	ImageButton femaleButton;
	ImageButton normalButton;
	ImageButton warning1Button;
	ImageButton warning2Button;
	/**
	 * Holds either "cm" or "ft in", the only two values setHeightUnit writes.
	 */
	String heightUnit = "cm";
	/**
	 * Holds "kg" or "lb"; setWeightUnit compares against it so a value already in the chosen unit
	 * is not converted again.
	 */
	String weightUnit = "kg";

	/**
	 * Pads a one-digit number with a leading zero, so 7 gives "07" and 12 stays "12".
	 */
	String padTwoDigits(int month_day) {
		String result = String.valueOf(month_day);
		if (result.length() == 1) {
			return "0" + result;
		} else {
			return result;
		}
	}

	/**
	 * Shows a progress dialog, then sends the username and password as a POST to /login;
	 * RegisterResultCallback gets the reply.
	 */
	public void submitRegistration() {
		DialogUtils.showProgressDialog(this,
				getString(R.string.submitting_text),
				getString(R.string.login), "Webservice");

		loadTask = new ApiTask();
		loadTask.callback = new RegisterResultCallback(this);
		loadTask.execute("POST", "/login",
				usernameInput.getText().toString(),
				passwordInput.getText().toString());
	}

	/**
	 * Any unit other than "cm" selects feet and inches. Unlike setWeightUnit, there is no check on
	 * the current unit, so pressing the active button converts again from the other fields.
	 */
	public void setHeightUnit(String unit) {
		if (unit.equals("cm")) {
			heightUnit = "cm";
			cmLayout.setVisibility(View.VISIBLE);
			ftInLayout.setVisibility(View.GONE);
			cmButton.setBackgroundColor(getResources().getColor(
					R.color.color_select));
			ftInButton.setBackgroundColor(getResources().getColor(
					R.color.color_unselect));
			String feet = heightFeetInput.getText().toString();
			String inch = heightInchInput.getText().toString();
			// Converts only when both feet and inches are filled in. The fields must hold whole
			// numbers, or Integer.valueOf throws NumberFormatException.
			if (!feet.equals("") && !inch.equals("")) {
				float centimeter;
				// Example: 5 ft 10 in gives 152.4 + 25.4 = 177.8, which the int cast below cuts to
				// 177.
				centimeter = (float) (Integer.valueOf(feet) * 30.48) + (float) (Integer
						.valueOf(inch) * 2.54);
				int resultInt = (int) centimeter;
				heightCmInput.setText(String.valueOf(resultInt));
			}
		} else {
			heightUnit = "ft in";
			cmLayout.setVisibility(View.GONE);
			ftInLayout.setVisibility(View.VISIBLE);
			cmButton.setBackgroundColor(getResources().getColor(
					R.color.color_unselect));
			ftInButton.setBackgroundColor(getResources().getColor(
					R.color.color_select));
			String cm = heightCmInput.getText().toString();
			if (!cm.equals("")) {
				// Example: 178 cm gives 178 / 30.48 = 5.84, so 5 ft. The remainder 178 % 30.48 =
				// 25.6, and 25.6 / 2.54 = 10.08, so 10 in.
				int feet = (int) (Integer.valueOf(cm) / 30.48);
				int inch = (int) ((float) (Integer.valueOf(cm) % 30.48) / 2.54);
				heightFeetInput.setText(String.valueOf(feet));
				heightInchInput.setText(String.valueOf(inch));
			}
		}
	}

	public void showDatePicker() {
		// The picker starts at today's date, and the chosen date goes to RegisterDateSetListener.
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		DatePickerDialog dialog = new DatePickerDialog(this,
				new RegisterDateSetListener(this), year, month, day);

		dialog.show();
	}

	public void setWeightUnit(String unit) {
		// The guard skips conversion when the unit is already active, so repeated taps do not
		// rescale the number.
		if (unit.equals("kg") && !weightUnit.equals("kg")) {
			weightUnit = "kg";
			kgButton.setBackgroundColor(getResources().getColor(
					R.color.color_select));
			lbButton.setBackgroundColor(getResources().getColor(
					R.color.color_unselect));
			if (!weightInput.getText().toString().equals("")) {
				// Example: 176.4 lb / 2.205 = 80.0, shown as "80.0". Locale.US keeps the dot as
				// the decimal mark, so Double.valueOf can read the text back on the next switch.
				Double result = Double.valueOf(weightInput.getText().toString()) / 2.205;
				weightInput.setText(String.format(Locale.US, "%.1f", result)); // change to KG
			}
		} else if (unit.equals("lb") && !weightUnit.equals("lb")) {
			weightUnit = "lb";
			kgButton.setBackgroundColor(getResources().getColor(
					R.color.color_unselect));
			lbButton.setBackgroundColor(getResources().getColor(
					R.color.color_select));
			if (!weightInput.getText().toString().equals("")) {
				// Example: 80 kg * 2.205 = 176.4, shown as "176.4".
				Double result = Double.valueOf(weightInput.getText().toString()) * 2.205;
				weightInput.setText(String.format(Locale.US, "%.1f", result));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
				 WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getActionBar().setDisplayShowHomeEnabled(false);

		submitButton = (Button) findViewById(R.id.phoneSubmitButton);

		fullnameInput = (EditText) findViewById(R.id.registerEmailInput);

		usernameInput = (EditText) findViewById(R.id.registerUsernameInput);

		passwordInput = (EditText) findViewById(R.id.registerPasswordInput);

		mobileInput = (EditText) findViewById(R.id.phoneWriteInput);

		dateText = (TextView) findViewById(R.id.registerBirthInput);

		heightCmInput = (EditText) findViewById(R.id.registerHeightInputCm);

		heightFeetInput = (EditText) findViewById(R.id.registerHeightInputFeet);

		heightInchInput = (EditText) findViewById(R.id.registerHeightInputInch);

		weightInput = (EditText) findViewById(R.id.registerWeightInput);

		morningGlucoseInput = (EditText) findViewById(R.id.registerConfirmPasswordInput);

		maleButton = (ImageButton) findViewById(R.id.registerAgeDecrement);

		femaleButton = (ImageButton) findViewById(R.id.registerAgeIncrement);

		riskLayout = (RelativeLayout) findViewById(R.id.registerRootLayout);

		normalButton = (ImageButton) findViewById(R.id.registerHeightIncrement);

		warning1Button = (ImageButton) findViewById(R.id.registerHeightDecrement);

		warning2Button = (ImageButton) findViewById(R.id.registerWeightDecrement);

		cmButton = (Button) findViewById(R.id.registerHeightCmButton);

		ftInButton = (Button) findViewById(R.id.registerHeightFtInButton);

		kgButton = (Button) findViewById(R.id.registerWeightKgButton);

		lbButton = (Button) findViewById(R.id.registerWeightLbButton);

		cmLayout = (LinearLayout) findViewById(R.id.registerHeightCmLayout);

		ftInLayout = (LinearLayout) findViewById(R.id.registerHeightFtInLayout);

		// Listeners are attached only after every lookup, so each field is assigned before any
		// click can arrive.
		cmButton.setOnClickListener(new RegisterHeightCmListener(this));

		ftInButton.setOnClickListener(new RegisterHeightFtInListener(this));

		kgButton.setOnClickListener(new RegisterWeightKgListener(this));

		lbButton.setOnClickListener(new RegisterWeightLbListener(this));

		submitButton.setOnClickListener(new RegisterSubmitListener(this));

		dateText.setOnClickListener(new RegisterBirthDateListener(this));

		maleButton.setOnClickListener(new RegisterMaleListener(this));

		femaleButton.setOnClickListener(new RegisterFemaleListener(this));

		normalButton
				.setOnClickListener(new RegisterOptionZeroListener(this));

		warning1Button
				.setOnClickListener(new RegisterOptionOneListener(this));

		warning2Button
				.setOnClickListener(new RegisterOptionTwoListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning false keeps the inflated menu from being shown.
		return false;
	}

}
