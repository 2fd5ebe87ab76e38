/*
 * Shows and edits the care limits for glucose, SpO2, haemoglobin, blood flow and pulse, plus an
 * email address. onCreateView binds every input and button first. It then calls loadCareOptions,
 * which labels the four glucose rows and starts an asynchronous GET of /care-option with the login
 * token. The server answer goes to LoadValuesCallback, which receives this fragment. The two unit
 * buttons switch the fragment's unit field and the values shown. The save button hands this
 * fragment and its root view to SaveCareOptionListener.
 */
package com.solrino.igluco;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solrino.api.ApiTask;
import com.solrino.api.AppConfig;
import com.solrino.api.DialogUtils;

public class CareSettingsFragment extends Fragment {
    /**
     * Public so that code outside this class can reach the running load task.
     */
    public ApiTask loadTask;
    EditText morningMaxInput;
    EditText morningMinInput;
    EditText mealOneMaxInput;
    EditText mealOneMinInput;
    EditText mealTwoMaxInput;
    EditText mealTwoMinInput;
    EditText mealThreeMaxInput;
    EditText mealThreeMinInput;
    EditText spo2MaxInput;
    EditText spo2MinInput;
    EditText hgbMaxInput;
    EditText hgbMinInput;
    EditText bloodFlowMaxInput;
    EditText bloodFlowMinInput;
    EditText pulseMaxInput;
    EditText pulseMinInput;
    EditText emailInput;
    TextView morningLabel;
    TextView mealOneLabel;
    TextView mealTwoLabel;
    TextView mealThreeLabel;
    Button unitMgdlButton;
    Button unitMmolButton;
    private Button saveButton;
    /**
     * The unit the glucose inputs currently show. It starts at "mg/dl", and CareUnitToggleListener
     * compares it with "mmol/L" to decide whether to convert values.
     */
    public String unit = "mg/dl";

    /**
     * Must be called with the inflated root view, because it looks the four glucose labels up in
     * that view. onCreateView calls it only after all the inputs are bound, so they already exist
     * when the load starts.
     */
    final void loadCareOptions(View rootView) {
        morningLabel = (TextView) rootView.findViewById(R.id.editTextLabel1);
        mealOneLabel = (TextView) rootView.findViewById(R.id.editTextLabel2);
        mealTwoLabel = (TextView) rootView.findViewById(R.id.editTextLabel3);
        mealThreeLabel = (TextView) rootView.findViewById(R.id.editTextLabel4);

        // Each label is built from a localized row name followed by AppConfig.unit in brackets,
        // for example "Morning(mg/dl)" when that is the configured unit.
        morningLabel.setText(getString(R.string.label_morning) + "(" + AppConfig.unit + ")");
        mealOneLabel.setText(getString(R.string.label_before_lunch) + "(" + AppConfig.unit + ")");
        mealTwoLabel.setText(getString(R.string.label_evening) + "(" + AppConfig.unit + ")");
        mealThreeLabel.setText(getString(R.string.label_bedtime) + "(" + AppConfig.unit + ")");
        // The progress dialog opens before the request starts and stays up until other code
        // dismisses it.
        DialogUtils.showProgressDialog(getActivity(), getString(R.string.toast_loading_title), getString(R.string.toast_loading_msg), "Webservice");
        loadTask = new ApiTask();
        loadTask.callback = new LoadValuesCallback(this);
        // The task arguments are the HTTP method, then the path, then the login token.
        loadTask.execute(new String[]{"GET", "/care-option", AppConfig.loginToken});
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The last argument is false, so the view is not attached to the container here; the
        // fragment framework attaches it.
        View rootView = inflater.inflate(R.layout.fragment_care_settings, container, false);

        morningMaxInput = (EditText) rootView.findViewById(R.id.editTextNumber1);
        morningMinInput = (EditText) rootView.findViewById(R.id.editTextNumber2);
        mealOneMaxInput = (EditText) rootView.findViewById(R.id.editTextNumber3);
        mealOneMinInput = (EditText) rootView.findViewById(R.id.editTextNumber4);
        mealTwoMaxInput = (EditText) rootView.findViewById(R.id.editTextNumber5);
        mealTwoMinInput = (EditText) rootView.findViewById(R.id.editTextNumber6);
        mealThreeMaxInput = (EditText) rootView.findViewById(R.id.editTextNumber7);
        mealThreeMinInput = (EditText) rootView.findViewById(R.id.editTextNumber8);
        spo2MaxInput = (EditText) rootView.findViewById(R.id.editTextNumber9);
        spo2MinInput = (EditText) rootView.findViewById(R.id.editTextNumber10);
        hgbMaxInput = (EditText) rootView.findViewById(R.id.editTextNumber11);
        hgbMinInput = (EditText) rootView.findViewById(R.id.editTextNumber12);
        bloodFlowMaxInput = (EditText) rootView.findViewById(R.id.editTextNumber13);
        bloodFlowMinInput = (EditText) rootView.findViewById(R.id.editTextNumber14);
        pulseMaxInput = (EditText) rootView.findViewById(R.id.editTextNumber15);
        pulseMinInput = (EditText) rootView.findViewById(R.id.editTextNumber16);
        emailInput = (EditText) rootView.findViewById(R.id.guiColorEditText);
        unitMgdlButton = (Button) rootView.findViewById(R.id.unitMgdlBtn);
        unitMmolButton = (Button) rootView.findViewById(R.id.unitMmolBtn);
        saveButton = (Button) rootView.findViewById(R.id.saveBtn);
        // The load starts before the click listeners are set, so the callback can fill the inputs
        // while the buttons are still unwired.
        loadCareOptions(rootView);
        unitMgdlButton.setOnClickListener(new CareUnitToggleListener(this));
        unitMmolButton.setOnClickListener(new UnitSwitchListener(this));
        saveButton.setOnClickListener(
                new SaveCareOptionListener(this, rootView));
        return rootView;
    }
}
