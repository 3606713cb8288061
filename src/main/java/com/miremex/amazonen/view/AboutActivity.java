/*
 * Shows the About screen inside the base activity's layout and fills the version label from the
 * installed package's versionName, with Umeng session tracking on resume and pause.
 */
package com.miremex.amazonen.view;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.miremex.amazonen.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于：应用名、版本和简介
 */
public class AboutActivity extends BackBnBaseActivity {
	private TextView version_tv;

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
		setContentLayout(R.layout.main_about);
		setTitle("About");
		version_tv = (TextView) findViewById(R.id.version_tv);
		try {
			// A NameNotFoundException is only logged, and the label then keeps the text from the
			// layout.
			version_tv.setText("Version " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getAppManager().finishActivity(this);
	}
}
