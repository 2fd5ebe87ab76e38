/*
 * Selects risk option 1 on the registration screen. It shows the risk layout and highlights the
 * first warning image.
 */
package com.solrino.igluco;

import android.view.View;

class RegisterOptionOneListener implements View.OnClickListener {
    final RegisterActivity outer;

    RegisterOptionOneListener(RegisterActivity registerActivity) {
        outer = registerActivity;
    }

    @Override
    public void onClick(View v) {
        // Risk levels 1 and 2 make RegisterSubmitListener require a morning glucose value. A value
        // of -1 means no option has been chosen yet.
        RegisterActivity.riskLevel = 1;
        outer.riskLayout.setVisibility(View.VISIBLE);
        // The chosen option shows its drawable variant ending in 2, and the other two show the
        // variant ending in 1.
        outer.normalButton.setImageResource(outer.getResources().getIdentifier("@drawable/ic_bg_normal_1", null, outer.getPackageName()));
        outer.warning1Button.setImageResource(outer.getResources().getIdentifier("@drawable/ic_bg_warring1_2", null, outer.getPackageName()));
        outer.warning2Button.setImageResource(outer.getResources().getIdentifier("@drawable/ic_bg_warring2_1", null, outer.getPackageName()));
    }
}
