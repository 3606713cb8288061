/*
 * Displays the user's profile page: nickname, rank, score, gold and head image read from
 * userdatautil, plus a daily check-in button and links to favorites, posts, messages, push
 * settings and logout. onCreate finds the views, then sets the listeners, then loads the data.
 * initData may start a login and onClick may start a check-in. Both pass the same handler to
 * appdataHelper, and its messages either repaint the profile fields or lock the check-in button.
 * The button is locked when the stored check-in day equals appdataHelper's today value, and logout
 * resets that day to 0.
 */
package com.miremex.amazonen.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miremex.amazonen.R;
import com.miremex.amazonen.util.AppManager;
import com.miremex.amazonen.util.BitmapHelp;
import com.miremex.amazonen.util.UIHelper;
import com.miremex.library.AppDataHelper;
import com.miremex.library.ConfigUtil;
import com.miremex.library.DebugUtil;
import com.miremex.library.UserDataUtil;
import com.miremex.library.model.CheckInModel;
import com.miremex.library.widget.CircularImage;
import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

public class UserCenterActivity extends Activity implements View.OnClickListener {

	// ActionBar相关
	private ImageView backiv;
	private TextView bartitle;

	// 该页面其它相关控件
	private TextView nickname_tv;
	private TextView score_tv;
	private TextView level_tv;
	private TextView gold_tv;
	private TextView checkindetail_tv;
	private Button checkin_bn;

	private CircularImage headimg;
	private RelativeLayout collect_layout;
	private RelativeLayout postinfo_layout;
	private Button logout_bn;
	private RelativeLayout pushconfiglayout;
	private RelativeLayout messagelayout;

	private AppManager appManager;// 堆栈
	private ConfigUtil config; // 系统参数
	private AppDataHelper appdataHelper;
	private UserDataUtil userdatautil;
	/**
	 * Configured once in onCreate and used by both the initial head-image load and the refresh in
	 * handler.
	 */
	private BitmapUtils bitmapUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.main_usercenter);

		appManager = AppManager.getAppManager();
		appManager.addActivity(this);

		appdataHelper = AppDataHelper.getAppDataHelper(getApplicationContext());
		config = appdataHelper.getConfigUtil();
		userdatautil = appdataHelper.getUserdataUtil();

		bitmapUtils = BitmapHelp.getBitmapUtils(getApplicationContext());
		// While a head image downloads the view shows transcolor, and on failure it falls back to
		// scrollerviewdefaultimage. RGB_565 stores 2 bytes per pixel instead of the 4 used by
		// ARGB_8888.
		bitmapUtils.configDefaultLoadingImage(R.color.transcolor);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.scrollerviewdefaultimage);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

		initViewID();
		// listeners first: setOnClickListener makes the check-in button clickable again
		setListener();
		initData();
	}

	private void initViewID() {
		backiv = (ImageView) this.findViewById(R.id.back_iv);
		bartitle = (TextView) this.findViewById(R.id.title_backbase);

		nickname_tv = (TextView) this.findViewById(R.id.nickname_tv_usercenter);
		level_tv = (TextView) this.findViewById(R.id.rank_tv);
		score_tv = (TextView) this.findViewById(R.id.scores_tv);
		gold_tv = (TextView) this.findViewById(R.id.gold_tv);
		checkindetail_tv = (TextView) this.findViewById(R.id.checkin_detail);

		checkin_bn = (Button) this.findViewById(R.id.checkin_bn);

		collect_layout = (RelativeLayout) this
				.findViewById(R.id.collect_layout_usercenter);
		postinfo_layout = (RelativeLayout) this
				.findViewById(R.id.postinfo_layout);
		logout_bn = (Button) this.findViewById(R.id.logout_bn); 
		headimg = (CircularImage) this.findViewById(R.id.touxiang);
		pushconfiglayout = (RelativeLayout) findViewById(R.id.pushsetting_layout);
		messagelayout = (RelativeLayout) findViewById(R.id.message_layout_usercenter);
	}

	private void initData() {
		bartitle.setText("User");
		nickname_tv.setText(userdatautil.getUserNickname());
		level_tv.setText(" " + userdatautil.getUserRank());
		score_tv.setText(userdatautil.getScore() + "");
		gold_tv.setText(userdatautil.getGold() + "");

		DebugUtil.i("HeadImage", userdatautil.getUserHeadImage());
		// A null, empty or blank-only value such as "  " shows the bundled user_head drawable;
		// only a non-blank value is passed to bitmapUtils.
		if (userdatautil.getUserHeadImage() == null
				|| "".equals(userdatautil.getUserHeadImage().trim())) {
			headimg.setImageDrawable(getResources().getDrawable(
					R.drawable.user_head));
		} else
			bitmapUtils.display(headimg, userdatautil.getUserHeadImage());

		Bundle b = this.getIntent().getExtras();
		boolean isfrommorefragment = false;
		// Extras are optional: without them, or when the flag is absent or false, no login is made
		// and the cached values set above stay on screen.
		if (b != null) {
			isfrommorefragment = b.getBoolean("isfrommorefragment", false);
			if (isfrommorefragment) {
				// Logs in again with the stored name and password; the replies go to handler,
				// where message 13 re-reads and repaints the same fields.
				appdataHelper.login(userdatautil.getUserName(),
						userdatautil.getPassword(), handler);
			}
		}

		// The saved check-in day is compared with appdataHelper.getToday(). Because logout stores
		// 0, the button is not locked after logout for any nonzero today value.
		if (userdatautil.getCheckInDay() == appdataHelper.getToday()) {
			checkin_bn.setClickable(false);
			checkin_bn.setTextColor(getResources().getColor(R.color.deepgrey));
			checkin_bn.setText("Checkin already");
		}
	}

	private void setListener() {
		backiv.setOnClickListener(this);
		collect_layout.setOnClickListener(this);
		postinfo_layout.setOnClickListener(this);
		logout_bn.setOnClickListener(this);
		checkin_bn.setOnClickListener(this);
		pushconfiglayout.setOnClickListener(this);
		messagelayout.setOnClickListener(this);
	}

	/**
	 * Receives the asynchronous replies from login and checkIn. It is created on the main thread,
	 * so it may change views directly. Codes it does not list are ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 13: {
				// Repeats the display logic of initData, including the blank-image fallback, using
				// whatever userdatautil now holds.
				nickname_tv.setText(userdatautil.getUserNickname());
				level_tv.setText(" " + userdatautil.getUserRank());
				score_tv.setText(userdatautil.getScore() + "");
				gold_tv.setText(userdatautil.getGold() + "");
				if (userdatautil.getUserHeadImage() == null
						|| "".equals(userdatautil.getUserHeadImage().trim())) {
					headimg.setImageDrawable(getResources().getDrawable(
							R.drawable.user_head));
				} else {
					bitmapUtils.display(headimg,
							userdatautil.getUserHeadImage());
				}
			}
				break;
			case 16: {
				CheckInModel obj = (CheckInModel) msg.obj;
				// 更新数据
				checkin_bn.setText("Checkin already");
				checkin_bn.setClickable(false);
				checkin_bn.setTextColor(getResources().getColor(
						R.color.deepgrey));

				UIHelper.showToast(getApplicationContext(), "Checkin Success!");
			}
				break;
			case 19: {
				UIHelper.showToast(getApplicationContext(), "Checkin already");
				checkin_bn.setText("Checkin already");
				checkin_bn.setClickable(false);
				checkin_bn.setTextColor(getResources().getColor(
						R.color.deepgrey));
			}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Pairs with onResume so MobclickAgent can measure the time spent on this page.
	 */
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			appManager.finishActivity();
			break;
		case R.id.pushsetting_layout: {
			Intent intent = new Intent(this, PushConfigActivity.class);
			startActivity(intent);
		}
			break;
		case R.id.checkin_bn: {
			// Sends the stored user ID and name. The outcome arrives later on handler, and the
			// button stays clickable until then.
			appdataHelper.checkIn(userdatautil.getUserID(),
					userdatautil.getUserName(), handler);
		}
			break;
		case R.id.collect_layout_usercenter: {
			Intent intent = new Intent(this, UserCollectActivity.class);
			startActivity(intent);
		}
			break;
		case R.id.message_layout_usercenter: {

			// Messages require a login; without one the user is sent to LoginActivity instead.
			if(userdatautil.getLoginState())
			{
				Intent intent = new Intent(this, UserReViewAndMessageActivty.class);
				startActivity(intent);
			}else
			{
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			
		}
			break;
		case R.id.postinfo_layout:
			// This intent is declared in the switch's shared scope, so the logout case below
			// reassigns it without a declaration of its own.
			Intent intent = new Intent(this, PostInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.logout_bn:
			intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			// Clears the login flag, the check-in day and the cached user data after LoginActivity
			// is started and before appManager.finishActivity() runs.
			userdatautil.setLoginState(false);
			userdatautil.setCheckinDay(0);
			userdatautil.clearUserdate();
			appManager.finishActivity();
			break;
		default:
			break;
		}
	}

}
