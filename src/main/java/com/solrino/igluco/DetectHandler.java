/*
 * Carries out UI updates sent as message codes from DetectActivity's worker threads, using that
 * class's static fields. Code 1 shows statusMessage, 2 replaces both status texts with the
 * progress images, 3 starts the progress animation, 4 shows detailMessage, and 5 brings back the
 * status text while keeping the detail text hidden. Other codes do nothing.
 */
package com.solrino.igluco;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DetectHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 1:
                DetectActivity.statusText.setText(DetectActivity.statusMessage);
                break;

            case 2:

                DetectActivity.leftProgressImage.setVisibility(View.VISIBLE);
                DetectActivity.rightProgressImage.setVisibility(View.VISIBLE);

                DetectActivity.statusText.setVisibility(View.GONE);
                DetectActivity.detailText.setVisibility(View.GONE);

                break;

            case 3:
                DetectActivity.showProgressAnimation();
                break;

            case 4:
                DetectActivity.detailText.setText(DetectActivity.detailMessage);
                break;

            case 5:

                DetectActivity.leftProgressImage.setVisibility(View.GONE);
                DetectActivity.rightProgressImage.setVisibility(View.GONE);

                DetectActivity.statusText.setVisibility(View.VISIBLE);
                DetectActivity.detailText.setVisibility(View.GONE);

                break;
        }
    }
}
