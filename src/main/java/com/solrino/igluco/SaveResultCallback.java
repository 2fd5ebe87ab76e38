package com.solrino.igluco;

import android.view.View;
import android.widget.Toast;

import com.solrino.api.AppConfig;
import com.solrino.api.DialogUtils;
import com.solrino.api.Limits;
import com.solrino.api.ResponseCodec;
import com.solrino.api.ResultListener;

import java.util.Map;

class SaveResultCallback implements ResultListener {
    final SaveCareOptionListener owner;
    private final View view;

    SaveResultCallback(SaveCareOptionListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onResult(String resultData) {
        DialogUtils.progressDialog.dismiss();

        if (ResponseCodec.checkError(owner.fragment.getActivity(), resultData)) {
            Map result = ResponseCodec.parseStatus(resultData);

            if (((String) result.get("status")).equals("true")) {
                Toast.makeText(owner.fragment.getActivity(), owner.fragment.getString(R.string.Success_Save), Toast.LENGTH_SHORT).show();

                Limits.morningMax = Double.valueOf(owner.fragment.readingOne.getText().toString());
                Limits.morningMin = Double.valueOf(owner.fragment.readingTwo.getText().toString());
                Limits.mealOneMax = Double.valueOf(owner.fragment.readingThree.getText().toString());
                Limits.mealOneMin = Double.valueOf(owner.fragment.readingFour.getText().toString());
                Limits.mealTwoMax = Double.valueOf(owner.fragment.readingFive.getText().toString());
                Limits.mealTwoMin = Double.valueOf(owner.fragment.readingSix.getText().toString());
                Limits.mealThreeMax = Double.valueOf(owner.fragment.readingSeven.getText().toString());
                Limits.mealThreeMin = Double.valueOf(owner.fragment.readingEight.getText().toString());
                Limits.hgbMax = Double.valueOf(owner.fragment.numberEleven.getText().toString());
                Limits.hgbMin = Double.valueOf(owner.fragment.numberTwelve.getText().toString());
                Limits.spo2Max = Double.valueOf(owner.fragment.numberNine.getText().toString());
                Limits.spo2Min = Double.valueOf(owner.fragment.numberTen.getText().toString());
                Limits.bloodFlowMax = Double.valueOf(owner.fragment.numberThirteen.getText().toString());
                Limits.bloodFlowMin = Double.valueOf(owner.fragment.numberFourteen.getText().toString());
                Limits.pulseMax = Integer.valueOf(owner.fragment.numberFifteen.getText().toString());
                Limits.pulseMin = Integer.valueOf(owner.fragment.numberSixteen.getText().toString());
                AppConfig.unit = owner.fragment.unit;
                owner.fragment.loadCareOptions(view);
            } else {
                Toast.makeText(owner.fragment.getActivity(), owner.fragment.getString(R.string.Error_Save), Toast.LENGTH_SHORT).show();
                showUnitAgain();
            }
        } else {
            showUnitAgain();
        }
    }

    /** A save that did not go through leaves the readings in mg/dl: show them in mmol/L again. */
    private void showUnitAgain() {
        if (owner.fragment.unit.equals("mmol/L")) {
            owner.fragment.unit = "mg/dl";
            new UnitSwitchListener(owner.fragment).onClick(null);
        }
    }
}
