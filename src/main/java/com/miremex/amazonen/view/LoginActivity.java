/*
 * Login screen that prefills the stored user name, sends the entered credentials to
 * AppDataHelper.login with a handler, and reacts to the result code posted back. While a request
 * is pending, the login button is unclickable and a progress bar is shown; any reply restores
 * both. On success it opens the user center unless launched from the detail screen, then finishes
 * itself through AppManager.
 */
package com.miremex.amazonen.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miremex.amazonen.R;
import com.miremex.amazonen.util.AppManager;
import com.miremex.amazonen.util.UIHelper;
import com.miremex.library.AppDataHelper;
import com.miremex.library.DebugUtil;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends Activity {
	private final String TAG = "LoginActivity";
	private EditText username_et, password_et;
	private Button loginbn, gotoregisterbn;
	private ProgressBar loginpb;
	private String usernameValue, passwordValue;
	private AppDataHelper appdataHelper;
	private AppManager appManager;
	private TextView bartitle;
	private ImageView backiv;

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the onResume call for Umeng session analytics.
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
		setContentView(R.layout.main_loginview);
		appdataHelper = AppDataHelper.getAppDataHelper(getApplicationContext());
		appManager = AppManager.getAppManager();
		appManager.addActivity(this);
		initViewID();
		initData();
		setListener();
	}

	private void initViewID() {
		username_et = (EditText) findViewById(R.id.username_et);
		password_et = (EditText) findViewById(R.id.password_et);
		loginbn = (Button) findViewById(R.id.login_bn);
		gotoregisterbn = (Button) findViewById(R.id.registernow_bn);
		bartitle = (TextView) findViewById(R.id.title_backbase);
		backiv = (ImageView) findViewById(R.id.back_iv);
		loginpb = (ProgressBar) findViewById(R.id.login_pb);
	}

	private void initData() {
		bartitle.setText("Login");
		// An empty stored name leaves the field blank.
		if (!"".equals(appdataHelper.getUserdataUtil().getUserName()))
			username_et.setText(appdataHelper.getUserdataUtil().getUserName());
	}

	private void setListener() {
		loginbn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				usernameValue = username_et.getText().toString();
				passwordValue = password_et.getText().toString();
				appdataHelper.login(usernameValue, passwordValue, handler);
				// Both values are stored right after the request starts, whatever its result.
				appdataHelper.getUserdataUtil().setUserName(usernameValue);
				appdataHelper.getUserdataUtil().setPassword(passwordValue);
				loginbn.setClickable(false);
				loginpb.setVisibility(View.VISIBLE);
			}
		});
		gotoregisterbn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this,
						RegisterActivity.class));
				appManager.finishActivity();
			}
		});
		backiv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				appManager.finishActivity();
			}
		});
	}

	/**
	 * Created as a field during construction on the main thread, so replies are handled on the UI
	 * thread and may touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// This reset runs first for every code, including codes not handled below.
			loginbn.setClickable(true);
			loginpb.setVisibility(View.GONE);
			super.handleMessage(msg);
			DebugUtil.i(TAG, msg.what + "");
			switch (msg.what) {
			// Code 15 shows the network-error string; code 14 shows a toast of blank text.
			case 14:
				UIHelper.showToast(getApplicationContext(), "  ");
				break;
			case 15:
				UIHelper.showToast(getApplicationContext(), getResources()
						.getString(R.string.neterror));
				break;
			// 登录成功
			case 13:
				// When this extra is true, no user center is opened and the activity only
				// finishes.
				boolean isfromdetail = getIntent().getBooleanExtra(
						"isfromNewDetailActivity", false);
				if (!isfromdetail)
					startActivity(new Intent(LoginActivity.this,
							UserCenterActivity.class));
				appManager.finishActivity();
				break;
			default:
				break;
			}
		}
	};

}
