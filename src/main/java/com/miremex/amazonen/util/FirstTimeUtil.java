/*
 * Keeps a first-run flag in a preferences file named "firsttime"; it reads true until
 * setIsFristTimeRun(false) is called.
 */
package com.miremex.amazonen.util;

import android.content.Context;
import android.content.SharedPreferences;

public class FirstTimeUtil {
	private Context context;
	SharedPreferences sp;

	public FirstTimeUtil(Context context) {
		this.context = context;
		// Mode 0 is Context.MODE_PRIVATE.
		sp = context.getSharedPreferences("firsttime", 0);
	}

	/**
	 * 设置是否第一次运行
	 * 
	 * @param value
	 */
	public void setIsFristTimeRun(boolean value) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("firsttimerun", value);
		// commit blocks until the value is written to disk.
		editor.commit();
	}

	public boolean isFirstTimeRun() {
		return sp.getBoolean("firsttimerun", true);
	}
}
