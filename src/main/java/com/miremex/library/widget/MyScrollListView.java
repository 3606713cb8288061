package com.miremex.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView for use inside a ScrollView: it is measured at the full height of all its rows, so the
 * ScrollView scrolls it as a whole.
 */
public class MyScrollListView extends ListView {

	public MyScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The parent's height spec is ignored. In a ScrollView, which passes UNSPECIFIED, the list
	 * still adds up the heights of all its rows instead of using one.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// the largest size a measure spec holds, as AT_MOST: the list takes what its rows need
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
