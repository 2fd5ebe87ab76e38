package com.solrino.igluco;

import android.view.View;

class RegisterNavigateListener implements View.OnClickListener {
    final RegisterActivity outer;

    RegisterNavigateListener(RegisterActivity registerActivity) {
        outer = registerActivity;
    }

    @Override
    public void onClick(View v) {
        outer.showDatePicker();
    }
}
