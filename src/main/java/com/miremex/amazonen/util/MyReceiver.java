/*
 * Receives push broadcasts from the push SDK and acts only when the user opens a notification. It
 * flags the recommendation list for refresh and reads the JSON extras to choose a target. A
 * nonzero infoid opens the detail screen for that item; otherwise a non-empty redirectUrl is
 * opened with ACTION_VIEW. The other matched actions have no effect.
 */
package com.miremex.amazonen.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.miremex.amazonen.view.NewDetailActivity;
import com.miremex.library.ConfigUtil;
import com.miremex.library.DebugUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "MyReceiver";
	private ConfigUtil config;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		config = new ConfigUtil(context);
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
		} else if (JPushInterface.ACTION_UNREGISTER
				.equals(intent.getAction())) {
			String regId = bundle
					.getString(JPushInterface.EXTRA_REGISTRATION_ID);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			int notifactionId = bundle
					.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			// Set before parsing, so the refresh flag is raised even when the extras are not valid
			// JSON.
			config.setRecShouldRefresh(true);
			DebugUtil.i(TAG, bundle.getString(JPushInterface.EXTRA_EXTRA));
			try {
				JSONObject extraJson = new JSONObject(
						bundle.getString(JPushInterface.EXTRA_EXTRA));

				// optInt yields 0 and optString yields an empty string when the key is absent, so
				// a missing infoid falls through to the redirect check.
				int infoid = extraJson.optInt("infoid");
				String redirectUrl = extraJson.optString("redirectUrl");
				if (infoid != 0) {
					Bundle b = new Bundle();
					b.putInt("infoid", infoid);
					Intent i = new Intent(context, NewDetailActivity.class);
					i.putExtras(b);
					// A receiver's context is not an Activity, so starting an activity from it
					// needs FLAG_ACTIVITY_NEW_TASK.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
				} else if (!"".equals(redirectUrl)) {
					Log.i(TAG, redirectUrl);
					Uri uri = Uri.parse(redirectUrl);

					Intent uriIntent = new Intent(Intent.ACTION_VIEW, uri);
					uriIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					context.startActivity(uriIntent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
				.getAction())) {

		} else {

		}
	}

	/**
	 * Builds a newline-separated key/value dump of the extras, reading the notification id as an
	 * int and every other key as a string.
	 */
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
}
