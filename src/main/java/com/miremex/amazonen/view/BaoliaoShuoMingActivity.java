/*
 * Shows a fixed explanation of what a tip is and how to write one in content_tv of the
 * main_agreement layout, with an English title and Umeng session tracking.
 */
package com.miremex.amazonen.view;

import android.os.Bundle;
import android.widget.TextView;

import com.miremex.amazonen.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 爆料说明：什么是爆料，怎么写（与用户协议共用一个文字页面）
 */
public class BaoliaoShuoMingActivity extends BackBnBaseActivity {
	/**
	 * The text is fixed in code, set once in onCreate and left unchanged while the screen is open.
	 */
	private final String shuoming = "A tip is a deal you found and want to share with everyone.\n\n"
			+ "Title: what it is and the price, e.g. \"Running shoes for $29.99, 40% off\".\n\n"
			+ "Link: the page of the deal in the shop.\n\n"
			+ "Reason: why it is a good buy: the usual price, coupons, shipping, how long it lasts.\n\n"
			+ "You need to be logged in to send a tip. Every field must be filled in. "
			+ "Our editors check each tip before it is published; a tip that is not a real deal, or "
			+ "that is an advertisement, is not published.\n\n"
			+ "Save keeps your draft on this phone until you send or clear it.";

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.main_agreement);
		setTitle("What is a tip");
		((TextView) findViewById(R.id.content_tv)).setText(shuoming);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The screen is handed to finishActivity only after super.onDestroy has run.
		getAppManager().finishActivity(this);
	}
}
