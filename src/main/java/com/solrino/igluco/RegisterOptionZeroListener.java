package com.solrino.igluco;

import android.view.View;

class RegisterOptionZeroListener implements View.OnClickListener {
    final RegisterActivity outer;

    RegisterOptionZeroListener(RegisterActivity registerActivity) {
        outer = registerActivity;
    }

    @Override
    public void onClick(View v) {
        RegisterActivity.selectedId = 0;
        outer.rootLayout.setVisibility(View.GONE);
        outer.heightIncrementButton.setImageResource(outer.getResources().getIdentifier("@drawable/ic_bg_normal_2", null, outer.getPackageName()));
        outer.heightDecrementButton.setImageResource(outer.getResources().getIdentifier("@drawable/ic_bg_warring1_1", null, outer.getPackageName()));
        outer.weightDecrementButton.setImageResource(outer.getResources().getIdentifier("@drawable/ic_bg_warring2_1", null, outer.getPackageName()));
    }
}
