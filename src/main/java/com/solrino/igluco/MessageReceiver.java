/*
 * MainActivity creates and registers this receiver for its message action, and each broadcast
 * shows the intent's "push_message" text in a dialog over that activity.
 */
package com.solrino.igluco;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrino.api.DialogUtils;

/**
 * Shows the push message that PushReceiver forwards while MainActivity is visible.
 */
class MessageReceiver extends BroadcastReceiver {
    final MainActivity outer;

    MessageReceiver(MainActivity mainActivity) {
        outer = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DialogUtils.showMessageDialog(outer, intent.getStringExtra("push_message"));
    }
}
