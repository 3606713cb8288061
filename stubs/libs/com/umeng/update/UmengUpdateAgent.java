package com.umeng.update;

import android.content.Context;

/**
 * Stand-in for Umeng's UmengUpdateAgent. There is no update service here: every check answers
 * "no update" to the listener.
 */
public class UmengUpdateAgent {
	private static final int NO_UPDATE = 1;

	private static UmengUpdateListener updateListener;

	private UmengUpdateAgent() {
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void update(Context context) {
		if (updateListener != null) {
			updateListener.onUpdateReturned(NO_UPDATE, null);
		}
	}

	public static void showUpdateDialog(Context context, UpdateResponse updateResponse) {
		// never reached: update() finds no new version to show
	}
}
