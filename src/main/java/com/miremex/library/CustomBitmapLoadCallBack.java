/*
 * Bitmap load callback for an ImageView. On success it sets the bitmap and fades it in from
 * transparent over 300 ms; on failure it shows the failure drawable it is given.
 */
package com.miremex.library;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;

/**
 * 列表图片加载回调：加载完成后淡入显示，失败时显示失败图片
 */
public class CustomBitmapLoadCallBack extends BitmapLoadCallBack {
	private static final long FADE_IN_TIME = 300;

	@Override
	public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap) {
		container.setImageBitmap(bitmap);
		// Alpha goes from 0, fully invisible, to 1, fully opaque.
		AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
		fadeIn.setDuration(FADE_IN_TIME);
		container.startAnimation(fadeIn);
	}

	@Override
	public void onLoadFailed(ImageView container, String uri, Drawable failedDrawable) {
		container.setImageDrawable(failedDrawable);
	}
}
