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
    public ApiTask loadTask;
    EditText readingOne;
    EditText readingTwo;
    EditText readingThree;
    EditText readingFour;
    EditText readingFive;
    EditText readingSix;
    EditText readingSeven;
    EditText readingEight;
    EditText numberNine;
    EditText numberTen;
    EditText numberEleven;
    EditText numberTwelve;
    EditText numberThirteen;
    EditText numberFourteen;
    EditText numberFifteen;
    EditText numberSixteen;
    EditText optionalField;
    TextView labelOne;
    TextView labelTwo;
    TextView labelThree;
    TextView labelFour;
    Button unitMgdlButton;
    Button unitMmolButton;
    private Button saveButton;
    public String unit = "mg/dl";

    final void loadCareOptions(View rootView) {
        labelOne = (TextView) rootView.findViewById(R.id.editTextLabel1);
        labelTwo = (TextView) rootView.findViewById(R.id.editTextLabel2);
        labelThree = (TextView) rootView.findViewById(R.id.editTextLabel3);
        labelFour = (TextView) rootView.findViewById(R.id.editTextLabel4);

        labelOne.setText(new StringBuilder(String.valueOf(getString(R.string.label_morning))).append("(").append(AppConfig.unit).append(")").toString());
        labelTwo.setText(new StringBuilder(String.valueOf(getString(R.string.label_before_lunch))).append("(").append(AppConfig.unit).append(")").toString());
        labelThree.setText(new StringBuilder(String.valueOf(getString(R.string.label_evening))).append("(").append(AppConfig.unit).append(")").toString());
        labelFour.setText(new StringBuilder(String.valueOf(getString(R.string.label_bedtime))).append("(").append(AppConfig.unit).append(")").toString());
        DialogUtils.showProgressDialog(getActivity(), getString(R.string.toast_loading_title), getString(R.string.toast_loading_msg), "Webservice");
        loadTask = new ApiTask();
        loadTask.callback = new LoadValuesCallback(this);
        loadTask.execute(new String[]{"GET", "/care-option", AppConfig.loginToken});
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_care_settings, container, false);

        readingOne = (EditText) rootView.findViewById(R.id.editTextNumber1);
        readingTwo = (EditText) rootView.findViewById(R.id.editTextNumber2);
        readingThree = (EditText) rootView.findViewById(R.id.editTextNumber3);
        readingFour = (EditText) rootView.findViewById(R.id.editTextNumber4);
        readingFive = (EditText) rootView.findViewById(R.id.editTextNumber5);
        readingSix = (EditText) rootView.findViewById(R.id.editTextNumber6);
        readingSeven = (EditText) rootView.findViewById(R.id.editTextNumber7);
        readingEight = (EditText) rootView.findViewById(R.id.editTextNumber8);
        numberNine = (EditText) rootView.findViewById(R.id.editTextNumber9);
        numberTen = (EditText) rootView.findViewById(R.id.editTextNumber10);
        numberEleven = (EditText) rootView.findViewById(R.id.editTextNumber11);
        numberTwelve = (EditText) rootView.findViewById(R.id.editTextNumber12);
        numberThirteen = (EditText) rootView.findViewById(R.id.editTextNumber13);
        numberFourteen = (EditText) rootView.findViewById(R.id.editTextNumber14);
        numberFifteen = (EditText) rootView.findViewById(R.id.editTextNumber15);
        numberSixteen = (EditText) rootView.findViewById(R.id.editTextNumber16);
        optionalField = (EditText) rootView.findViewById(R.id.guiColorEditText);
        unitMgdlButton = (Button) rootView.findViewById(R.id.unitMgdlBtn);
        unitMmolButton = (Button) rootView.findViewById(R.id.unitMmolBtn);
        saveButton = (Button) rootView.findViewById(R.id.saveBtn);
        loadCareOptions(rootView);
        unitMgdlButton.setOnClickListener(new CareUnitToggleListener(this));
        unitMmolButton.setOnClickListener(new UnitSwitchListener(this));
        saveButton.setOnClickListener(
                new SaveCareOptionListener(this, rootView));
        return rootView;
    }
}
