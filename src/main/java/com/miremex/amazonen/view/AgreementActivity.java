/*
 * Shows the fixed user agreement in content_tv of the main_agreement layout, titled from the
 * useragreement string resource, and reports sessions to Umeng.
 */
package com.miremex.amazonen.view;

import android.os.Bundle;
import android.widget.TextView;

import com.miremex.amazonen.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 用户协议（注册页的协议链接打开）
 */
public class AgreementActivity extends BackBnBaseActivity {
	/**
	 * The terms are built into the code in English rather than read from resources, so changing
	 * them means changing this string.
	 */
	private final String agreement = "By registering and using this app you agree to these terms.\n\n"
			+ "1. Your account. Keep your password to yourself; you are responsible for what is done "
			+ "with your account. One person, one account.\n\n"
			+ "2. What you post. Reviews and tips must be your own, true and lawful: no advertising, "
			+ "no insults, no other people's private data. We may edit or remove posts that break "
			+ "these rules, and close accounts that keep breaking them.\n\n"
			+ "3. Deals. Deals link to shops we do not run. Prices and stock can change at any time; "
			+ "check them in the shop before you buy. We are not a party to your purchase.\n\n"
			+ "4. Your data. We keep your username, nickname, email and your favorites, reviews and "
			+ "check-ins to run the service, and do not sell them.\n\n"
			+ "5. Changes. We may change these terms; the current version is always shown here.";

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
		// Reuses main_agreement, the same layout BaoliaoShuoMingActivity fills with its own text.
		setContentLayout(R.layout.main_agreement);
		setTitle(getString(R.string.useragreement));
		((TextView) findViewById(R.id.content_tv)).setText(agreement);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy, the same order MainActivity and NewDetailActivity use when
		// they hand themselves to AppManager.finishActivity.
		getAppManager().finishActivity(this);
	}
}
