/*
 * Checks the push tag list. Each row's tick toggles that category's url in the stored tag list,
 * and the stored tags go to JPush when the screen stops. A new screen ticks its rows from what was
 * stored. click passes the adapter's item id so the list's click listener gets the same arguments
 * as a real tap.
 */
package com.miremex.amazonen.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.miremex.amazonen.AppTestCase;
import com.miremex.amazonen.R;
import com.miremex.library.ConfigUtil;
import com.miremex.library.model.MenuModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

public class PushTagActivityTest extends AppTestCase {

	private static void click(ListView list, int pos) {
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, list.getAdapter().getItemId(pos));
	}

	private static boolean ticked(ListView list, int pos) {
		return ((CheckBox) list.getAdapter().getView(pos, null, list).findViewById(R.id.pushtag_box)).isChecked();
	}

	@Test
	public void tickedTagsAreKeptAndSentOnLeaving() {
		// Tags are cleared first, so the later wait for a size of one sees only this test's tag.
		JPushInterface.setTags(context, Collections.<String>emptySet(), null);
		ActivityController<PushTagActivity> c = Robolectric.buildActivity(PushTagActivity.class).setup();
		ListView list = (ListView) c.get().findViewById(R.id.pushtag_listview);
		assertTrue(list.getAdapter().getCount() > 2);
		MenuModel first = (MenuModel) list.getAdapter().getItem(0);
		MenuModel second = (MenuModel) list.getAdapter().getItem(1);
		assertEquals(first.getMenuName(), ((TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.catname_tv)).getText().toString());

		// Ticking rows 0 and 1 and then unticking row 0 leaves only the second category's url.
		click(list, 0);
		click(list, 1);
		assertTrue(new ConfigUtil(c.get()).getPushTagList().contains(first.getMenuUrl()));
		click(list, 0);
		assertEquals("[" + second.getMenuUrl() + "]", new ConfigUtil(c.get()).getPushTagList().toString());
		// Tags reach JPush when the screen is left, not on each tick, so the wait comes after
		// pause and stop.
		c.pause().stop();
		waitUntil(() -> JPushInterface.getTags().size() == 1);
		assertEquals("[" + second.getMenuUrl() + "]", JPushInterface.getTags().toString());

		ListView again = (ListView) Robolectric.buildActivity(PushTagActivity.class).setup().get()
				.findViewById(R.id.pushtag_listview);
		assertFalse(ticked(again, 0));
		assertTrue(ticked(again, 1));
	}

	@Test
	public void aTagInsideAnotherStoredTagIsATagOfItsOwn() {
		ConfigUtil config = new ConfigUtil(context);
		// "ebooks" is stored before the screen opens, and it contains "books" as a substring.
		config.addPushTag("ebooks");
		ListView list = (ListView) Robolectric.buildActivity(PushTagActivity.class).setup().get()
				.findViewById(R.id.pushtag_listview);
		// Row 7 must be the "books" category, so a reordered list fails here rather than in the
		// tick checks.
		int books = 7;
		assertEquals("books", ((MenuModel) list.getAdapter().getItem(books)).getMenuUrl());
		// The row stays unticked even though the stored "ebooks" contains "books", and unticking
		// it removes only "books".
		assertFalse(ticked(list, books));
		click(list, books);
		assertTrue(config.getPushTagList().containsAll(java.util.Arrays.asList("books", "ebooks")));
		click(list, books);
		assertEquals("[ebooks]", config.getPushTagList().toString());
	}
}
