/*
 * Checks the three tabs of UserReViewAndMessageActivty against the stub AppServer: tab 0 lists the
 * user's reviews, tab 1 the messages sent to the user and tab 2 the system messages. Each tab is a
 * fragment whose MyListView has the id listview_re. The tests switch tabs by clicking the radio
 * buttons and read each list through loadedList, which waits for the view and the first page, and
 * through items, which strips the header and footer wrapper. loadMore pages by tapping the footer.
 * The server and context come from AppTestCase, and the second test replaces the server with a new
 * one.
 */
package com.miremex.amazonen.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.miremex.amazonen.AppTestCase;
import com.miremex.amazonen.R;
import com.miremex.library.AppDataHelper;
import com.miremex.library.model.MessageModel;
import com.miremex.library.widget.MyListView;
import com.miremex.library.widget.PullToRefreshView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


import stubs.server.AppServer;

public class UserReViewAndMessageActivtyTest extends AppTestCase {

	@Test
	public void eachTabListsItsOwnItemsAndMyReviewOpensItsDeal() {
		AppDataHelper helper = AppDataHelper.getAppDataHelper(context);
		String userid = logIn();
		// The review of deal 2 must be stored, with answer code 31, before the activity is built,
		// so that tab 0 has it on its first load.
		assertEquals(31, call(h -> helper.PostReview(2, userid, "ann", "Ann", "1", "", "Bought two of these", h)).what);
		// Both messages have type "2", but only the first is addressed to this user, so tab 1 must
		// show exactly one item.
		server.addMessage(message("2", userid, "Thanks for your tip"));
		server.addMessage(message("2", "99", "Not for Ann"));

		UserReViewAndMessageActivty activity = Robolectric.buildActivity(UserReViewAndMessageActivty.class).setup().get();
		MyListView reviews = loadedList(activity, 0);
		// Counted on the wrapped adapter, so the footer does not add a row.
		assertEquals(1, items(reviews).getCount());
		View row = reviews.getAdapter().getView(0, null, reviews);
		assertEquals("Bought two of these", text(row, R.id.reviewcontent_myreview));
		reviews.performItemClick(row, 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewDetailActivity.class.getName(), intent.getComponent().getClassName());
		// The intent carries the reviewed deal's id, 2, as "infoid".
		assertEquals(2, intent.getIntExtra("infoid", 0));

		activity.findViewById(R.id.tab_rb_b).performClick();
		MyListView mine = loadedList(activity, 1);
		assertEquals(1, items(mine).getCount());
		assertEquals("Thanks for your tip", text(mine.getAdapter().getView(0, null, mine), R.id.messagecontent_tv));

		activity.findViewById(R.id.tab_rb_c).performClick();
		MyListView sys = loadedList(activity, 2);
		// Only type "1" messages appear in this tab: the three the server starts with, and none of
		// the type "2" ones added above.
		assertEquals(3, items(sys).getCount());
		for (int i = 0; i < 3; i++)
			assertEquals("1", ((MessageModel) items(sys).getItem(i)).getMessageType());
	}

	@Test
	public void noServerShowsTheErrorViewAndATapRetriesToTheEmptyTips() throws Exception {
		logIn();
		server.stop();
		UserReViewAndMessageActivty activity = Robolectric.buildActivity(UserReViewAndMessageActivty.class).setup().get();
		// The page of the first tab, the reviews, which loads as soon as the activity is set up.
		View page = activity.fragments.get(0).getView();
		View neterror = page.findViewById(R.id.neterror_iv);
		waitUntil(() -> neterror.getVisibility() == View.VISIBLE);
		assertEquals("貌似网络不给力", ShadowToast.getTextOfLatestToast());

		// The stopped server is replaced by a new one on a free port, so the app must be pointed
		// at that port through ConfigUtil before the retry.
		server = new AppServer("stubs/data/deals.json");
		server.start(0);
		new com.miremex.library.ConfigUtil(context).setApi("localhost:" + server.getPort());
		neterror.performClick();
		View tips = page.findViewById(R.id.tips_tv);
		waitUntil(() -> tips.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, neterror.getVisibility());
		// With no reviews, the empty tips show and the list itself is hidden.
		assertEquals(View.GONE, page.findViewById(R.id.listview_re).getVisibility());

		// no message of type 2 to this user on this server, though system ones exist
		activity.findViewById(R.id.tab_rb_b).performClick();
		// The fragment's view exists only once its tab has been shown, so the test waits for it
		// before looking up the tips.
		waitUntil(() -> activity.fragments.get(1).getView() != null);
		View mine = activity.fragments.get(1).getView();
		waitUntil(() -> mine.findViewById(R.id.tips_tv).getVisibility() == View.VISIBLE);
	}

	@Test
	public void systemMessagesPastAThousandDropTheFirstPageAndKeepTheOrder() {
		// 3 from the data file (ids 1-3, older) and 1017 more: ids 4-1020, newest first
		for (int i = 0; i < 1017; i++)
			server.addMessage(message("1", "", "sys " + i));
		UserReViewAndMessageActivty activity = Robolectric.buildActivity(UserReViewAndMessageActivty.class).setup().get();
		activity.findViewById(R.id.tab_rb_c).performClick();
		MyListView sys = loadedList(activity, 2);
		// There are 1020 messages in all, but one page brings 20.
		assertEquals(20, items(sys).getCount());
		// Each tap appends a page while item 0 is still id 1020. The cap of 60 taps, more than the
		// 51 pages there are, ends the loop if item 0 never changes. Worked through: after 50
		// pages the list holds 1000 items, ids 1020 to 21. The 51st page brings ids 20 to 1, the
		// first page (1020 to 1001) is dropped, and item 0 becomes 1000.
		for (int n = 0; n < 60 && "1020".equals(id(sys, 0)); n++)
			loadMore(sys);
		assertEquals(1000, items(sys).getCount());
		// Only the 997 added messages, ids 1000 down to 4, are checked in order; the three from
		// the data file at the end are not checked.
		for (int k = 0; k < 997; k++)
			assertEquals(String.valueOf(1000 - k), id(sys, k));

		// Every message is already loaded, so one more tap only reports that, by toast and by
		// footer text.
		loadMore(sys);
		assertEquals("已加载全部信息", ShadowToast.getTextOfLatestToast());
		assertEquals(context.getString(R.string.listview_loadnomore), footText(sys));

		// a failed refresh after a load only tells so: the list stays, no error view
		server.stop();
		View page = activity.fragments.get(2).getView();
		// Clears earlier toasts so the count below starts from zero.
		ShadowToast.reset();
		((PullToRefreshView) page.findViewById(R.id.main_pull_refresh_view)).headerRefreshing();
		waitUntil(() -> ShadowToast.shownToastCount() == 1);
		assertEquals("貌似网络不给力", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, page.findViewById(R.id.neterror_iv).getVisibility());
		assertEquals(View.VISIBLE, sys.getVisibility());
		// A page load while the server is down shows a second toast and leaves the 1000 items as
		// they were.
		loadMore(sys);
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(1000, items(sys).getCount());
	}

	/**
	 * Registers and logs in a new user, expecting answer codes 35 and 13, and returns the id the
	 * helper kept for that user.
	 */
	private String logIn() {
		AppDataHelper helper = AppDataHelper.getAppDataHelper(context);
		assertEquals(35, call(h -> helper.register("ann", "Ann", "secret1", "ann@example.com", 1, h)).what);
		assertEquals(13, call(h -> helper.login("ann", "secret1", h)).what);
		return helper.getUserdataUtil().getUserID();
	}

	/**
	 * Builds a message body for the server. The tests use type "1" for system messages with an
	 * empty receiver, and type "2" for messages sent to a user.
	 */
	private static JSONObject message(String type, String receiver, String content) {
		JSONObject m = new JSONObject();
		m.put("MessageType", type);
		m.put("ReceiveUserID", receiver);
		m.put("SendNickname", "Deals Team");
		m.put("MessageContent", content);
		return m;
	}

	/** The list of tab i's fragment once its first page is shown. */
	private static MyListView loadedList(UserReViewAndMessageActivty activity, int i) {
		waitUntil(() -> activity.fragments.get(i).getView() != null);
		MyListView list = (MyListView) activity.fragments.get(i).getView().findViewById(R.id.listview_re);
		waitUntil(() -> items(list) != null && items(list).getCount() > 0);
		return list;
	}

	/**
	 * A ListView with header or footer views hands out a HeaderViewListAdapter. The adapter it
	 * wraps holds only the data rows, so counts and positions leave the footer out.
	 */
	private static ListAdapter items(MyListView list) {
		ListAdapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	private static String id(MyListView list, int pos) {
		return ((MessageModel) items(list).getItem(pos)).getMessageID();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static String footText(MyListView list) {
		return text(list.getFootView(), R.id.footloading_text);
	}

	/** A tap on the footer loads the next page; waits until the answer is handled. */
	private void loadMore(MyListView list) {
		// The footer is the last position of the full adapter. Passing its position and item id
		// makes the click act like a real tap on it.
		int pos = list.getAdapter().getCount() - 1;
		list.performItemClick(list.getFootView(), pos, list.getAdapter().getItemId(pos));
		String loading = context.getString(R.string.listview_loading);
		waitUntil(() -> !loading.equals(footText(list)));
	}
}
