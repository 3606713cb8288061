package com.miremex.amazonen.view;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.miremex.amazonen.AppTestCase;
import com.miremex.amazonen.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestCase {

	@Test
	public void startShowsTheDealList() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.dis_multicolumn_listview);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		assertTrue(list.getAdapter().getCount() >= 20);
	}
}
