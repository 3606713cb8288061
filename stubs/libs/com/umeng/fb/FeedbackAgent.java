package com.umeng.fb;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's FeedbackAgent. The feedback service (and its conversation screen) is not
 * rebuilt: opening it only logs that.
 */
public class FeedbackAgent {
	private static final String TAG = "FeedbackAgent";

	public FeedbackAgent(Context context) {
	}

	public void startFeedbackActivity() {
		Log.i(TAG, "feedback service not available");
	}
}
