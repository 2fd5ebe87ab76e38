/*
 * Posted by showProgressDialog with its delay; when run it clears progressActive and dismisses the
 * stored progress dialog.
 */
package com.solrino.api;

class ProgressTimeoutTask implements Runnable {
	public void run() {
		AppConfig.progressActive = false;
		DialogUtils.progressDialog.dismiss();
	}
}
