/*
 * Shows short or custom-length Toasts; every overload ends in showToast(Context, String, int).
 */
package com.miremex.amazonen.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 界面提示：Toast 消息
 */
public class UIHelper {

	/**
	 * 短时间提示文字
	 */
	public static void ToastMessage(Context cont, String msg) {
		showToast(cont, msg);
	}

	/**
	 * 短时间提示字符串资源
	 */
	public static void ToastMessage(Context cont, int resId) {
		showToast(cont, resId);
	}

	public static void showToast(Context cont, String msg) {
		showToast(cont, msg, Toast.LENGTH_SHORT);
	}

	public static void showToast(Context cont, int resId) {
		// The resource id is turned into text with getString before the Toast is built.
		showToast(cont, cont.getString(resId), Toast.LENGTH_SHORT);
	}

	/**
	 * duration 为 Toast.LENGTH_SHORT 或 Toast.LENGTH_LONG
	 */
	public static void showToast(Context cont, String msg, int duration) {
		Toast.makeText(cont, msg, duration).show();
	}
}
