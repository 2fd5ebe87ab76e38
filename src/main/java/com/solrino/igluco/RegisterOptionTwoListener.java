/*
 * Selects risk option 2 on the registration screen. It shows the risk layout and highlights the
 * second warning image.
 */
package com.solrino.igluco;

import android.view.View;

class RegisterOptionTwoListener implements View.OnClickListener {
    final RegisterActivity outer;

    RegisterOptionTwoListener(RegisterActivity registerActivity) {
        outer = registerActivity;
    }

    @Override
    public void onClick(View v) {
        // RegisterSubmitListener requires the morning glucose field for this level. The level is
        // sent to /register as its decimal string "2".
        RegisterActivity.riskLevel = 2;
        outer.riskLayout.setVisibility(View.VISIBLE);
        // Only warning2Button gets the drawable variant ending in 2, which marks it as the chosen
        // option.
        outer.normalButton.setImageResource(outer.getResources().getIdentifier("@drawable/ic_bg_normal_1", null, outer.getPackageName()));
        outer.warning1Button.setImageResource(outer.getResources().getIdentifier("@drawable/ic_bg_warring1_1", null, outer.getPackageName()));
        outer.warning2Button.setImageResource(outer.getResources().getIdentifier("@drawable/ic_bg_warring2_2", null, outer.getPackageName()));
    }
}
