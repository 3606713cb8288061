/*
 * Checks the push settings screen: the main push switch, sound, vibration and quiet-time boxes,
 * and the quiet-hours picker. Each setting is checked in the JPush state and again in a newly
 * built screen, which reads it back from ConfigUtil. Taps go to the row layouts, not to the
 * checkboxes, so each row's click handler is what is tested. The notification builder is read
 * after pause(), the point at which these tests expect the settings to reach JPush.
 */
package com.miremex.amazonen.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.miremex.amazonen.AppTestCase;
import com.miremex.amazonen.R;
import com.miremex.amazonen.timepickerview.WheelView;
import com.miremex.library.ConfigUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class PushConfigActivityTest extends AppTestCase {

	private static void tap(PushConfigActivity activity, int id) {
		activity.findViewById(id).performClick();
	}

	private static boolean checked(PushConfigActivity activity, int id) {
		return ((CheckBox) activity.findViewById(id)).isChecked();
	}

	@Test
	public void pushSwitchStopsAndResumesPushAndIsKept() {
		PushConfigActivity activity = Robolectric.buildActivity(PushConfigActivity.class).setup().get();
		assertTrue(checked(activity, R.id.pushswitch_box));
		tap(activity, R.id.pushswitch_layout);
		assertTrue(JPushInterface.isPushStopped(context));
		assertFalse(new ConfigUtil(context).getPushState());

		PushConfigActivity again = Robolectric.buildActivity(PushConfigActivity.class).setup().get();
		assertFalse(checked(again, R.id.pushswitch_box));
		// A tag is stored while push is off, so turning push back on must send the stored tags
		// again, giving exactly [sony].
		new ConfigUtil(context).addPushTag("sony");
		tap(again, R.id.pushswitch_layout);
		assertFalse(JPushInterface.isPushStopped(context));
		assertTrue(new ConfigUtil(context).getPushState());
		assertEquals("[sony]", JPushInterface.getTags().toString());

		tap(again, R.id.pushwhat_layout);
		assertEquals(PushTagActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void soundVibrationAndQuietTimeAreKeptAndPassedToPush() {
		ActivityController<PushConfigActivity> c = Robolectric.buildActivity(PushConfigActivity.class).setup();
		PushConfigActivity activity = c.get();
		// Before any tap the defaults are sound plus vibration, and auto cancel is the only flag.
		c.pause();
		assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE,
				JPushInterface.getDefaultPushNotificationBuilder().notificationDefaults);
		assertEquals(Notification.FLAG_AUTO_CANCEL,
				JPushInterface.getDefaultPushNotificationBuilder().notificationFlags);
		c.resume();
		// Sequence: sound off leaves vibrate; vibrate off leaves neither, which reads as
		// DEFAULT_LIGHTS; sound on again gives sound alone. The pause and resume after each tap
		// pushes that change before it is read.
		tap(activity, R.id.sounds_layout);
		c.pause().resume();
		assertEquals(Notification.DEFAULT_VIBRATE,
				JPushInterface.getDefaultPushNotificationBuilder().notificationDefaults);
		tap(activity, R.id.vibration_layout);
		c.pause().resume();
		assertEquals(Notification.DEFAULT_LIGHTS,
				JPushInterface.getDefaultPushNotificationBuilder().notificationDefaults);
		tap(activity, R.id.sounds_layout);
		c.pause().resume();
		assertEquals(Notification.DEFAULT_SOUND,
				JPushInterface.getDefaultPushNotificationBuilder().notificationDefaults);

		// The first tap turns quiet time off, giving an all-zero silence window; the second
		// restores 23:00 to 8:00; the third leaves it off, as the new screen below confirms.
		tap(activity, R.id.quiettime_layout);
		assertArrayEquals(new int[] { 0, 0, 0, 0 }, JPushInterface.getSilenceTime());
		tap(activity, R.id.quiettime_layout);
		assertArrayEquals(new int[] { 23, 0, 8, 0 }, JPushInterface.getSilenceTime());
		tap(activity, R.id.quiettime_layout);

		// A second screen reads back what was stored: sound ticked, vibration and quiet time
		// unticked.
		PushConfigActivity again = Robolectric.buildActivity(PushConfigActivity.class).setup().get();
		assertTrue(checked(again, R.id.sounds_box));
		assertFalse(checked(again, R.id.vibration_box));
		assertFalse(checked(again, R.id.quiettime_box));
	}

	@Test
	public void quietHoursChangedInTimeActivityAreShownOnReturn() {
		ActivityController<PushConfigActivity> c = Robolectric.buildActivity(PushConfigActivity.class).setup();
		TextView hours = (TextView) c.get().findViewById(R.id.quiettime_tv);
		// The default hours are 23:00 to 8:00, and the end hour has no leading zero.
		assertEquals("From 23:00 To 8:00", hours.getText().toString());
		tap(c.get(), R.id.timepicker_pushconfig);
		Intent started = shadowOf(c.get()).getNextStartedActivity();
		// Pausing and stopping the settings screen acts like leaving it for the picker, so that
		// restart().resume() later runs the return path.
		c.pause().stop();

		ActivityController<TimeActivity> time = Robolectric.buildActivity(TimeActivity.class, started).setup();
		((WheelView) time.get().findViewById(R.id.hour)).setCurrentItem(22);
		((WheelView) time.get().findViewById(R.id.mins)).setCurrentItem(6);
		// Setting the wheels to items 22 and 6 writes 22:00 to 6:00 into the silence time with no
		// confirm step; both minute fields stay 0.
		assertArrayEquals(new int[] { 22, 0, 6, 0 }, JPushInterface.getSilenceTime());
		time.pause().stop().destroy();

		// Coming back to the first screen must redraw the label from the new hours.
		c.restart().resume();
		assertEquals("From 22:00 To 6:00", hours.getText().toString());
	}
}
