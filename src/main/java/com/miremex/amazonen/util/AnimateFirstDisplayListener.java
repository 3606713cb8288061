/*
 * Fades a view in the first time an image URL finishes loading into it and records that URL in a
 * shared list. Later loads of the same URL, such as in recycled list rows, then appear without
 * animation.
 */
package com.miremex.amazonen.util;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 图片第一次显示时淡入，之后（列表回收复用时）直接显示
 */
public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

	/**
	 * Urls already shown once; shared by every list, cleared when the list screen is destroyed.
	 */
	public static final List<String> displayedImages = Collections
			.synchronizedList(new LinkedList<String>());

	private static final int FADE_DURATION = 500;

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A failed load or a missing view neither animates nor records the URL, so the next
		// successful load still fades in.
		if (loadedImage != null && view != null && !displayedImages.contains(imageUri)) {
			AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
			fadeIn.setDuration(FADE_DURATION);
			view.startAnimation(fadeIn);
			displayedImages.add(imageUri);
		}
	}
}
