/*
 * Handles the answer to the /register POST. It closes the progress dialog and, if
 * ResponseCodec.checkError accepts the answer, calls RegisterActivity.submitRegistration.
 */
package com.solrino.igluco;

import com.solrino.api.DialogUtils;
import com.solrino.api.ResponseCodec;
import com.solrino.api.ResultListener;

class RegisterSubmitCallback implements ResultListener {
    final RegisterSubmitListener outer;

    RegisterSubmitCallback(RegisterSubmitListener registerSubmitListener) {
        outer = registerSubmitListener;
    }

    @Override
    public void onResult(String result) {
        DialogUtils.progressDialog.dismiss();
        // outer.outer is the RegisterActivity reached through the listener that started this task.
        if (ResponseCodec.checkError(outer.outer, result)) {
            outer.outer.submitRegistration();
        }
    }
}
