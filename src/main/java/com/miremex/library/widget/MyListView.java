package com.miremex.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miremex.amazonen.R;

/**
 * ListView with a "load more" footer: reaching the end calls OnLoadingListener unless a load is
 * running or there is no more; a back-to-top button; an optional scroll bar panel
 * (attribute scrollBarPanel, a layout) shown beside the scroll bar while scrolling.
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnLoadingListener {
		void onLoading(MyListView listView);
	}

	public interface OnPositionChangedListener {
		// position: the row beside the scroll bar panel
		void onPositionChanged(MyListView listView, int position, View scrollBarPanel);
	}

	private View footView;
	private ProgressBar footProgress;
	private TextView footText;
	private boolean isloading = false;
	private boolean isnomore = false;
	private boolean isfailed = false;
	// the footer was in sight at the last scroll, so a load starts only when it comes into sight
	private boolean atEnd = false;
	private OnLoadingListener onLoadingListener;

	private View backtopbn;

	private View scrollBarPanel;
	private boolean scrolling = false;
	private int panelPosition = -1;
	private OnPositionChangedListener onPositionChangedListener;

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		footView = inflater.inflate(R.layout.loadingmore_mylistview, this, false);
		footProgress = (ProgressBar) footView.findViewById(R.id.progress_layout_mylistview);
		footText = (TextView) footView.findViewById(R.id.footloading_text);
		addFooterView(footView);
		// Puts the footer in its idle state: progress hidden, "complete" text shown.
		onLoadingComplete();

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.scrollpannelListView);
		int panelLayout = a.getResourceId(R.styleable.scrollpannelListView_scrollBarPanel, 0);
		a.recycle();
		if (panelLayout != 0) {
			scrollBarPanel = inflater.inflate(panelLayout, this, false);
		}
		setOnScrollListener(this);
	}

	public void setOnLoadingListener(OnLoadingListener onLoadingListener) {
		this.onLoadingListener = onLoadingListener;
	}

	public void setOnPositionChangedListener(OnPositionChangedListener listener) {
		this.onPositionChangedListener = listener;
	}

	public View getFootView() {
		return footView;
	}

	/** The panel inflated from the scrollBarPanel attribute, null when the layout gives none. */
	public View getScrollBarPanel() {
		return scrollBarPanel;
	}

	public void setIsloading(boolean isloading) {
		this.isloading = isloading;
	}

	/** The load ended: more can be loaded again. */
	public void onLoadingComplete() {
		isloading = false;
		isnomore = false;
		isfailed = false;
		setFoot(false, R.string.listview_complete);
	}

	/** The load failed: no new load at the end until a tap on the footer. */
	public void onLoadingFaild() {
		isloading = false;
		isfailed = true;
		setFoot(false, R.string.listview_loadingfailed);
	}

	/** Everything is loaded: no more loads until onLoadingComplete. */
	public void onLoadingNoMore() {
		isloading = false;
		isnomore = true;
		setFoot(false, R.string.listview_loadnomore);
	}

	private void setFoot(boolean progress, int text) {
		footProgress.setVisibility(progress ? View.VISIBLE : View.GONE);
		footText.setText(text);
	}

	private void startLoading() {
		// isfailed is not checked here, so a footer tap still retries after a failure. isnomore
		// blocks both scroll and tap.
		if (isloading || isnomore || onLoadingListener == null) {
			return;
		}
		isloading = true;
		isfailed = false;
		setFoot(true, R.string.listview_loading);
		onLoadingListener.onLoading(this);
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		// a tap on the footer loads (retries after a failure)
		if (view == footView) {
			startLoading();
		}
		// super still runs, so an item click listener also receives the footer tap at the footer's
		// position.
		return super.performItemClick(view, position, id);
	}

	/** Shows the button once the list is scrolled down (its callers make it go back to the top). */
	public void setBacktopbn(View backtopbn) {
		this.backtopbn = backtopbn;
		// Set right away for the current position instead of waiting for the next scroll.
		backtopbn.setVisibility(getFirstVisiblePosition() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any non-idle state counts, flinging included. The redraw hides the panel once the list
		// stops.
		scrolling = scrollState != SCROLL_STATE_IDLE;
		if (scrollBarPanel != null) {
			invalidate();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if (backtopbn != null) {
			backtopbn.setVisibility(firstVisibleItem > 0 ? View.VISIBLE : View.GONE);
		}
		// The list must hold rows beyond its headers and footers, so a list holding only the
		// footer (total 1, one footer) never counts as at the end.
		boolean end = totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
				&& firstVisibleItem + visibleItemCount >= totalItemCount;
		// Edge-triggered: one load per arrival at the end. After a failure, scrolling away and
		// back does not retry; only a footer tap or onLoadingComplete does.
		if (end && !atEnd && !isfailed) {
			startLoading();
		}
		// Updated even when no load starts, so staying at the end never fires a second load.
		atEnd = end;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (scrollBarPanel == null || !scrolling) {
			return;
		}
		// Zero or negative range means nothing is scrollable, which would otherwise divide by zero
		// below.
		int range = computeVerticalScrollRange();
		if (range <= 0) {
			return;
		}
		// the panel sits beside the middle of the scroll bar thumb
		int thumbCenter = getHeight()
				* (computeVerticalScrollOffset() + computeVerticalScrollExtent() / 2) / range;
		// thumbCenter example: height 1000, offset 200, extent 400, range 2000 gives 1000 × (200 +
		// 200) / 2000 = 200. Multiplying before dividing keeps integer precision. The listener
		// fires only when the row under that point changes, and not over gaps between rows.
		int position = pointToPosition(getWidth() / 2, thumbCenter);
		if (position != INVALID_POSITION && position != panelPosition) {
			panelPosition = position;
			if (onPositionChangedListener != null) {
				onPositionChangedListener.onPositionChanged(this, position, scrollBarPanel);
			}
		}
		// Measured unconstrained on every frame, so the panel takes its wanted size even when its
		// content has changed.
		scrollBarPanel.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int w = scrollBarPanel.getMeasuredWidth();
		int h = scrollBarPanel.getMeasuredHeight();
		// Right edge flush against the scroll bar.
		int left = getWidth() - getVerticalScrollbarWidth() - w;
		// Kept fully inside the list. If the panel is taller than the list, the min goes negative
		// and the max pins top at 0.
		int top = Math.max(0, Math.min(getHeight() - h, thumbCenter - h / 2));
		scrollBarPanel.layout(left, top, left + w, top + h);
		// Never added as a child, so it is drawn by hand and receives no touch events.
		drawChild(canvas, scrollBarPanel, getDrawingTime());
	}
}
