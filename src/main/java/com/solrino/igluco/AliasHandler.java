/*
 * Handles the alias and tag registration requests for the push service on the Android message
 * queue. Message 1001 carries an alias string in msg.obj, and message 1002 carries a tag set. Each
 * one is handed to JPushInterface.setAliasAndTags together with the matching result callback held
 * by MainActivity.
 */
package com.solrino.igluco;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

/**
 * A handler to process set alias and tags actions
 */
class AliasHandler extends Handler {
    final MainActivity outer;

    AliasHandler(MainActivity mainActivity) {
        outer = mainActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                Log.d("JPushMain", "Set alias in handler.");
                // Only the alias is supplied here and the tags argument is null. msg.obj must be a
                // String, or the cast throws ClassCastException.
                JPushInterface.setAliasAndTags(outer.getApplicationContext(),
                        (String) msg.obj,
                        null, outer.aliasCallback);
                break;

            case 1002:
                Log.d("JPushMain", "Set tags in handler.");
                // Only the tag set is supplied here. msg.obj must be a Set of strings; the cast is
                // unchecked.
                JPushInterface.setAliasAndTags(outer.getApplicationContext(),
                        null,
                        (Set<String>) msg.obj, outer.tagsCallback);
                break;

            default:
                Log.i("JPushMain", "Unhandled msg - " + msg.what);
        }
    }
}
