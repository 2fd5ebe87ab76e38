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
                    owner.readingOne.setText(String.valueOf(Math.rint(Limits.maxLimitD / 18 * 100) / 100));
                    owner.readingTwo.setText(String.valueOf(Math.rint(Limits.minLimitC / 18 * 100) / 100));
                    owner.readingThree.setText(String.valueOf(Math.rint(Limits.maxLimitF / 18 * 100) / 100));
                    owner.readingFour.setText(String.valueOf(Math.rint(Limits.minLimitE / 18 * 100) / 100));
                    owner.readingFive.setText(String.valueOf(Math.rint(Limits.maxLimitH / 18 * 100) / 100));
                    owner.readingSix.setText(String.valueOf(Math.rint(Limits.minLimitG / 18 * 100) / 100));
                    owner.readingSeven.setText(String.valueOf(Math.rint(Limits.maxLimitJ / 18 * 100) / 100));
                    owner.readingEight.setText(String.valueOf(Math.rint(Limits.minLimitI / 18 * 100) / 100));
                } else {
                    owner.readingOne.setText(String.valueOf(Limits.maxLimitD));
                    owner.readingTwo.setText(String.valueOf(Limits.minLimitC));
                    owner.readingThree.setText(String.valueOf(Limits.maxLimitF));
                    owner.readingFour.setText(String.valueOf(Limits.minLimitE));
                    owner.readingFive.setText(String.valueOf(Limits.maxLimitH));
                    owner.readingSix.setText(String.valueOf(Limits.minLimitG));
                    owner.readingSeven.setText(String.valueOf(Limits.maxLimitJ));
                    owner.readingEight.setText(String.valueOf(Limits.minLimitI));
                }

                owner.numberNine.setText(String.valueOf(Limits.minLimitN));
                owner.numberTen.setText(String.valueOf(Limits.minLimitM));
                owner.numberEleven.setText(String.valueOf(Limits.maxLimitL));
                owner.numberTwelve.setText(String.valueOf(Limits.maxLimitK));
                owner.numberThirteen.setText(String.valueOf(Limits.maxLimitP));
                owner.numberFourteen.setText(String.valueOf(Limits.maxLimitO));

                owner.numberFifteen.setText(String.valueOf(Limits.highThreshold));
                owner.numberSixteen.setText(String.valueOf(Limits.lowThreshold));

                owner.optionalField.setText(Limits.emptyText);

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
