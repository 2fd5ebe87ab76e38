/*
 * Calls LoginActivity.login when the view it is attached to is clicked.
 */
package com.solrino.igluco;

import android.view.View;
import android.view.View.OnClickListener;

class LoginClickListener implements OnClickListener {
	final LoginActivity activity;

	LoginClickListener(LoginActivity activity){
			this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.login();	
	}
	
}
