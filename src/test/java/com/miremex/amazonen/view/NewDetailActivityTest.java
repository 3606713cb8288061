/*
 * Drives the deal detail screen against the test server: opening a deal from the main list, the
 * buy, image and review screens it starts, and the collect toggle with its login prompt. The
 * static helpers below (text, next, open, detail, register, login, toast) are shared with other
 * screen tests through a static import, so changing their signatures affects those tests too. Each
 * started screen is taken from the shadow's queue of started intents, which is consumed in order,
 * so next must be called once for each expected start.
 */
package com.miremex.amazonen.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.miremex.amazonen.AppTestCase;
import com.miremex.amazonen.R;
import com.miremex.library.AppDataHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


public class NewDetailActivityTest extends AppTestCase {

	@Test
	public void dealFromTheListShowsAndOpensLinkImageAndReviews() {
		AppDataHelper helper = AppDataHelper.getAppDataHelper(context);
		// Two reviews are posted on deal 1 before the main screen loads, so the detail screen
		// should report a count of two.
		for (int i = 0; i < 2; i++)
			call(h -> helper.PostReview(1, "", "", "", "1", "", "Worth every cent", h));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = main.findViewById(R.id.dis_multicolumn_listview);
		waitUntil(() -> rows(list) > 0);
		// Clicking row 0 of the main list is what opens deal 1; the detail screen is then built
		// from the intent that click started.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		NewDetailActivity a = open(main, NewDetailActivity.class);
		// The price appears only after the asynchronous load, so the other fields are read after
		// this wait.
		waitUntil(() -> "$248.00".equals(text(a.findViewById(R.id.infoprice_tv_newdetail))));
		assertEquals("Amazon US", text(a.findViewById(R.id.mallname_tv_newdetail)));
		assertEquals("Reviews(2)", text(a.findViewById(R.id.reviewcount_tv_buttom_newdetail)));
		a.findViewById(R.id.redirect_bn).performClick();
		Intent buy = shadowOf(a).getNextStartedActivity();
		// Action and data are joined into one string so a single assertion shows both when either
		// differs.
		assertEquals(Intent.ACTION_VIEW + " http://localhost/go/1", buy.getAction() + " " + buy.getData());
		a.findViewById(R.id.infoimage_iv_newdetail).performClick();
		assertEquals("http://localhost:" + server.getPort() + "/images/deal1.jpg", next(a, ImageZoomDialog.class).getStringExtra("img_url"));
		a.findViewById(R.id.reviewcount_buttom_layout).performClick();
		Intent reviews = next(a, ReviewActivity.class);
		assertEquals(1, reviews.getIntExtra("infoid", 0));
		assertEquals(2, reviews.getIntExtra("reviewcount", 0));
	}

	@Test
	public void collectAsksForLoginAndMatchesWholeIds() {
		// Deal 2 is opened while logged out, so collecting must go to the login screen with the
		// from-detail flag set.
		NewDetailActivity a = detail(2);
		a.findViewById(R.id.collect_layout).performClick();
		LoginActivity login = open(a, LoginActivity.class);
		assertTrue(login.getIntent().getBooleanExtra("isfromNewDetailActivity", false));
		AppDataHelper helper = register();
		((TextView) login.findViewById(R.id.username_et)).setText("ann");
		((TextView) login.findViewById(R.id.password_et)).setText("secret");
		login.findViewById(R.id.login_bn).performClick();
		waitUntil(login::isFinishing);
		assertNull(shadowOf(login).getNextStartedActivity());// back to the deal, not the user center

		// Deal 23 is collected first; its id begins with "2", so a substring match would wrongly
		// show deal 2 as collected.
		call(h -> helper.collectInfo(helper.getUserdataUtil().getUserID(), 23, h));
		NewDetailActivity b = detail(2);
		View state = b.findViewById(R.id.collect_tv);
		assertEquals("Collect", text(state));// 2 is not in "23,"
		b.findViewById(R.id.collect_layout).performClick();
		waitUntil(() -> "Collected".equals(text(state)));
		// The count goes from 0 to 1 and back to 0 while deal 23 stays collected, so uncollecting
		// removes only the whole id 2.
		assertEquals("1", text(b.findViewById(R.id.collectcount)));
		b.findViewById(R.id.collect_layout).performClick();
		waitUntil(() -> "Collect".equals(text(state)));
		assertEquals("0", text(b.findViewById(R.id.collectcount)));
		assertTrue(helper.getUserdataUtil().hasCollectInfo(23));
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/**
	 * Takes the next started intent off the shadow's queue and fails unless it targets the given
	 * class; if nothing was started, the null intent throws a NullPointerException instead of
	 * giving an assertion message.
	 */
	static Intent next(Activity from, Class<?> to) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(to.getName(), i.getComponent().getClassName());
		return i;
	}

	/** Opens the screen that from started. */
	static <T extends Activity> T open(Activity from, Class<T> to) {
		// Consumes one started intent through next, so the caller must not read that intent again.
		return Robolectric.buildActivity(to, next(from, to)).setup().get();
	}

	/** The detail of a deal, once loaded. */
	static NewDetailActivity detail(int infoid) {
		Intent i = new Intent().putExtra("infoid", infoid);
		NewDetailActivity a = Robolectric.buildActivity(NewDetailActivity.class, i).setup().get();
		// An empty price text means the deal has not loaded yet.
		waitUntil(() -> text(a.findViewById(R.id.infoprice_tv_newdetail)).length() > 0);
		return a;
	}

	static AppDataHelper register() {
		AppDataHelper helper = AppDataHelper.getAppDataHelper(RuntimeEnvironment.getApplication());
		call(h -> helper.register("ann", "Ann", "secret", "ann@x.org", 2, h));
		return helper;
	}

	/** Logs ann in as the login screen does. */
	static AppDataHelper login() {
		AppDataHelper helper = register();
		// The login reply's what code must be 13; any other code fails before the helper is
		// returned.
		assertEquals(13, call(h -> helper.login("ann", "secret", h)).what);
		return helper;
	}

	static void toast(String text) {
		// Only the latest toast is checked, so an older toast with the same text that is still the
		// latest satisfies the wait at once.
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
