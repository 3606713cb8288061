/*
 * Wraps android.util.Log so every level goes through one static switch; logging stays on until
 * setDebug(false) is called.
 */
package com.miremex.library;

import android.util.Log;

/**
 * 调试日志工具：经 android.util.Log 输出，setDebug(false) 后全部关闭
 */
public class DebugUtil {

	/**
	 * Static, so one setDebug call affects every tag in the process.
	 */
	private static boolean debug = true;

	public static void setDebug(boolean value) {
		debug = value;
	}

	public static void i(String tag, String msg) {
		if (debug) Log.i(tag, msg);
	}

	public static void d(String tag, String msg) {
		if (debug) Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		if (debug) Log.e(tag, msg);
	}

	public static void w(String tag, String msg) {
		if (debug) Log.w(tag, msg);
	}
}
