/*
 * Subclass of SwipeRefreshLayout that adds no behaviour; its one constructor hands the inflation
 * context and attributes to the parent.
 */
package com.miremex.library.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The deal list's SwipeRefreshLayout (main_multilistview).
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

	public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
