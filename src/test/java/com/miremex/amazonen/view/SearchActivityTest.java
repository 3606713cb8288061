/*
 * Checks the search results screen: switching tabs keeps its single list, the first tab reloads it
 * with the current keyword, and load more pages through more than 1000 rows. open stores the
 * keyword in the application object before building the screen, because the screen is built
 * without an intent.
 */
package com.miremex.amazonen.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.miremex.amazonen.AppTestCase;
import com.miremex.amazonen.R;
import com.miremex.amazonen.util.ApplicationUtil;
import com.miremex.library.model.InfoListModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SearchActivityTest extends AppTestCase {

	private SearchActivity open(String keyword) {
		((ApplicationUtil) context).setSearchKeyWord(keyword);
		return Robolectric.buildActivity(SearchActivity.class).setup().get();
	}

	private static InfoListModel item(ListView list, int i) {
		return (InfoListModel) list.getAdapter().getItem(i);
	}

	/** 3 buttons, 1 fragment: another tab keeps the one list shown; the first tab reloads it with the keyword. */
	@Test
	public void extraTabsKeepTheListAndTheFirstReloadsIt() {
		SearchActivity s = open("sony");
		ListView deals = (ListView) s.findViewById(R.id.listview_haitao);
		waitUntil(() -> deals.getAdapter() != null);
		s.findViewById(R.id.tab_rb_c).performClick();
		// Idling the main looper runs the fragment change started by the tab click before
		// visibility is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(s.fragments.get(0).isVisible());
		// A new keyword entered on another tab must show up when the first tab reloads.
		SearchBaseActivityTest.search(s, R.id.search_et_searchview, R.id.search_bn, "lego");
		s.findViewById(R.id.tab_rb_a).performClick();
		waitUntil(() -> item(deals, 0).getEngInfoTitle().startsWith("LEGO"));
	}

	/** Load more appends pages in order; past 1000 rows the oldest page is dropped; then "Loaded". */
	@Test
	public void pagingDropsTheFirstPagePast1000() {
		// 1020 deals are added, all with the same type and time, so only their ids tell the rows
		// apart.
		int[] ids = new int[1020];
		for (int i = 0; i < ids.length; i++) {
			JSONObject d = new JSONObject();
			d.put("EngInfoTitle", "Bulk deal " + i);
			d.put("InfoType", 5);
			d.put("InfoTime", "2020-01-01 00:00");
			ids[i] = server.addDeal(d);
		}
		SearchActivity s = open("bulk");
		ListView deals = (ListView) s.findViewById(R.id.listview_haitao);
		waitUntil(() -> deals.getAdapter() != null);
		View foot = ((com.miremex.library.widget.MyListView) deals).getFootView();
		TextView footText = (TextView) foot.findViewById(R.id.footloading_text);
		String complete = context.getString(R.string.listview_complete);
		// Requests for pages 2 to 51 each end with the footer back on the complete text; the 52nd
		// request shows the no-more text.
		for (int page = 2; page <= 52; page++) {
			deals.performItemClick(foot, deals.getCount() - 1, 0);
			// The footer leaving its loading text marks the end of each request.
			waitUntil(() -> !footText.getText().toString().equals(context.getString(R.string.listview_loading)));
			assertEquals(page == 52 ? context.getString(R.string.listview_loadnomore) : complete, footText.getText().toString());
		}
		assertEquals("Loaded", ShadowToast.getTextOfLatestToast());
		// The list ends with 1000 rows plus the footer, and row j holds ids[999 - j].
		assertEquals(1001, deals.getCount());
		for (int j = 0; j < 1000; j++) {
			assertEquals(ids[999 - j], item(deals, j).getInfoID());
		}
	}
}
