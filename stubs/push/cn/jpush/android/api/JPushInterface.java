/*
 * Stand-in for the push service SDK, which no registry here serves: only the members the app
 * calls, compiled with the main code. Not the real SDK. It keeps the alias and tags that the app
 * sets and reports success; the broadcast actions and extras are this stand-in's own names,
 * which the manifest's PushReceiver filter lists.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.api.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.api.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.api.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.api.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.api.RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.api.CONNECTION_CHANGE";
    public static final String EXTRA_REGISTRATION_ID = "registration_id";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_EXTRA = "extra";
    public static final String EXTRA_NOTIFICATION_ID = "notification_id";
    public static final String EXTRA_CONNECTION_CHANGE = "connection_change";

    /** What the app last set. */
    public static String alias;
    public static Set<String> tags;

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags,
            TagAliasCallback callback) {
        JPushInterface.alias = alias;
        JPushInterface.tags = tags;
        // Calls back at once with code 0 on the caller's thread, whereas the real SDK reports
        // later, after its server replies, and may give a nonzero error code.
        callback.gotResult(0, alias, tags);
    }
}
