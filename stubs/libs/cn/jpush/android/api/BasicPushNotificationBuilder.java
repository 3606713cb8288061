package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for JPush's BasicPushNotificationBuilder: the flags and defaults (sound, vibration,
 * lights) the push notifications would be shown with.
 */
public class BasicPushNotificationBuilder {
	public int notificationFlags;
	public int notificationDefaults;

	public BasicPushNotificationBuilder(Context context) {
	}
}
