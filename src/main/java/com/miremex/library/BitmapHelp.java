/*
 * Holds one BitmapUtils that all callers share. It is created on the first call, and the context
 * passed on later calls is ignored.
 */
package com.miremex.library;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

public class BitmapHelp {

	private static BitmapUtils bitmapUtils;

	private BitmapHelp() {

	}
	/**
	 * 获取共享的BitmapUtils实例，首次调用时创建
	 * @param appContext
	 * @return
	 */
	public static BitmapUtils getBitmapUtils(Context appContext) {
		if (bitmapUtils == null) {
			bitmapUtils = new BitmapUtils(appContext);
		}
		return bitmapUtils;
	}

}
