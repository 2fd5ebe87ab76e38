/*
 * Opens ForgetActivity from the login screen when clicked. The class is resolved against the
 * application context, and the activity starts it.
 */
package com.solrino.igluco;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class OpenForgetListener implements OnClickListener {
	final LoginActivity activity;

	OpenForgetListener(LoginActivity activity){
			this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.getApplicationContext(), ForgetActivity.class);
		activity.startActivity(intent);
	}
}
