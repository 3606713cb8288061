/*
 * Checks the user center and the tip-posting screen opened from it. It covers the profile after
 * logging in again, each entry opening its screen, the daily check-in, logout, and sending,
 * saving, limiting and refusing a tip. Accounts come from the LoginActivityTest helpers against
 * the test server, and opened reads each started screen from the shadow's queue of started
 * intents. post both fills and reads the three post fields, so a call with values sets them and a
 * call with none reports what is shown.
 */
package com.miremex.amazonen.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.miremex.amazonen.AppTestCase;
import com.miremex.amazonen.R;
import com.miremex.library.UserDataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The user center and PostInfoActivity, opened from it. */
public class UserCenterActivityTest extends AppTestCase {
	/**
	 * The order is title, url, reason; post fills the fields by this index, so callers pass values
	 * in the same order.
	 */
	private static final int[] POST = { R.id.baoliao_title, R.id.baoliao_url, R.id.baoliao_reason };

	private static <T extends Activity> T open(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String opened(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	/** Sets the post fields (when given), returns them as "t|u|r|". */
	private static String post(Activity a, String... values) {
		// Each field is followed by "|", so three empty fields give "|||".
		String shown = "";
		for (int i = 0; i < POST.length; i++) {
			if (values.length > 0)
				((TextView) a.findViewById(POST[i])).setText(values[i]);
			shown += text(a, POST[i]) + "|";
		}
		return shown;
	}

	@Test
	public void showsTheUserAndOpensItsEntries() throws Exception {
		// from the more menu: logs in again to fill it
		LoginActivityTest.register(server, context, "carol");
		Intent fromMore = new Intent(context, UserCenterActivity.class).putExtra("isfrommorefragment", true);
		UserCenterActivity a = Robolectric.buildActivity(UserCenterActivity.class, fromMore).setup().get();
		waitUntil(() -> "Ncarol".equals(text(a, R.id.nickname_tv_usercenter)));
		// The rank text has a leading space; scores and gold start at 0.
		assertEquals(" 1|0|0", text(a, R.id.rank_tv) + "|" + text(a, R.id.scores_tv) + "|" + text(a, R.id.gold_tv));
		assertEquals(R.drawable.user_head, shadowOf(((ImageView) a.findViewById(R.id.touxiang)).getDrawable()).getCreatedFromResId());
		int[] entries = { R.id.collect_layout_usercenter, R.id.postinfo_layout, R.id.pushsetting_layout, R.id.message_layout_usercenter };
		Class<?>[] screens = { UserCollectActivity.class, PostInfoActivity.class, PushConfigActivity.class, UserReViewAndMessageActivty.class };
		// entries and screens are paired by index; each click must start the screen at the same
		// index.
		for (int i = 0; i < entries.length; i++) {
			a.findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(), opened(a));
		}
	}

	@Test
	public void checkInOnceADay() throws Exception {
		LoginActivityTest.login(server, context, "dave");
		TextView checkin = open(UserCenterActivity.class).findViewById(R.id.checkin_bn);
		// After a successful check-in the button reads "Checkin already" and can no longer be
		// clicked.
		checkin.performClick();
		waitUntil(() -> "Checkin Success!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Checkin already false", checkin.getText() + " " + checkin.isClickable());
		checkin.performClick(); // the server says already
		waitUntil(() -> "Checkin already".equals(ShadowToast.getTextOfLatestToast()));
		UserCenterActivity reopened = open(UserCenterActivity.class);
		checkin = reopened.findViewById(R.id.checkin_bn);
		assertEquals("Checkin already false", checkin.getText() + " " + checkin.isClickable());
		// A new screen still shows the checked-in state and a score of 5 from the one successful
		// check-in.
		assertEquals("5", text(reopened, R.id.scores_tv));
	}

	@Test
	public void logoutClearsTheUserAndOpensLogin() throws Exception {
		UserDataUtil user = LoginActivityTest.login(server, context, "erin");
		UserCenterActivity a = open(UserCenterActivity.class);
		a.findViewById(R.id.logout_bn).performClick();
		assertEquals(LoginActivity.class.getName(), opened(a));
		assertTrue(a.isFinishing());
		assertFalse(user.getLoginState());
		// Logout clears the user id and password but keeps the user name.
		assertEquals("||erin", user.getUserID() + "|" + user.getPassword() + "|" + user.getUserName());
		a = open(UserCenterActivity.class); // logged out, messages ask for a login
		a.findViewById(R.id.message_layout_usercenter).performClick();
		assertEquals(LoginActivity.class.getName(), opened(a));
	}

	@Test
	public void postSendsTheTipOnce() throws Exception {
		LoginActivityTest.login(server, context, "fay");
		PostInfoActivity a = open(PostInfoActivity.class);
		post(a, "Shoes $29", "http://shop.example/shoes", "Half the usual price");
		TextView submit = a.findViewById(R.id.baoliao_submit_bn);
		submit.performClick();
		// The submit button stops being clickable once the tip is sent, and only then are the
		// toast and the server's copy checked.
		waitUntil(() -> !submit.isClickable());
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("Nfay", server.getPostedTips().get(0).getString("nickname"));
		a.findViewById(R.id.whatisbaoliao_tv).performClick();
		Activity shown = Robolectric.buildActivity(BaoliaoShuoMingActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertTrue(text(shown, R.id.content_tv).length() > 100);
	}

	@Test
	public void postDraftIsKeptUntilCleared() {
		PostInfoActivity a = open(PostInfoActivity.class);
		post(a, "t", "u", "r");
		// Save keeps the draft for a new screen; clear empties it both on screen and in storage.
		a.findViewById(R.id.baoliao_save_bn).performClick();
		a = open(PostInfoActivity.class);
		assertEquals("t|u|r|", post(a));
		a.findViewById(R.id.baoliao_clear_bn).performClick();
		assertEquals("|||", post(a));
		assertEquals("|||", post(open(PostInfoActivity.class)));
	}

	@Test
	public void postPasteOverTheLimitIsCutBackBeforeTheCursor() {
		EditText title = open(PostInfoActivity.class).findViewById(R.id.baoliao_title);
		// With 99 characters and the cursor at the end, pasting five more keeps only "b", which
		// makes 100, and leaves the cursor at 100.
		title.setText("a".repeat(99));
		title.setSelection(99);
		title.getText().insert(99, "bcdef");
		assertEquals("a".repeat(99) + "b", title.getText().toString());
		assertEquals(100, title.getSelectionStart());
	}

	@Test
	public void postWithScriptEmptyFieldsOrLoggedOutIsRefused() throws Exception {
		LoginActivityTest.login(server, context, "gus");
		PostInfoActivity a = open(PostInfoActivity.class);
		// The first six sets each contain a script marker in some letter case or leave a field
		// empty; the seventh is valid but sent while logged out. Every set must get the refusal
		// toast, and no tip reaches the server.
		String[][] refused = { { "<SCRIPT>", "u", "r" }, { "t", "javaScript:x", "r" }, { "t", "u", "a script" }, { "", "u", "r" }, { "t", "", "r" }, { "t", "u", "" }, { "t", "u", "r" } };
		for (String[] values : refused) {
			// The identity check picks the seventh set, so the logout happens just before it.
			if (values == refused[6])
				new UserDataUtil(context).clearUserdate(); // logged out, as logout leaves it
			// Toasts are reset each round so that an earlier refusal cannot satisfy the check.
			ShadowToast.reset();
			post(a, values);
			a.findViewById(R.id.baoliao_submit_bn).performClick();
			assertEquals(String.join(",", values), "提交失败，请检查输入内容", ShadowToast.getTextOfLatestToast());
		}
		assertTrue(server.getPostedTips().isEmpty());
	}
}
