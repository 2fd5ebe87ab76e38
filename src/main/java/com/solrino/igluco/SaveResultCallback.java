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

                Limits.maxLimitD = Double.valueOf(owner.fragment.readingOne.getText().toString());
                Limits.minLimitC = Double.valueOf(owner.fragment.readingTwo.getText().toString());
                Limits.maxLimitF = Double.valueOf(owner.fragment.readingThree.getText().toString());
                Limits.minLimitE = Double.valueOf(owner.fragment.readingFour.getText().toString());
                Limits.maxLimitH = Double.valueOf(owner.fragment.readingFive.getText().toString());
                Limits.minLimitG = Double.valueOf(owner.fragment.readingSix.getText().toString());
                Limits.maxLimitJ = Double.valueOf(owner.fragment.readingSeven.getText().toString());
                Limits.minLimitI = Double.valueOf(owner.fragment.readingEight.getText().toString());
                Limits.maxLimitL = Double.valueOf(owner.fragment.numberEleven.getText().toString());
                Limits.maxLimitK = Double.valueOf(owner.fragment.numberTwelve.getText().toString());
                Limits.minLimitN = Double.valueOf(owner.fragment.numberNine.getText().toString());
                Limits.minLimitM = Double.valueOf(owner.fragment.numberTen.getText().toString());
                Limits.maxLimitP = Double.valueOf(owner.fragment.numberThirteen.getText().toString());
                Limits.maxLimitO = Double.valueOf(owner.fragment.numberFourteen.getText().toString());
                Limits.highThreshold = Integer.valueOf(owner.fragment.numberFifteen.getText().toString());
                Limits.lowThreshold = Integer.valueOf(owner.fragment.numberSixteen.getText().toString());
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
