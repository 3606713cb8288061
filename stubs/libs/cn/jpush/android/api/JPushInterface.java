package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for JPush's JPushInterface. There is no push service here: it keeps what the app sets
 * (stopped or not, tags, silence time, notification builder, debug mode) for the app and tests to
 * read. The intent names are those the push receiver gets.
 */
public class JPushInterface {
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_UNREGISTER = "cn.jpush.android.intent.UNREGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	private static boolean pushStopped = false;
	private static boolean debugMode = false;
	private static Set<String> tags = Collections.emptySet();
	// startHour, startMinute, endHour, endMinute; all 0 = no silence time
	private static int[] silenceTime = new int[4];
	private static BasicPushNotificationBuilder defaultBuilder;

	private JPushInterface() {
	}

	public static void init(Context context) {
		// nothing to start; a stopped push stays stopped until resumePush, as with JPush
	}

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void stopPush(Context context) {
		pushStopped = true;
	}

	public static void resumePush(Context context) {
		pushStopped = false;
	}

	public static boolean isPushStopped(Context context) {
		return pushStopped;
	}

	/** Replaces the tags and answers the callback with code 0 and the tags kept. */
	public static void setTags(Context context, Set<String> newTags, TagAliasCallback callback) {
		tags = Collections.unmodifiableSet(new LinkedHashSet<String>(newTags));
		// The callback runs at once on the caller's thread, unlike JPush, which answers later from
		// its own thread after reaching its server.
		if (callback != null) {
			callback.gotResult(0, null, tags);
		}
	}

	public static void setSilenceTime(Context context, int startHour, int startMinute,
			int endHour, int endMinute) {
		silenceTime = new int[] { startHour, startMinute, endHour, endMinute };
	}

	public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
		defaultBuilder = builder;
	}

	public static boolean isDebugMode() {
		return debugMode;
	}

	public static Set<String> getTags() {
		return tags;
	}

	/** {startHour, startMinute, endHour, endMinute} */
	public static int[] getSilenceTime() {
		return silenceTime.clone();
	}

	public static BasicPushNotificationBuilder getDefaultPushNotificationBuilder() {
		return defaultBuilder;
	}
}
