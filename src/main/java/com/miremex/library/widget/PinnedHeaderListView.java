package com.miremex.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.miremex.amazonen.R;

/**
 * ListView that draws the group title of its first visible row over the top of the list; the
 * next group's first row pushes it up. The adapter says the state and fills the header (a
 * TextView R.id.header) through PinnedHeaderAdapter; its scroll listener calls
 * controlPinnedHeader.
 */
public class PinnedHeaderListView extends ListView {

	public interface PinnedHeaderAdapter {
		/** 0 = gone, 1 = visible, 2 = pushed up (the next row starts another group) */
		int getPinnedHeaderState(int position);

		void configurePinnedHeader(View header, int position, int alpha);
	}

	/**
	 * State 1 (visible) has no constant here; any state other than 0 shows the header.
	 */
	private static final int PINNED_HEADER_GONE = 0;
	private static final int PINNED_HEADER_PUSHED_UP = 2;

	private View headerView;
	private boolean headerVisible = false;
	private PinnedHeaderAdapter adapter;

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The list is passed as parent only to get layout params. The header is never added as a
		// child, so dispatchDraw draws it by hand.
		headerView = LayoutInflater.from(context).inflate(R.layout.item_menu_header, this, false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// An adapter without the interface sets this to null, and controlPinnedHeader then returns
		// at once.
		this.adapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Placed again after every layout, since the rows and the width may have moved.
		controlPinnedHeader(getFirstVisiblePosition());
	}

	/** Places the header for the first visible row at position. */
	public void controlPinnedHeader(int position) {
		if (adapter == null) {
			return;
		}
		int state = adapter.getPinnedHeaderState(position);
		if (state == PINNED_HEADER_GONE) {
			headerVisible = false;
			return;
		}
		int width = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
		// This first measure only gives the height needed for the push-up offset.
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		headerView.measure(width, unspecified);
		int height = headerView.getMeasuredHeight();
		int y = 0;
		View first = getChildAt(0);
		if (state == PINNED_HEADER_PUSHED_UP && first != null && first.getBottom() < height) {
			// the row below starts the next group: move up with the bottom of this group's last row
			y = first.getBottom() - height;
		}
		// Alpha falls as the header is pushed out. For example, height 40 and y -10 give 255 * 30
		// / 40 = 191.
		adapter.configurePinnedHeader(headerView, position,
				height > 0 ? 255 * (height + y) / height : 255);
		// Measured again, because configurePinnedHeader may have changed the header's text and so
		// its height.
		headerView.measure(width, unspecified);
		headerView.layout(0, y, getWidth(), y + headerView.getMeasuredHeight());
		headerVisible = true;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			// Drawn after the rows, so it lies over them.
			drawChild(canvas, headerView, getDrawingTime());
		}
	}
}
