package com.miremex.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miremex.amazonen.R;

/**
 * Vertical LinearLayout around one child (the list) with a pull-down refresh header above it. The
 * header is hidden by a negative top margin; pulling the child down from its top shows it, and
 * letting go past its full height refreshes.
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	private View headerView;
	private ProgressBar headerProgress;
	private TextView headerText;
	private TextView headerUpdated;
	private int headerHeight;
	private boolean refreshing = false;
	private int touchSlop;
	private float downY;
	private OnHeaderRefreshListener onHeaderRefreshListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerView = LayoutInflater.from(context).inflate(R.layout.refresh_header, this, false);
		headerProgress = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress);
		headerText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
		headerUpdated = (TextView) headerView.findViewById(R.id.pull_to_refresh_updated_at);
		// headerHeight is fixed from this one measurement, taken before any layout, and is used to
		// hide the header with a negative margin.
		headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = headerView.getMeasuredHeight();
		// Index 0 puts the header above the XML child, which is why childAtTop reads child 1.
		addView(headerView, 0);
		setHeaderTop(-headerHeight);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		this.onHeaderRefreshListener = listener;
	}

	/** Shows the header in its refreshing state and calls the listener. */
	public void headerRefreshing() {
		// Set before the listener runs, so touches are ignored until onHeaderRefreshComplete.
		refreshing = true;
		setHeaderTop(0);
		headerProgress.setVisibility(View.VISIBLE);
		headerText.setText(R.string.pull_to_refresh_refreshing_label);
		if (onHeaderRefreshListener != null) {
			onHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	public void onHeaderRefreshComplete() {
		refreshing = false;
		setHeaderTop(-headerHeight);
		headerProgress.setVisibility(View.GONE);
		headerText.setText(R.string.pull_to_refresh_pull_label);
	}

	/** Hides the header; lastUpdated is shown under its text next time. */
	public void onHeaderRefreshComplete(String lastUpdated) {
		// The text is set before hiding, so it shows on the next pull.
		headerUpdated.setText(lastUpdated);
		onHeaderRefreshComplete();
	}

	private void setHeaderTop(int top) {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		params.topMargin = top;
		headerView.setLayoutParams(params);
	}

	/** The child has no room to scroll further up. */
	private boolean childAtTop() {
		// Child 1 is the list; with no child, a pull always counts as being at the top.
		View child = getChildCount() > 1 ? getChildAt(1) : null;
		return child == null || !child.canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getRawY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// The gesture is taken from the child only for a downward move past the touch slop,
			// with the child at its top and no refresh running.
			return !refreshing && ev.getRawY() - downY > touchSlop && childAtTop();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		// the header follows half the distance pulled
		int top = Math.min(headerHeight, (int) (ev.getRawY() - downY) / 2 - headerHeight);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Taking DOWN keeps the following MOVE and UP coming here when no child took it.
			return true;
		case MotionEvent.ACTION_MOVE:
			// Clamped so the header never rises above its hidden spot. With headerHeight 60, a
			// pull of 80 gives 40 - 60 = -20, so the header is partly shown.
			setHeaderTop(Math.max(-headerHeight, top));
			headerText.setText(top >= 0 ? R.string.pull_to_refresh_release_label
					: R.string.pull_to_refresh_pull_label);
			return true;
		case MotionEvent.ACTION_UP:
			// Refreshes once the pull is at least twice the header height; headerHeight 60 needs
			// 120 px.
			if (top >= 0) {
				headerRefreshing();
			} else {
				setHeaderTop(-headerHeight);
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			setHeaderTop(-headerHeight);
			return true;
		}
		return false;
	}
}
