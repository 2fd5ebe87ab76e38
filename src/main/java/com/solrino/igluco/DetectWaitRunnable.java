/*
 * Watches the shared AppConfig.state from its own thread. When the state becomes 2, it posts the
 * timeout text through DetectActivity's handler, waits five seconds so the text can be read, and
 * then finishes the activity.
 */
package com.solrino.igluco;

import com.solrino.api.AppConfig;

class DetectWaitRunnable implements Runnable {

    final DetectActivity detectActivity;

    DetectWaitRunnable(DetectActivity a){
        detectActivity = a;
    }

    @Override
    public void run() {
        // Busy-waits until the connection reports failure, then shows it and closes the screen
        while (true) {
            if (AppConfig.state == 2){
                DetectActivity.statusMessage = detectActivity.getString(R.string.detect_fail_timeout);
                DetectActivity.uiHandler.sendEmptyMessage(1);
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                detectActivity.finish();
                return;
            }
        }
    }
}
