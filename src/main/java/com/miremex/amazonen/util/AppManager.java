/*
 * Keeps one stack of open activities through a lazily created singleton. Screens add themselves on
 * creation and remove themselves through finishActivity, which also finishes an activity that is
 * not already finishing.
 */
package com.miremex.amazonen.util;

import android.app.Activity;

import java.util.Stack;

/**
 * 应用程序Activity管理：打开的Activity按顺序入栈，栈顶为当前界面
 */
public class AppManager {

	private static AppManager instance;
	private Stack<Activity> activityStack = new Stack<Activity>();

	private AppManager() {
	}

	/**
	 * 单一实例
	 */
	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 添加Activity到栈顶；已在栈中的不重复添加
	 */
	public void addActivity(Activity activity) {
		// contains compares with equals, so adding the same activity twice leaves one entry.
		if (!activityStack.contains(activity)) {
			activityStack.add(activity);
		}
	}

	/**
	 * 结束栈顶的Activity
	 */
	public void finishActivity() {
		if (!activityStack.isEmpty()) {
			finishActivity(activityStack.lastElement());
		}
	}

	/**
	 * 结束指定的Activity并移出栈；在onDestroy里调用时只移出
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
