/*
 * Walks the search start screen through a blank keyword, a repeated keyword, an enter-key search,
 * the results screen's own search box and the clear-history button. History is read back after
 * pause().resume(), when these tests expect the list to refresh, and read again from new screens
 * to show it is stored. search is also used by SearchActivityTest.
 */
package com.miremex.amazonen.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.miremex.amazonen.AppTestCase;
import com.miremex.amazonen.R;
import com.miremex.amazonen.util.ApplicationUtil;
import com.miremex.library.model.InfoListModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SearchBaseActivityTest extends AppTestCase {

	@Test
	public void searchKeepsHistoryAndShowsMatchingDeals() {
		ActivityController<SearchBaseActivity> base = Robolectric.buildActivity(SearchBaseActivity.class).setup();
		SearchBaseActivity a = base.get();
		ListView history = (ListView) a.findViewById(R.id.search_history_listview);
		View clear = a.findViewById(R.id.clearbn_search_history);
		assertEquals(0, history.getAdapter().getCount());
		assertEquals(View.GONE, clear.getVisibility());
		// A blank keyword starts no screen.
		search(a, R.id.search_et_searchbase, R.id.search_bn_searchbase, "   ");
		assertNull(shadowOf(a).getNextStartedActivity());
		search(a, R.id.search_et_searchbase, R.id.search_bn_searchbase, "lego");
		// The same keyword twice keeps one history entry, as the later "sony lego" shows.
		search(a, R.id.search_et_searchbase, R.id.search_bn_searchbase, "lego");
		TextView field = (TextView) a.findViewById(R.id.search_et_searchbase);
		field.setText("sony");
		// Enter is sent as a down and an up event; the null check below shows that the pair starts
		// one search, not two.
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		Intent next = null;
		// Three starts are expected, two for lego and one for sony; only the last is kept.
		for (int i = 0; i < 3; i++) {
			next = shadowOf(a).getNextStartedActivity();
		}
		assertNull(shadowOf(a).getNextStartedActivity()); // one press of enter, one search
		assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("sony", ((ApplicationUtil) a.getApplication()).getSearchKeyWord());
		base.pause().resume();
		// History lists the newest keyword first and holds no duplicates.
		assertEquals("sony lego", history(history));

		SearchActivity s = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
		ListView deals = (ListView) s.findViewById(R.id.listview_haitao);
		// Tab labels carry their counts after a newline; for sony the counts read "( 0 ) ( 1 ) ( 2
		// )".
		waitUntil(() -> deals.getAdapter() != null && tabs(s).equals("( 0 ) ( 1 ) ( 2 )"));
		assertEquals(2 + 1, deals.getAdapter().getCount()); // with the footer
		for (int i = 0; i < 2; i++) {
			assertTrue(((InfoListModel) deals.getAdapter().getItem(i)).getEngInfoTitle().startsWith("Sony"));
		}
		// Searching again from the results screen updates the tab counts and the list in place.
		search(s, R.id.search_et_searchview, R.id.search_bn, "nike");
		waitUntil(() -> tabs(s).equals("( 1 ) ( 0 ) ( 2 )")
				&& ((InfoListModel) deals.getAdapter().getItem(0)).getEngInfoTitle().startsWith("Nike"));
		// A blank search from the results screen keeps the previous keyword.
		search(s, R.id.search_et_searchview, R.id.search_bn, " ");
		assertEquals("nike", ((ApplicationUtil) s.getApplication()).getSearchKeyWord());
		base.pause().resume(); // back from the results
		assertEquals("nike sony lego", history(history));

		SearchBaseActivity again = Robolectric.buildActivity(SearchBaseActivity.class).setup().get();
		ListView kept = (ListView) again.findViewById(R.id.search_history_listview);
		assertEquals("nike sony lego", history(kept));
		clear = again.findViewById(R.id.clearbn_search_history);
		assertEquals(View.VISIBLE, clear.getVisibility());
		clear.performClick();
		assertEquals(0, kept.getAdapter().getCount());
		assertEquals(View.GONE, clear.getVisibility());
		// A screen built after clearing shows no history, so clearing also removes the stored
		// list.
		assertEquals(0, Robolectric.buildActivity(SearchBaseActivity.class).setup().get()
				.<ListView>findViewById(R.id.search_history_listview).getAdapter().getCount());
	}

	static void search(android.app.Activity a, int field, int button, String keyword) {
		TextView text = (TextView) a.findViewById(field);
		// The field gets focus first, as it would when a user types into it.
		shadowOf(a).setCurrentFocus(text);
		text.setText(keyword);
		a.findViewById(button).performClick();
	}

	private static String history(ListView list) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			s.append(i > 0 ? " " : "").append(((TextView) row.findViewById(R.id.content_item_search_history_listview)).getText());
		}
		return s.toString();
	}

	private static String tabs(SearchActivity s) {
		StringBuilder t = new StringBuilder();
		for (int id : new int[] { R.id.tab_rb_a, R.id.tab_rb_b, R.id.tab_rb_c }) {
			String label = ((TextView) s.findViewById(id)).getText().toString();
			// indexOf returns -1 when there is no newline, so substring(0) keeps the whole label.
			t.append(t.length() > 0 ? " " : "").append(label.substring(label.indexOf('\n') + 1));
		}
		return t.toString();
	}
}
