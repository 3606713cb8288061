/*
 * Custom wheel picker view: the adapter supplies the item texts and the count, onMeasure sizes the
 * view for visibleItems rows, onDraw paints rows around currentItem shifted by scrollOffset, and
 * onTouchEvent turns drag distance into setCurrentItem steps. setCurrentItem is the only method
 * that assigns currentItem and notifies the changing listeners, while scrolling listeners hear
 * only when a touch begins and when it ends. scrollOffset is the pixel remainder of a drag, shared
 * by touch handling and drawing, and is reset on down, up and cancel.
 */
package com.miremex.amazonen.timepickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮: draws the adapter's items with the current one in the middle between two lines; a
 * vertical drag moves the current item by one for each item height dragged (past the ends only
 * when cyclic).
 */
public class WheelView extends View {

	private WheelAdapter adapter;
	private int currentItem = 0;
	private int visibleItems = 5;
	private boolean cyclic = false;

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private final int itemHeight;
	// 拖动中还没换成当前项的距离
	private float scrollOffset = 0;
	private float lastY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
				getResources().getDisplayMetrics());
		itemPaint.setTextSize(textSize);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		itemPaint.setColor(Color.GRAY);
		currentPaint.set(itemPaint);
		currentPaint.setColor(Color.BLACK);
		currentPaint.setTypeface(Typeface.DEFAULT_BOLD);
		linePaint.setColor(Color.LTGRAY);
		// Row height is twice the 20sp text size; it drives measuring, the two centre lines, the
		// row spacing and the drag step.
		itemHeight = (int) (textSize * 2);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Moves to index (wrapped when cyclic, else kept within the items) and tells the changing listeners. */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count > 0) {
			// Cyclic example with 24 items: -1 becomes (-1 + 24) % 24 = 23 and 25 becomes 1; the
			// extra + count brings Java's negative remainder back into range. Non-cyclic values
			// are clamped to 0..count-1, and with no adapter the index is kept as given.
			index = cyclic ? (index % count + count) % count : Math.max(0, Math.min(count - 1, index));
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int getItemsCount() {
		return adapter != null ? adapter.getItemsCount() : 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int length = adapter != null ? Math.max(1, adapter.getMaximumLength()) : 1;
		// Width fits length digit-widths of the bold font plus one itemHeight of spare room; for a
		// 5-character item that is five widths of "0" plus itemHeight.
		int width = (int) (currentPaint.measureText("0") * length) + itemHeight
				+ getPaddingLeft() + getPaddingRight();
		int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float center = getHeight() / 2f;
		canvas.drawLine(0, center - itemHeight / 2f, getWidth(), center - itemHeight / 2f, linePaint);
		canvas.drawLine(0, center + itemHeight / 2f, getWidth(), center + itemHeight / 2f, linePaint);
		int count = getItemsCount();
		// One row more than half on each side, so with 5 visible rows i runs from -3 to 3 and the
		// rows that slide in during a drag are already drawn.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half && count > 0; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			Paint paint = i == 0 ? currentPaint : itemPaint;
			float y = center + i * itemHeight + scrollOffset;
			// Subtracting the average of ascent, which is negative, and descent centres the glyphs
			// on y instead of putting the baseline there.
			canvas.drawText(text, getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int count = getItemsCount();
		if (!isEnabled() || count == 0) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			scrollOffset = 0;
			if (getParent() != null) {
				// Keeps a scrolling parent from taking over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			scrollOffset += event.getY() - lastY;
			lastY = event.getY();
			// dragging down brings the items above into the middle
			while (scrollOffset > itemHeight / 2f && (cyclic || currentItem > 0)) {
				scrollOffset -= itemHeight;
				setCurrentItem(currentItem - 1);
			}
			while (scrollOffset < -itemHeight / 2f && (cyclic || currentItem < count - 1)) {
				scrollOffset += itemHeight;
				setCurrentItem(currentItem + 1);
			}
			// At a non-cyclic end the wheel cannot move further, so leftover drag toward the
			// missing items is dropped rather than drawn.
			if (!cyclic && (currentItem == 0 && scrollOffset > 0
					|| currentItem == count - 1 && scrollOffset < 0)) {
				scrollOffset = 0;
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The partial shift is not kept on release, so the wheel snaps to the current item
			// without animation.
			scrollOffset = 0;
			invalidate();
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
			return true;
		}
		return false;
	}
}
