/*
 * Clicks each entry of the more menu in a started MainActivity and checks what it starts or shows,
 * first logged out, then with a stored nickname and login state. The click helper returns the next
 * started intent, or null when the click started none.
 */
package com.miremex.amazonen.view;

import static com.miremex.amazonen.view.MainActivityTest.start;
import static com.miremex.amazonen.view.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.miremex.amazonen.AppTestCase;
import com.miremex.amazonen.R;
import com.miremex.library.UserDataUtil;
import com.miremex.library.model.UserInfoModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MoreFragmentTest extends AppTestCase {

	@Test
	public void entriesOpenTheirScreensAndLinks() {
		MainActivity activity = start();
		assertEquals(PushConfigActivity.class.getName(), click(activity, R.id.pushsetting_layout).getComponent().getClassName());
		assertEquals(AboutActivity.class.getName(), click(activity, R.id.aboutus_layout).getComponent().getClassName());
		String[] links = { "http://haitao.shop.example/nav/",
				"https://play.google.com/store/apps/details?id=com.miremex.haitaoen", "market://search?q=比呀比" };
		int[] entries = { R.id.haitaonav_layout, R.id.moredeals_layout, R.id.more_layout };
		// links and entries are paired by index, so their orders must match.
		for (int i = 0; i < 3; i++) {
			Intent link = click(activity, entries[i]);
			assertEquals(Intent.ACTION_VIEW, link.getAction());
			assertEquals(links[i], link.getData().toString());
		}
		activity.findViewById(R.id.checkupdate_layout).performClick();
		assertEquals("Latest Version", ShadowToast.getTextOfLatestToast());
		// performClick returns true only when a click listener is set; what this entry then does
		// is not checked.
		assertTrue(activity.findViewById(R.id.callback_layout).performClick());
		ImageView style = (ImageView) activity.findViewById(R.id.style_iv);
		// Each tap on the view switch toggles the style icon, first to listviewicon, then back to
		// multicolumnlistviewicon.
		activity.findViewById(R.id.changeview_layout).performClick();
		assertEquals(R.drawable.listviewicon, shadowOf(style.getDrawable()).getCreatedFromResId());
		activity.findViewById(R.id.changeview_layout).performClick();
		assertEquals(R.drawable.multicolumnlistviewicon, shadowOf(style.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void loggedInEntryShowsTheNicknameAndOpensTheUserCenter() {
		UserDataUtil user = new UserDataUtil(context);
		UserInfoModel info = new UserInfoModel();
		info.setNickname("Ann");
		user.setUserInfo(info);
		// User info and login state are stored before the activity starts, so the drawer reads
		// them when it builds the entry.
		user.setLoginState(true);
		MainActivity activity = start();
		assertEquals("Ann", text(activity.getWindow().getDecorView(), R.id.usercenter_tv));
		Intent open = click(activity, R.id.usercenter_layout);
		assertEquals(UserCenterActivity.class.getName(), open.getComponent().getClassName());
		// When opened from this menu, the user center gets isfrommorefragment set to true.
		assertTrue(open.getBooleanExtra("isfrommorefragment", false));
	}

	private static Intent click(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}
}
