/*
 * Push tag/alias callback that logs the outcome. Result code 0 is logged at info level as success;
 * any other code is logged at error level with the code, alias and tags.
 */
package com.miremex.amazonen.util;

import cn.jpush.android.api.TagAliasCallback;

import com.miremex.library.DebugUtil;

import java.util.Set;

public class callback implements TagAliasCallback {
	private final String TAG = "callback ";

	public callback() {

	}

	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
		switch (code) {
		case 0:
			String logs = "Set tag and alias success, alias = " + alias
					+ "; tags = " + tags;
			DebugUtil.i(TAG, logs);
			break;
		default:
			logs = "Failed with errorCode = " + code + " alias = " + alias
					+ "; tags = " + tags;
			DebugUtil.e(TAG, logs);
			break;
		}
	}
}
