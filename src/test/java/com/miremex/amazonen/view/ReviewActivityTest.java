/*
 * Checks the reviews screen: writing a review from a deal, paging while the server goes down and
 * comes back, and the checks applied to a new review. send opens the write popup, fills it and
 * taps its send button. The NewDetailActivityTest helpers are imported statically to open screens,
 * log in and wait for toasts.
 */
package com.miremex.amazonen.view;

import static com.miremex.amazonen.view.NewDetailActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.miremex.amazonen.AppTestCase;
import com.miremex.amazonen.R;
import com.miremex.library.AppDataHelper;
import com.miremex.library.widget.MyListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ReviewActivityTest extends AppTestCase {

	@Test
	public void aReviewWrittenOnADealRaisesItsCount() {
		NewDetailActivity detail = detail(3);
		detail.findViewById(R.id.reviewcount_buttom_layout).performClick();
		ReviewActivity a = open(detail, ReviewActivity.class);
		View tip = a.findViewById(R.id.tips_tv);
		// With no reviews, the tip view shows and the title count reads 0.
		waitUntil(() -> tip.getVisibility() == View.VISIBLE);
		assertEquals("评论(0)", text(a.findViewById(R.id.title_web)));
		// Logging in after the screen has opened still lets the review go out.
		login();
		send(a, "Great price, I bought two.");
		MyListView list = a.findViewById(R.id.review_lv);
		waitUntil(() -> rows(list) == 1);
		assertEquals("评论(1)", text(a.findViewById(R.id.title_web)));
		assertEquals(View.GONE, tip.getVisibility());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Great price, I bought two.", text(row.findViewById(R.id.review_content_tv)));
	}

	@Test
	public void listShowsNoServerMorePagesAndTheEnd() throws Exception {
		AppDataHelper helper = AppDataHelper.getAppDataHelper(context);
		// 25 reviews fill a first page of 20 rows and leave 5 for a second page.
		for (int i = 0; i < 25; i++)
			call(h -> helper.PostReview(4, "1", "ann", "Ann", "1", "", "Good deal, recommended", h));
		int port = server.getPort();
		// The server is stopped before the screen opens, so the first load fails and shows the
		// error image.
		server.stop();
		ReviewActivity a = reviews(4, 25);
		View error = a.findViewById(R.id.neterror_iv_review);
		waitUntil(() -> error.getVisibility() == View.VISIBLE);// 65, nothing shown yet
		server.start(port);
		error.performClick();
		MyListView list = a.findViewById(R.id.review_lv);
		waitUntil(() -> rows(list) == 20);// 64
		assertEquals(View.GONE, error.getVisibility());
		server.stop();
		// Clicking the footer at position 20 asks for page 2; while the server is down the 20 rows
		// stay.
		list.performItemClick(list.getFootView(), 20, 0);
		toast("网络不给力");// 68, page 2 is asked again next
		server.start(port);
		list.performItemClick(list.getFootView(), 20, 0);
		waitUntil(() -> rows(list) == 25);// 67
		// With all 25 loaded, another footer click adds no rows and only shows the end toast.
		list.performItemClick(list.getFootView(), 25, 0);
		toast("已加载全部信息");// 69
	}

	@Test
	public void writingNeedsLoginTenCharactersAndAnAnswer() throws Exception {
		ReviewActivity a = reviews(3, 0);
		send(a, "Logged out here");
		// Sending while logged out opens the login screen instead of posting.
		next(a, LoginActivity.class);
		login();
		// "Too short" has nine characters, one below the limit of ten; ten spaces get the
		// empty-content toast instead, so blanks count as empty.
		send(a, "Too short");
		toast("评论字数不可少于10");
		send(a, "          ");
		toast("评论内容不能为空");// 32
		int port = server.getPort();
		server.stop();
		send(a, "Nobody hears this");
		toast("网络错误");// 30
		server.start(port);
		// After the refused and failed sends, the title still counts 0 reviews.
		assertEquals("评论(0)", text(a.findViewById(R.id.title_web)));
	}

	private static ReviewActivity reviews(int infoid, int reviewcount) {
		Intent i = new Intent().putExtra("infoid", infoid).putExtra("reviewcount", reviewcount);
		return Robolectric.buildActivity(ReviewActivity.class, i).setup().get();
	}

	private static void send(ReviewActivity a, String review) {
		a.findViewById(R.id.writereview_tv).performClick();
		// The popup is read from the application shadow's latest popup window, so this must run
		// after the writereview_tv click has opened it.
		View popup = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) popup.findViewById(R.id.review_content_et)).setText(review);
		popup.findViewById(R.id.review_bn).performClick();
	}
}
