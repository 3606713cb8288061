/*
 * Launches MainActivity against the stub server and checks the deal list and both drawers. The
 * static helpers start, list, text, tap and frames are shared with the other view tests.
 */
package com.miremex.amazonen.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.miremex.amazonen.AppTestCase;
import com.miremex.amazonen.R;
import com.miremex.library.model.InfoListModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

public class MainActivityTest extends AppTestCase {

	@Test
	public void startShowsTheDealList() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.dis_multicolumn_listview);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		// getCount counts the footer too, unlike rows(), so this checks only for a full first
		// page.
		assertTrue(list.getAdapter().getCount() >= 20);
		// a row shows the deal's title, mall, price and time
		InfoListModel deal = (InfoListModel) list.getAdapter().getItem(0);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(deal.getEngInfoTitle(), text(row, R.id.title_discoverlist));
		assertEquals(deal.getEngMallName(), text(row, R.id.source_discoverlist));
		assertEquals(deal.getEngPrice(), text(row, R.id.price_discoverlist));
		assertFalse(text(row, R.id.time_discoverlist).isEmpty());
	}

	@Test
	public void categoryMenuFiltersTheList() {
		MainActivity activity = start();
		ListView list = list(activity);
		// The first page holds 20 deals; the menu is used only after it has loaded.
		waitUntil(() -> rows(list) == 20);
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.slidingmenumain);
		activity.findViewById(R.id.home_left_title).performClick();
		frames(drawer, () -> drawer.isDrawerOpen(Gravity.LEFT));
		ListView menu = (ListView) activity.findViewById(R.id.recmenu_listview);
		// Menu position 1 is the Electronics category; tapping it closes the left drawer and
		// reloads the list with that category's 4 deals.
		assertEquals("Electronics", text(menu.getAdapter().getView(1, null, menu), R.id.content));
		tap(menu, 1);
		frames(drawer, () -> !drawer.isDrawerOpen(Gravity.LEFT));
		waitUntil(() -> rows(list) == 4);
	}

	@Test
	public void moreMenuLoginEntryOpensLogin() {
		MainActivity activity = start();
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.slidingmenumain);
		activity.findViewById(R.id.home_right_title).performClick();
		frames(drawer, () -> drawer.isDrawerOpen(Gravity.RIGHT));
		// When logged out, the user entry in the right drawer reads "Login" and opens
		// LoginActivity.
		assertEquals("Login", text(activity.getWindow().getDecorView(), R.id.usercenter_tv));
		activity.findViewById(R.id.usercenter_layout).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.dis_multicolumn_listview);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static void tap(ListView list, int pos) {
		// The adapter builds the row view instead of it being taken from the list's children, so
		// positions off screen can be tapped as well.
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, list.getAdapter().getItemId(pos));
	}

	/** DrawerLayout moves only while drawn: lets it run until done holds. */
	static void frames(DrawerLayout drawer, BooleanSupplier done) {
		// At most 100 rounds of 20 ms give the drawer about two seconds of looper time; the final
		// assert fails if done still does not hold.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			// computeScroll advances the drawer's settling step, as a drawn frame would.
			drawer.computeScroll();
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		assertTrue(done.getAsBoolean());
	}
}
