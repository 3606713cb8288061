package com.miremex.amazonen.util;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.miremex.library.ConfigUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * 推送标签
 */
public class PushUtil {

	/**
	 * Sends the tags kept in ConfigUtil to the push service; the empty entry of an empty or
	 * comma-ended stored value is left out. May run off the main thread.
	 */
	public static void setTag(Context context) {
		ConfigUtil config = new ConfigUtil(context);
		// A set, so a tag stored twice is sent only once.
		Set<String> tags = new HashSet<String>();
		for (String tag : config.getPushTagList()) {
			if (!"".equals(tag)) {
				tags.add(tag);
			}
		}
		JPushInterface.setTags(context, tags, new callback());
	}
}
