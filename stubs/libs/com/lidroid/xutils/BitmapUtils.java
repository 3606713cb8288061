package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Stand-in for xUtils' BitmapUtils: loading is handed on to Universal Image Loader; the loading
 * image, failed image and bitmap config are kept per instance and apply to later display calls.
 */
public class BitmapUtils {

	private Context context;
	private int loadingImage;// 0 = none
	private int loadFailedImage;// 0 = none
	private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

	public BitmapUtils(Context context) {
		this.context = context;
	}

	public void configDefaultLoadingImage(int resId) {
		loadingImage = resId;
	}

	public void configDefaultLoadFailedImage(int resId) {
		loadFailedImage = resId;
	}

	public void configDefaultBitmapConfig(Bitmap.Config config) {
		bitmapConfig = config;
	}

	public void display(ImageView container, String uri) {
		loader().displayImage(uri, container, options().showImageOnFail(loadFailedImage).build());
	}

	/** The callback, not the loader, puts the bitmap or the failed image into the container. */
	public void display(ImageView container, final String uri, final BitmapLoadCallBack callBack) {
		DisplayImageOptions options = options().displayer(new BitmapDisplayer() {
			@Override
			public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
				callBack.onLoadCompleted((ImageView) imageAware.getWrappedView(), uri, bitmap);
			}
		}).build();
		loader().displayImage(uri, container, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				Drawable failed = loadFailedImage != 0 ? context.getResources().getDrawable(loadFailedImage) : null;
				callBack.onLoadFailed((ImageView) view, uri, failed);
			}
		});
	}

	private DisplayImageOptions.Builder options() {
		return new DisplayImageOptions.Builder().showImageOnLoading(loadingImage)
				.showImageForEmptyUri(loadFailedImage).bitmapConfig(bitmapConfig)
				.cacheInMemory(true).cacheOnDisk(true);
	}

	private ImageLoader loader() {
		ImageLoader loader = ImageLoader.getInstance();
		// xUtils needs no set-up of its own, so start UIL with defaults if the app has not
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(context));
		}
		return loader;
	}
}
