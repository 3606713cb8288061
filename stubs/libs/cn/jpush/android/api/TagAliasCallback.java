package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for JPush's TagAliasCallback: answer to JPushInterface.setTags (code 0 = set).
 */
public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}
