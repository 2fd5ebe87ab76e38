/*
 * Selects risk option 0 on the registration screen. It hides the risk layout and highlights the
 * normal image.
 */
package com.solrino.igluco;

import android.view.View;

class RegisterOptionZeroListener implements View.OnClickListener {
    final RegisterActivity outer;

    RegisterOptionZeroListener(RegisterActivity registerActivity) {
        outer = registerActivity;
    }

    @Override
    public void onClick(View v) {
        // At level 0, RegisterSubmitListener skips the morning glucose check. It still sends
        // whatever text the glucose field holds.
        RegisterActivity.riskLevel = 0;
        // GONE removes the layout from the measure pass, so the content below moves up instead of
        // leaving a gap.
        outer.riskLayout.setVisibility(View.GONE);
        outer.normalButton.setImageResource(outer.getResources().getIdentifier("@drawable/ic_bg_normal_2", null, outer.getPackageName()));
        outer.warning1Button.setImageResource(outer.getResources().getIdentifier("@drawable/ic_bg_warring1_1", null, outer.getPackageName()));
        outer.warning2Button.setImageResource(outer.getResources().getIdentifier("@drawable/ic_bg_warring2_1", null, outer.getPackageName()));
    }
}
