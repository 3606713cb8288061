/*
 * Drives the favorites screen with Robolectric against the test server. The first test collects
 * deals 1 to 21 through AppDataHelper and deal 22 through the detail screen's collect button. It
 * then opens the list from the user center and checks the first page, a row tap and paging through
 * the footer. The second test stops the server to reach the error image, then starts it again and
 * retries with a tap.
 */
package com.miremex.amazonen.view;

import static com.miremex.amazonen.view.NewDetailActivityTest.*;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.miremex.amazonen.AppTestCase;
import com.miremex.amazonen.R;
import com.miremex.library.AppDataHelper;
import com.miremex.library.widget.MyListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UserCollectActivityTest extends AppTestCase {

	@Test
	public void dealsCollectedOnTheDetailAreInMyFavoritesTwentyAPage() {
		AppDataHelper helper = login();
		for (int id = 1; id <= 21; id++) {
			// Copied because the lambda can only capture an effectively final variable, not the
			// loop counter.
			int infoid = id;
			call(h -> helper.collectInfo(helper.getUserdataUtil().getUserID(), infoid, h));
		}
		NewDetailActivity detail = detail(22);
		detail.findViewById(R.id.collect_layout).performClick();
		waitUntil(() -> "Collected".equals(text(detail.findViewById(R.id.collect_tv))));
		UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		center.findViewById(R.id.collect_layout_usercenter).performClick();
		UserCollectActivity a = open(center, UserCollectActivity.class);
		MyListView list = a.findViewById(R.id.listview_usercollect);
		// Twenty-two deals are collected, so the first page holds 20 and two are left for the
		// footer to load.
		waitUntil(() -> rows(list) == 20);// 37
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("$35.99", text(row.findViewById(R.id.collect_price_tv)));
		// Row 0 is deal 22, the one collected last, so the list runs newest first.
		list.performItemClick(row, 0, 0);
		assertEquals(22, next(a, NewDetailActivity.class).getIntExtra("infoid", 0));
		// The footer sits after the 20 rows, at position 20. Tapping it loads the next page, which
		// brings the count to 22.
		list.performItemClick(list.getFootView(), 20, 0);
		waitUntil(() -> rows(list) == 22);// 37, appended
		list.performItemClick(list.getFootView(), 22, 0);
		toast("Loaded");// 26
	}

	@Test
	public void noServerShowsTheErrorImageAndATapRetries() throws Exception {
		// Kept so the server can start again on the same port, which is the address the activity
		// keeps asking.
		int port = server.getPort();
		server.stop();
		UserCollectActivity a = Robolectric.buildActivity(UserCollectActivity.class).setup().get();
		View error = a.findViewById(R.id.errortips_iv_usercollect);
		waitUntil(() -> error.getVisibility() == View.VISIBLE);// 38
		toast("Request timed out");
		server.start(port);
		error.performClick();
		View none = a.findViewById(R.id.nocollectinfo);
		waitUntil(() -> none.getVisibility() == View.VISIBLE);// 26, nothing collected
		assertEquals(View.GONE, error.getVisibility());
	}
}
