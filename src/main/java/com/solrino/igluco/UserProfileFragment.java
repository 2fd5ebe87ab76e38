/*
 * Profile editing screen. onCreateView binds the form, fills it from AppConfig, restores the saved
 * height and weight units from PrefsStore, marks the current gender and risk option, and attaches
 * one listener object per control. The listeners write back into this fragment's fields and into
 * the static gender, riskLevel, savedHeight and savedWeight, which SaveClickListener and
 * SaveProfileCallback read. Being static, those values outlive the view and are shared by every
 * instance. AppConfig keeps glucose in mg/dl, and the form shows it in mmol/L when that unit is
 * active.
 */
package com.solrino.igluco;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrino.api.ApiTask;
import com.solrino.api.AppConfig;
import com.solrino.api.PrefsStore;

import java.util.Calendar;
import java.util.Locale;

public class UserProfileFragment extends Fragment {
    /**
     * Set by SaveClickListener for each save; holds the latest request.
     */
    public ApiTask request;

    EditText nameInput;
    EditText accountInput;
    EditText passwordInput;
    EditText mobileInput;
    TextView birthDateText;
    EditText heightCmInput;
    EditText heightFtInput;
    EditText heightInInput;
    EditText weightInput;
    EditText glucoseInput;

    ImageButton maleButton;
    ImageButton femaleButton;
    /**
     * onCreateView always sets "male" or "female", so the empty value only exists before the first
     * view is created.
     */
    public static String gender = "";

    RelativeLayout riskLayout;
    ImageButton normalButton;
    ImageButton warning1Button;
    ImageButton warning2Button;
    /**
     * Holds 0, 1 or 2 once onCreateView finds a matching glucoseType. Any other type leaves the
     * previous static value, which starts at -1.
     */
    public static int riskLevel = -1;
    private TextView unitText;

    private Button saveButton;

    /**
     * Latest birth year accepted, equal to the current year minus 12. showBirthDatePicker sets it
     * and BirthDateSetListener compares against it.
     */
    public int maxYear;
    /**
     * Today's month (0-based, as Calendar and DatePickerDialog both use) and today's day, used as
     * the dialog's starting date.
     */
    public int birthMonth;
    public int birthDay;

    /**
     * Either "cm" or "ft in"; SaveClickListener uses it to decide which height fields to check and
     * convert.
     */
    String heightUnit = "cm";
    /**
     * Either "kg" or "lb"; setWeightUnit compares against it to avoid converting twice.
     */
    String weightUnit = "kg";

    /**
     * Height in cm and weight in kg as text, written on save and copied into AppConfig by
     * SaveProfileCallback.
     */
    public static String savedHeight;
    public static String savedWeight;
    private LinearLayout cmLayout;
    private LinearLayout ftInLayout;

    private Button cmButton;
    private Button ftButton;
    private Button kgButton;
    private Button lbButton;

    /**
     * 0 -> "00"
     * 1 -> "01"
     * 2 -> "02"
     * ...
     * 11 -> "11"
     * 12 -> "12"
     * 13 -> "13"
     * ...
     * 19 -> "19"
     * 20 -> "20"
     * ...
     */
    final String padTwoDigits(int value) {
        String text = String.valueOf(value);
        if (text.length() == 1) {
            return "0" + text;
        } else {
            return text;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_user_profile, container, false);

        nameInput = (EditText) rootView.findViewById(R.id.user_profile_name);
        accountInput = (EditText) rootView.findViewById(R.id.user_profile_account);
        passwordInput = (EditText) rootView.findViewById(R.id.user_profile_password);
        mobileInput = (EditText) rootView.findViewById(R.id.user_profile_duration);
        birthDateText = (TextView) rootView.findViewById(R.id.user_profile_birth);
        heightCmInput = (EditText) rootView.findViewById(R.id.user_profile_height_cm);
        heightFtInput = (EditText) rootView.findViewById(R.id.user_profile_height_ft);
        heightInInput = (EditText) rootView.findViewById(R.id.user_profile_height_in);
        weightInput = (EditText) rootView.findViewById(R.id.user_profile_weight);
        glucoseInput = (EditText) rootView.findViewById(R.id.user_profile_glucose);

        maleButton = (ImageButton) rootView.findViewById(R.id.user_profile_male);
        femaleButton = (ImageButton) rootView.findViewById(R.id.user_profile_female);

        riskLayout = (RelativeLayout) rootView.findViewById(R.id.user_profile_risk);
        normalButton = (ImageButton) rootView.findViewById(R.id.user_profile_risk_normal);
        warning1Button = (ImageButton) rootView.findViewById(R.id.user_profile_risk_warning_1);
        warning2Button = (ImageButton) rootView.findViewById(R.id.user_profile_risk_warning_2);

        unitText = (TextView) rootView.findViewById(R.id.user_profile_unit);
        // Set once from AppConfig.unit and not updated by this class afterwards.
        unitText.setText(AppConfig.unit);

        saveButton = (Button) rootView.findViewById(R.id.user_profile_save);

        // loadAllPrefs fills AppConfig.prefsMap, which the next two lines and the isEmpty check
        // below read.
        PrefsStore.loadAllPrefs(getActivity(), "HeightWeightUnitType");
        heightUnit = (String) AppConfig.prefsMap.get("HeightUnitType");
        weightUnit = (String) AppConfig.prefsMap.get("WeightUnitType");

        cmButton = (Button) rootView.findViewById(R.id.user_profile_cm);
        ftButton = (Button) rootView.findViewById(R.id.user_profile_ft_in);
        kgButton = (Button) rootView.findViewById(R.id.user_profile_kg);
        lbButton = (Button) rootView.findViewById(R.id.user_profile_lb);

        cmLayout = (LinearLayout) rootView.findViewById(R.id.user_profile_cm_layout);
        ftInLayout = (LinearLayout) rootView.findViewById(R.id.user_profile_ft_in_layout);

        nameInput.setText(AppConfig.fullname);
        accountInput.setText(AppConfig.account);
        passwordInput.setText("");
        mobileInput.setText(AppConfig.mobile);
        birthDateText.setText(AppConfig.birthday);
        heightCmInput.setText(AppConfig.height);
        weightInput.setText(AppConfig.weight);

        // AppConfig keeps mg/dl; for example, "126.0" / 18 displays as "7.0" in mmol/L.
        if (AppConfig.unit.equals("mmol/L") && !AppConfig.morningGlucose.equals("")) {
            glucoseInput.setText(String.format(Locale.US, "%.1f", (Double.valueOf(AppConfig.morningGlucose) / 18.0)));
        } else {
            glucoseInput.setText(AppConfig.morningGlucose);
        }

        // The account is shown but cannot be edited, yet save still requires it to be non-empty.
        accountInput.setEnabled(false);

        // With convert false, the stored cm and kg values still become ft/in or lb when those
        // units were saved. For example, 178 cm shows as 5 ft 10 in, and 68 kg as "149.9". With no
        // saved preferences, the fields stay in cm and kg.
        if (!AppConfig.prefsMap.isEmpty()) {
            setHeightUnit(heightUnit, false);
            setWeightUnit(weightUnit, false);
        } else {
            heightUnit = "cm";
            weightUnit = "kg";
        }

        // Any stored gender other than "male", including an empty one, selects female. This means
        // the save check for an empty gender cannot trigger after this point.
        if (AppConfig.gender.equals("male")) {
            gender = "male";
            maleButton.setImageResource(getResources().getIdentifier("@drawable/ic_male_2", null, getActivity().getPackageName()));
            femaleButton.setImageResource(getResources().getIdentifier("@drawable/ic_female_1", null, getActivity().getPackageName()));
        } else {
            gender = "female";
            maleButton.setImageResource(getResources().getIdentifier("@drawable/ic_male_1", null, getActivity().getPackageName()));
            femaleButton.setImageResource(getResources().getIdentifier("@drawable/ic_female_2", null, getActivity().getPackageName()));
        }

        // The _2 drawable marks the chosen option. Type "0" also hides riskLayout, while types "1"
        // and "2" show it.
        if (AppConfig.glucoseType.equals("0")) {
            riskLevel = 0;
            riskLayout.setVisibility(View.GONE);
            normalButton.setImageResource(getResources().getIdentifier("@drawable/ic_bg_normal_2", null, getActivity().getPackageName()));
            warning1Button.setImageResource(getResources().getIdentifier("@drawable/ic_bg_warring1_1", null, getActivity().getPackageName()));
            warning2Button.setImageResource(getResources().getIdentifier("@drawable/ic_bg_warring2_1", null, getActivity().getPackageName()));
        } else if (AppConfig.glucoseType.equals("1")) {
            riskLevel = 1;
            riskLayout.setVisibility(View.VISIBLE);
            normalButton.setImageResource(getResources().getIdentifier("@drawable/ic_bg_normal_1", null, getActivity().getPackageName()));
            warning1Button.setImageResource(getResources().getIdentifier("@drawable/ic_bg_warring1_2", null, getActivity().getPackageName()));
            warning2Button.setImageResource(getResources().getIdentifier("@drawable/ic_bg_warring2_1", null, getActivity().getPackageName()));
        } else if (AppConfig.glucoseType.equals("2")) {
            riskLevel = 2;
            riskLayout.setVisibility(View.VISIBLE);
            normalButton.setImageResource(getResources().getIdentifier("@drawable/ic_bg_normal_1", null, getActivity().getPackageName()));
            warning1Button.setImageResource(getResources().getIdentifier("@drawable/ic_bg_warring1_1", null, getActivity().getPackageName()));
            warning2Button.setImageResource(getResources().getIdentifier("@drawable/ic_bg_warring2_2", null, getActivity().getPackageName()));
        }

        // Each listener holds this fragment and acts on its fields.
        birthDateText.setOnClickListener(new DatePickerClickListener(this));

        maleButton.setOnClickListener(new MaleClickListener(this));
        femaleButton.setOnClickListener(new FemaleClickListener(this));
        normalButton.setOnClickListener(new SetupOptionZeroListener(this));
        warning1Button.setOnClickListener(new SetupOptionOneListener(this));
        warning2Button.setOnClickListener(new SetupOptionTwoListener(this));

        cmButton.setOnClickListener(new SetupHeightCmListener(this));
        ftButton.setOnClickListener(new SetupHeightFtInListener(this));
        kgButton.setOnClickListener(new SetupWeightKgListener(this));
        lbButton.setOnClickListener(new WeightLbClickListener(this));

        saveButton.setOnClickListener(new SaveClickListener(this));

        return rootView;
    }

    /**
     * The dialog opens at today's month and day, in the year twelve years back.
     */
    public void showBirthDatePicker() {
        Calendar calendar = Calendar.getInstance();
        maxYear = calendar.get(Calendar.YEAR) - 12;
        birthMonth = calendar.get(Calendar.MONTH);
        birthDay = calendar.get(Calendar.DATE);

        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new BirthDateSetListener(this),
                maxYear, birthMonth, birthDay);
        dialog.show();
    }

    /**
     * Switches the visible height fields and button colours. Switching to cm converts from feet
     * and inches only when convert is true and both fields are filled. Switching to ft in always
     * converts a non-empty cm field, because onCreateView relies on that. The int casts truncate,
     * so 5 ft 10 in becomes 177 cm, and 177 cm becomes 5 ft 9 in (177 % 30.48 = 24.6, divided by
     * 2.54 = 9.68).
     */
    public void setHeightUnit(String setUnit, Boolean convert) {
        String feetText;
        int cm;
        int feet;
        int inches;

        if (setUnit.equals("cm")) {
            heightUnit = "cm";
            cmLayout.setVisibility(View.VISIBLE);
            ftInLayout.setVisibility(View.GONE);

            cmButton.setBackgroundColor(getActivity().getResources().getColor(R.color.bg_blue));
            ftButton.setBackgroundColor(getActivity().getResources().getColor(R.color.White));

            feetText = heightFtInput.getText().toString();
            String inchText = heightInInput.getText().toString();

            if (convert && !feetText.equals("") && !inchText.equals("")) {
                // For example, 5 × 30.48 + 10 × 2.54 = 177.8, which is truncated to 177.
                cm = (int) ((((float) (Integer.valueOf(feetText) * 30.48)) + ((float) (Integer.valueOf(inchText) * 2.54))));
                heightCmInput.setText(String.valueOf(cm));
            }
        } else {
            heightUnit = "ft in";
            cmLayout.setVisibility(View.GONE);
            ftInLayout.setVisibility(View.VISIBLE);

            cmButton.setBackgroundColor(getActivity().getResources().getColor(R.color.White));
            ftButton.setBackgroundColor(getActivity().getResources().getColor(R.color.bg_blue));

            String cmText = heightCmInput.getText().toString();

            if (!cmText.equals("")) {
                // For example, 178 / 30.48 = 5.84 gives 5 ft. The remainder 178 % 30.48 = 25.6,
                // divided by 2.54 = 10.08, gives 10 in.
                feet = (int) (Integer.valueOf(cmText) / 30.48);
                inches = (int) ((float) (Integer.valueOf(cmText) % (30.48)) / 2.54);

                heightFtInput.setText(String.valueOf(feet));
                heightInInput.setText(String.valueOf(inches));
            }
        }
    }

    /**
     * With convert true, choosing the unit that is already active does nothing, so repeated clicks
     * never convert twice. With convert false, the unit is applied unconditionally. Results are
     * formatted to one decimal with Locale.US: 70 kg becomes "154.4" lb, and back again becomes
     * "70.0".
     */
    public void setWeightUnit(String setUnit, Boolean convert) {
        double weight;

        if (setUnit.equals("kg") && (!weightUnit.equals("kg") || !convert)) {
            weightUnit = "kg";

            kgButton.setBackgroundColor(getActivity().getResources().getColor(R.color.bg_blue));
            lbButton.setBackgroundColor(getActivity().getResources().getColor(R.color.White));

            if (convert && !weightInput.getText().toString().equals("")) {
                weight = Double.valueOf(weightInput.getText().toString()) / 2.205;

                weightInput.setText(String.format(Locale.US, "%.1f", weight));
            }
        } else if (setUnit.equals("lb") && (!weightUnit.equals("lb") || !convert)) {
            weightUnit = "lb";

            kgButton.setBackgroundColor(getActivity().getResources().getColor(R.color.White));
            lbButton.setBackgroundColor(getActivity().getResources().getColor(R.color.bg_blue));

            // Unlike the kg branch, this conversion runs even when convert is false, which is what
            // turns the stored kg value into pounds when the form opens.
            if (!weightInput.getText().toString().equals("")) {
                weight = Double.valueOf(weightInput.getText().toString()) * 2.205;

                weightInput.setText(String.format(Locale.US, "%.1f", weight));
            }
        }
    }
}
