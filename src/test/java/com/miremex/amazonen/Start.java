package com.miremex.amazonen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.miremex.amazonen.view.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start (README): launches MainActivity in Robolectric against the stub server, waits for the
 * deal list and prints each row's texts (title, mall, price, time) to the console.
 * Run alone with `mvn -q test -Dtest=Start -Dtest.quiet=false`.
 */
public class Start extends AppTestCase {

	@Test
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.dis_multicolumn_listview);
		// The first page arrives on the main looper from the stub server.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		System.out.println("First screen: " + (list.getAdapter().getCount() - list.getFooterViewsCount()) + " deals");
		// Stops before the footer rows, which are not deals.
		for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			// getView with null builds a fresh row, so rows below the screen print too.
			View row = list.getAdapter().getView(i, null, list);
			StringBuilder line = new StringBuilder();
			texts(row, line);
			System.out.println(line);
		}
	}

	private static void texts(View view, StringBuilder line) {
		// Hidden views and empty texts are skipped, so a line holds only the texts that are shown.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			line.append(line.length() > 0 ? " | " : "").append(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), line);
			}
		}
	}
}
