package com.miremex.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn inside the largest circle its size holds (e.g. a user's head image).
 */
public class CircularImage extends ImageView {

	private final Path circle = new Path();

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The path is reused every frame, so it must be cleared before the new circle is added.
		circle.reset();
		// The radius is half the shorter side. A 100×60 view gets a circle of diameter 60 centred
		// at x=50, trimming 20 px on each side.
		circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f,
				Path.Direction.CW);
		// save/restore keeps the clip from affecting anything drawn after this view.
		canvas.save();
		canvas.clipPath(circle);
		super.onDraw(canvas);
		canvas.restore();
	}
}
