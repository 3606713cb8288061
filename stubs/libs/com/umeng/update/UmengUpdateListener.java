package com.umeng.update;

/**
 * Stand-in for Umeng's UmengUpdateListener: result of UmengUpdateAgent.update
 * (0 = an update is available, 1 = none).
 */
public interface UmengUpdateListener {
	void onUpdateReturned(int returnCode, UpdateResponse updateResponse);
}
