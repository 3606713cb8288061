/*
 * Feeds MyReceiver an opened-notification broadcast and checks the activity it starts, as decided
 * by the JSON extra. A deal id opens NewDetailActivity, which then loads that deal from the stub
 * server. An empty id with a redirectUrl opens the URL as a view intent, and an empty object
 * starts nothing.
 */
package com.miremex.amazonen.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.miremex.amazonen.AppTestCase;
import com.miremex.amazonen.R;
import com.miremex.amazonen.view.NewDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyReceiverTest extends AppTestCase {

	private Intent open(String extra) {
		Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		push.putExtra(JPushInterface.EXTRA_EXTRA, extra);
		new MyReceiver().onReceive(context, push);
		// getNextStartedActivity takes the intent off the shadow's queue, so each call sees only
		// what its own receive started, or null.
		return shadowOf((Application) context).getNextStartedActivity();
	}

	@Test
	public void openedPushShowsItsDeal() {
		Intent started = open("{\"infoid\":2}");
		assertEquals(NewDetailActivity.class.getName(), started.getComponent().getClassName());
		NewDetailActivity detail = Robolectric.buildActivity(NewDetailActivity.class, started).setup().get();
		TextView title = (TextView) detail.findViewById(R.id.infotitle_tv_newdetail);
		waitUntil(() -> title.getText().toString().contains("MacBook Air"));
	}

	@Test
	public void openedPushWithOnlyRedirectUrlOpensIt() {
		Intent started = open("{\"infoid\":\"\",\"redirectUrl\":\"http://example.com/deal\"}");
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("http://example.com/deal"), started.getData());
		// The earlier intent is already consumed, so null here means the empty object started no
		// activity.
		assertNull(open("{}"));
	}
}
