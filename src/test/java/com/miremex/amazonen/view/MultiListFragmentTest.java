/*
 * Drives the deal list fragment through paging, pull refresh, server failure, an empty category
 * and menu filters, with the stub server serving 20 deals and then 2 more. Helpers scroll with
 * setSelection plus 20 ms of looper time, read the footer text, and pull with three synthetic
 * touch events.
 */
package com.miremex.amazonen.view;

import static android.os.Looper.getMainLooper;
import static com.miremex.amazonen.view.MainActivityTest.list;
import static com.miremex.amazonen.view.MainActivityTest.start;
import static com.miremex.amazonen.view.MainActivityTest.tap;
import static com.miremex.amazonen.view.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.miremex.amazonen.AppTestCase;
import com.miremex.amazonen.R;
import com.miremex.library.model.InfoListModel;
import com.miremex.library.widget.MyListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MultiListFragmentTest extends AppTestCase {

	@Test
	public void pagesLoadAtTheEndUntilTheLastAndPullReloads() {
		MainActivity activity = start();
		MyListView list = (MyListView) list(activity);
		waitUntil(() -> rows(list) == 20);
		// code 70 puts the first row's time on the scroll bar panel
		String time = ((InfoListModel) list.getAdapter().getItem(0)).getInfoTime();
		// The panel text is the time with each space turned into a line break.
		assertEquals(time.replace(" ", "\n"), ((TextView) list.getScrollBarPanel()).getText().toString());
		toEnd(list);
		waitUntil(() -> rows(list) == 22);
		toEnd(list);
		// The next load finds no more deals: the "loaded" toast shows and the footer switches to
		// the no-more text.
		waitUntil(() -> "loaded".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(context.getString(R.string.listview_loadnomore), footer(list));
		toEnd(list);
		// past the last page no load starts
		assertEquals(context.getString(R.string.listview_loadnomore), footer(list));
		show(list, 0);
		pull(activity.findViewById(R.id.pull_refresh_view_formulticolumnlistview));
		// The pull reloads page one, leaving 20 rows and the footer's complete text.
		waitUntil(() -> rows(list) == 20);
		assertEquals(context.getString(R.string.listview_complete), footer(list));
	}

	@Test
	public void noServerShowsTheErrorImageAndTapRetries() throws Exception {
		int port = server.getPort();
		// Stopping before start makes the first load fail; the port is kept so the server can come
		// back at the address the app was given.
		server.stop();
		MainActivity activity = start();
		ListView list = list(activity);
		View error = activity.findViewById(R.id.neterror_iv);
		View swipe = activity.findViewById(R.id.pull_refresh_view_formulticolumnlistview);
		waitUntil(() -> error.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, swipe.getVisibility());
		assertEquals(context.getString(R.string.neterror), ShadowToast.getTextOfLatestToast());
		server.start(port);
		// Tapping the error image retries the load, which brings back the rows and swaps the image
		// for the swipe layout.
		error.performClick();
		waitUntil(() -> rows(list) == 20);
		assertEquals(View.GONE, error.getVisibility());
		assertEquals(View.VISIBLE, swipe.getVisibility());
		// a failed refresh keeps the rows shown
		server.stop();
		// The count is taken before the pull, so waiting for it to grow catches the failed
		// refresh's toast without knowing its text.
		int toasts = ShadowToast.shownToastCount();
		pull(swipe);
		waitUntil(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals(View.GONE, error.getVisibility());
		assertEquals(20, rows(list));
		// a failed next page rolls the page back: a tap on the footer loads page 2 again
		toEnd(list);
		waitUntil(() -> context.getString(R.string.listview_loadingfailed).equals(footer(list)));
		server.start(port);
		// Position 20 is the footer, right after the 20 rows; tapping it requests page 2 again,
		// giving 22 rows.
		tap(list, 20);
		waitUntil(() -> rows(list) == 22);
	}

	@Test
	public void noDealsShowTheTips() {
		MainActivity activity = start();
		ListView list = list(activity);
		waitUntil(() -> rows(list) == 20);
		// The category "none" has no deals, so the tips text shows and the list is hidden.
		activity.switchContent(2, "caturl", "none");
		View tips = activity.findViewById(R.id.dis_tips_tv_multicolumnlistview);
		waitUntil(() -> tips.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void brandReplacesTheCategoryAndAllClearsBoth() {
		MainActivity activity = start();
		ListView list = list(activity);
		ListView menu = (ListView) activity.findViewById(R.id.recmenu_listview);
		waitUntil(() -> rows(list) == 20);
		tap(menu, 1);
		waitUntil(() -> rows(list) == 4);
		assertEquals("Apple", text(menu.getAdapter().getView(9, null, menu), R.id.content));
		// Position 9 is the Apple brand; it gives 3 rows, each with brightUrl "apple", and
		// position 0 then clears both filters back to 20.
		tap(menu, 9);
		waitUntil(() -> rows(list) == 3);
		for (int i = 0; i < 3; i++) {
			assertEquals("apple", ((InfoListModel) list.getAdapter().getItem(i)).getBrightUrl());
		}
		tap(menu, 0);
		waitUntil(() -> rows(list) == 20);
	}

	private static String footer(ListView list) {
		return text(((MyListView) list).getFootView(), R.id.footloading_text);
	}

	private static void show(ListView list, int pos) {
		list.setSelection(pos);
		// 20 ms of looper time lets the list lay out at the new position before the next step.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	/** scrolls from the top to the footer */
	private static void toEnd(ListView list) {
		// Going to 0 first means each call ends with a move to the last row, even if the list
		// already sat there.
		show(list, 0);
		show(list, list.getCount() - 1);
	}

	/** a finger pulls the list down */
	private static void pull(View swipe) {
		long t = SystemClock.uptimeMillis();
		float x = swipe.getWidth() / 2f;
		// All three events share x at the middle; the finger goes from y 10 down to 300, a 290
		// pixel drag, then lifts, 10 ms apart.
		swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
		swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, 300, 0));
		swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, 300, 0));
	}
}
