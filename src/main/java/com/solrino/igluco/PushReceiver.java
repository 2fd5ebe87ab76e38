/*
 * Receives push broadcasts from the JPush library and logs each one with all its extras. When
 * MainActivity is visible, it also passes the message on through an in-app broadcast. After that
 * forwarding, the intent's action decides the rest: most branches only log, while an opened
 * notification launches MainActivity carrying the push's extras.
 */
package com.solrino.igluco;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.solrino.api.AppConfig;
import com.solrino.api.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d("PushReceiver", "[PushReceiver] onReceive - " + intent.getAction()
				+ ", extras: " + describeExtras(bundle));
		
		// 转发APP内的广播
		forwardMessage(context, bundle);

		// Forwarding has already run before this dispatch, and it runs for every action, not only
		// received messages.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			Log.d("PushReceiver",
					"[PushReceiver] 接收Registration Id : "
							+ bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			Log.d("PushReceiver",
					"[PushReceiver] 接收到推送下來的自定義消息: "
							+ bundle.getString(JPushInterface.EXTRA_MESSAGE));
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			Log.d("PushReceiver", "[PushReceiver] 接收到推送下来的通知");
			int notificationId = bundle
					.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d("PushReceiver", "[PushReceiver] 接收到推送下来的通知的ID: "
					+ notificationId);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			Log.d("PushReceiver", "[PushReceiver] 用戶點擊打開了通知");
			//打開自定義的Activity
            Intent i = new Intent(context, MainActivity.class);
            // The push's extras travel on to MainActivity unchanged.
            i.putExtras(bundle);

            // NEW_TASK is needed to start an activity from a receiver's non-activity context.
            // CLEAR_TOP brings an existing MainActivity forward and closes the screens above it
            // instead of stacking a new one.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
				.getAction())) {
			Log.d("PushReceiver", "[PushReceiver] 用戶收到的RICH PUSH CALLBACK: "
					+ bundle.getString(JPushInterface.EXTRA_EXTRA));
		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent
				.getAction())) {
			// The connection flag defaults to false when the extra is absent.
			boolean connected = intent.getBooleanExtra(
					JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w("PushReceiver", "[PushReceiver]" + intent.getAction()
					+ " connected state change to " + connected);
		} else {
			Log.d("PushReceiver", "[PushReceiver] Unhandled intent - "
					+ intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String describeExtras(Bundle bundle) {
		// The notification id and the connection flag have their own typed getters because
		// Bundle.getString returns null for values that are not strings; every other key is read
		// as a string.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
	
	//send msg to MainActivity
	private void forwardMessage(Context context, Bundle bundle){
		// Nothing is sent while MainActivity is not visible, so pushes that arrive then are not
		// forwarded.
		if (MainActivity.isActivityVisible){
			String msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
			
			// MainActivity's receiver must register for this action string to get push_message and
			// push_extras.
			Intent msgIntent = new Intent("com.solrino.igluco.MESSAGE_RECEIVED_ACTION");
			msgIntent.putExtra("push_message", msg);
			// Extras are attached only when they parse as a JSON object with at least one key, so
			// "{}" is left out. A parse failure is ignored, and the message is sent without
			// extras.
			if (!StringUtils.isEmpty(extra)){
				try {
					JSONObject extraJson = new JSONObject(extra);
					if (null != extraJson && extraJson.length() > 0) {
						msgIntent.putExtra("push_extras", extra);
						
						// The extras are also kept in AppConfig.pushExtras, so they can be read
						// outside this broadcast.
						AppConfig.pushExtras = extra;
					}
				} catch (JSONException e) {
				}
			}
			context.sendBroadcast(msgIntent);
		}
	}

}
