package com.solrino.igluco;

import com.solrino.api.DialogUtils;
import com.solrino.api.Limits;
import com.solrino.api.AppConfig;
import com.solrino.api.ResponseCodec;
import com.solrino.api.ResultListener;

import java.util.Map;

class LoadValuesCallback implements ResultListener {
    final CareSettingsFragment owner;

    LoadValuesCallback(CareSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String resultData) {
        DialogUtils.progressDialog.dismiss();
        if (ResponseCodec.checkError(owner.getActivity(), resultData)) {
            Map result = ResponseCodec.parseThresholds(resultData);
            if (((String) result.get("is_empty")).equals("false")) {
                if (Limits.unitLabel.equals("mmol/L")) {
                    owner.readingOne.setText(String.valueOf(Math.rint(Limits.morningMax / 18 * 100) / 100));
                    owner.readingTwo.setText(String.valueOf(Math.rint(Limits.morningMin / 18 * 100) / 100));
                    owner.readingThree.setText(String.valueOf(Math.rint(Limits.mealOneMax / 18 * 100) / 100));
                    owner.readingFour.setText(String.valueOf(Math.rint(Limits.mealOneMin / 18 * 100) / 100));
                    owner.readingFive.setText(String.valueOf(Math.rint(Limits.mealTwoMax / 18 * 100) / 100));
                    owner.readingSix.setText(String.valueOf(Math.rint(Limits.mealTwoMin / 18 * 100) / 100));
                    owner.readingSeven.setText(String.valueOf(Math.rint(Limits.mealThreeMax / 18 * 100) / 100));
                    owner.readingEight.setText(String.valueOf(Math.rint(Limits.mealThreeMin / 18 * 100) / 100));
                } else {
                    owner.readingOne.setText(String.valueOf(Limits.morningMax));
                    owner.readingTwo.setText(String.valueOf(Limits.morningMin));
                    owner.readingThree.setText(String.valueOf(Limits.mealOneMax));
                    owner.readingFour.setText(String.valueOf(Limits.mealOneMin));
                    owner.readingFive.setText(String.valueOf(Limits.mealTwoMax));
                    owner.readingSix.setText(String.valueOf(Limits.mealTwoMin));
                    owner.readingSeven.setText(String.valueOf(Limits.mealThreeMax));
                    owner.readingEight.setText(String.valueOf(Limits.mealThreeMin));
                }

                owner.numberNine.setText(String.valueOf(Limits.spo2Max));
                owner.numberTen.setText(String.valueOf(Limits.spo2Min));
                owner.numberEleven.setText(String.valueOf(Limits.hgbMax));
                owner.numberTwelve.setText(String.valueOf(Limits.hgbMin));
                owner.numberThirteen.setText(String.valueOf(Limits.bloodFlowMax));
                owner.numberFourteen.setText(String.valueOf(Limits.bloodFlowMin));

                owner.numberFifteen.setText(String.valueOf(Limits.pulseMax));
                owner.numberSixteen.setText(String.valueOf(Limits.pulseMin));

                owner.optionalField.setText(Limits.email);

                if (Limits.unitLabel.equals("mg/dl")) {
                    owner.unit = "mg/dl";
                    AppConfig.unit = "mg/dl";
                    owner.unitMgdlButton.setBackgroundColor(owner.getActivity().getResources().getColor(R.color.bg_blue));
                    owner.unitMmolButton.setBackgroundColor(owner.getActivity().getResources().getColor(R.color.White));
                } else {
                    owner.unit = "mmol/L";
                    AppConfig.unit = "mmol/L";
                    owner.unitMgdlButton.setBackgroundColor(owner.getActivity().getResources().getColor(R.color.White));
                    owner.unitMmolButton.setBackgroundColor(owner.getActivity().getResources().getColor(R.color.bg_blue));
                }
            }
        }
    }
}
