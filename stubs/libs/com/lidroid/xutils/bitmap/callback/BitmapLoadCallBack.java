package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Stand-in for xUtils' bitmap load callback: BitmapUtils.display hands the loaded bitmap, or the
 * failure, to it instead of setting the image itself.
 */
public abstract class BitmapLoadCallBack {

	/** The bitmap for uri is loaded; the callback puts it into the container. */
	public abstract void onLoadCompleted(ImageView container, String uri, Bitmap bitmap);

	/** Loading uri failed; failedDrawable is the configured failed image (null when none). */
	public abstract void onLoadFailed(ImageView container, String uri, Drawable failedDrawable);
}
