package com.solrino.igluco;

import android.view.View;

class RegisterOptionTwoListener implements View.OnClickListener {
    final RegisterActivity outer;

    RegisterOptionTwoListener(RegisterActivity registerActivity) {
        outer = registerActivity;
    }

    @Override
    public void onClick(View v) {
        RegisterActivity.selectedId = 2;
        outer.rootLayout.setVisibility(View.VISIBLE);
        outer.heightIncrementButton.setImageResource(outer.getResources().getIdentifier("@drawable/ic_bg_normal_1", null, outer.getPackageName()));
        outer.heightDecrementButton.setImageResource(outer.getResources().getIdentifier("@drawable/ic_bg_warring1_1", null, outer.getPackageName()));
        outer.weightDecrementButton.setImageResource(outer.getResources().getIdentifier("@drawable/ic_bg_warring2_2", null, outer.getPackageName()));
    }
}
