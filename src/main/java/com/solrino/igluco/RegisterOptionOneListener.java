package com.solrino.igluco;

import android.view.View;

class RegisterOptionOneListener implements View.OnClickListener {
    final RegisterActivity outer;

    RegisterOptionOneListener(RegisterActivity registerActivity) {
        outer = registerActivity;
    }

    @Override
    public void onClick(View v) {
        RegisterActivity.selectedId = 1;
        outer.rootLayout.setVisibility(View.VISIBLE);
        outer.heightIncrementButton.setImageResource(outer.getResources().getIdentifier("@drawable/ic_bg_normal_1", null, outer.getPackageName()));
        outer.heightDecrementButton.setImageResource(outer.getResources().getIdentifier("@drawable/ic_bg_warring1_2", null, outer.getPackageName()));
        outer.weightDecrementButton.setImageResource(outer.getResources().getIdentifier("@drawable/ic_bg_warring2_1", null, outer.getPackageName()));
    }
}
