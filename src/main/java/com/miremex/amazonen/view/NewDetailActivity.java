/*
 * Shows one deal's detail. onCreate reads the deal id, title, collect count and bar title from the
 * Intent, shows what is already known and asks AppDataHelper for the detail. Replies arrive as
 * message codes on the handler, which fills the views on 8 or shows a retry icon on 9. The loaded
 * model in info is shared by the click handlers, so the image, reviews and buy taps do nothing
 * until it arrives. Collecting needs a login, sends a collect or cancel request and locks the
 * collect button until code 41, 42 or 43 comes back.
 */
package com.miremex.amazonen.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miremex.amazonen.R;
import com.miremex.amazonen.util.AppManager;
import com.miremex.amazonen.util.TimeFormatUtil;
import com.miremex.amazonen.util.UIHelper;
import com.miremex.library.AppDataHelper;
import com.miremex.library.BitmapHelp;
import com.miremex.library.UmengEventUtil;
import com.miremex.library.UserDataUtil;
import com.miremex.library.model.InfoCollectCountModel;
import com.miremex.library.model.InfoDetailModel;
import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 优惠详情：标题、价格、商城、时间、图片和内容；去购买、看评论、收藏
 */
public class NewDetailActivity extends Activity implements View.OnClickListener {
	private final String TAG = "NewDetailActivity";
	// bar
	private ImageView backiv;
	private TextView bartitle_tv;
	// 内容
	private ImageView infoimage_iv;
	private TextView infotitle_tv, infoprice_tv, mallname_tv, infotime_tv, content_tv;
	private ProgressBar detail_pg;
	private ImageView neterror_iv;
	// 底部
	private LinearLayout collect_layout;
	private TextView collect_tv, collectcount_tv;
	private ProgressBar collect_pb;
	private LinearLayout reviewcount_layout;
	private TextView reviewcount_tv;
	private Button redirect_bn;

	// intent
	private int infoid;
	private String infotitle;
	private int collectcount;
	private String bartitle;

	private InfoDetailModel info;
	private AppDataHelper appDataHelper;
	private UserDataUtil userdata;
	private BitmapUtils bitmapUtils;
	private AppManager appmanager = AppManager.getAppManager();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_newdetail);
		appmanager.addActivity(this);
		appDataHelper = AppDataHelper.getAppDataHelper(getApplicationContext());
		userdata = appDataHelper.getUserdataUtil();
		bitmapUtils = BitmapHelp.getBitmapUtils(getApplicationContext());
		// While loading, a transparent placeholder is shown, and a failed load shows the default
		// scroller image. RGB_565 uses half the memory per pixel of ARGB_8888 but has no alpha.
		bitmapUtils.configDefaultLoadingImage(R.color.transcolor);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.scrollerviewdefaultimage);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

		Intent i = getIntent();
		// An Intent without these extras gives id 0, count 0 and null titles; initData replaces a
		// null bar title with a default and skips a null deal title.
		infoid = i.getIntExtra("infoid", 0);
		infotitle = i.getStringExtra("infotitle");
		collectcount = i.getIntExtra("collectcount", 0);
		bartitle = i.getStringExtra("bartitle");

		initViewID();
		initData();
		setListener();
	}

	private void initViewID() {
		backiv = (ImageView) findViewById(R.id.back_iv);
		bartitle_tv = (TextView) findViewById(R.id.title_detail);
		infoimage_iv = (ImageView) findViewById(R.id.infoimage_iv_newdetail);
		infotitle_tv = (TextView) findViewById(R.id.infotitle_tv_newdetail);
		infoprice_tv = (TextView) findViewById(R.id.infoprice_tv_newdetail);
		mallname_tv = (TextView) findViewById(R.id.mallname_tv_newdetail);
		infotime_tv = (TextView) findViewById(R.id.infotime_tv_newdetail);
		content_tv = (TextView) findViewById(R.id.content_tv);
		detail_pg = (ProgressBar) findViewById(R.id.detail_pg);
		neterror_iv = (ImageView) findViewById(R.id.neterror_iv_detail);
		collect_layout = (LinearLayout) findViewById(R.id.collect_layout);
		collect_tv = (TextView) findViewById(R.id.collect_tv);
		collectcount_tv = (TextView) findViewById(R.id.collectcount);
		collect_pb = (ProgressBar) findViewById(R.id.collect_pb_newdetail);
		reviewcount_layout = (LinearLayout) findViewById(R.id.reviewcount_buttom_layout);
		reviewcount_tv = (TextView) findViewById(R.id.reviewcount_tv_buttom_newdetail);
		redirect_bn = (Button) findViewById(R.id.redirect_bn);
	}

	/**
	 * Shows what the caller already knows (title, collect count) and asks for the detail; code 8
	 * or 9 answers on the handler.
	 */
	private void initData() {
		bartitle_tv.setText(bartitle != null ? bartitle : "Deal Detail");
		if (infotitle != null) {
			infotitle_tv.setText(Html.fromHtml(infotitle));
		}
		// Appending "" turns the int into text, because setText(int) would treat it as a resource
		// id.
		collectcount_tv.setText(collectcount + "");
		loadDetail();
	}

	private void loadDetail() {
		// Every load, including a retry from the error icon, hides the icon and shows the spinner
		// until code 8 or 9 arrives.
		neterror_iv.setVisibility(View.GONE);
		detail_pg.setVisibility(View.VISIBLE);
		appDataHelper.getInfoDetail(infoid, handler);
	}

	private void setListener() {
		backiv.setOnClickListener(this);
		neterror_iv.setOnClickListener(this);
		infoimage_iv.setOnClickListener(this);
		collect_layout.setOnClickListener(this);
		reviewcount_layout.setOnClickListener(this);
		redirect_bn.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// 登录或在别处收藏后返回时，收藏状态要跟上
		showCollectState();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void showCollectState() {
		// The label comes only from UserDataUtil's local record for this id, not from any reply.
		collect_tv.setText(userdata.hasCollectInfo(infoid) ? "Collected" : "Collect");
	}

	/**
	 * 显示详情
	 */
	private void setValue() {
		// Replaces the title taken from the Intent with the server's; title, price and content are
		// HTML, and the time goes through TimeFormatUtil.
		infotitle_tv.setText(Html.fromHtml(info.getEngInfoTitle()));
		infoprice_tv.setText(Html.fromHtml(info.getEngPrice()));
		mallname_tv.setText(info.getEngMallName());
		infotime_tv.setText(TimeFormatUtil.toEngLishTime(info.getInfoTime()));
		content_tv.setText(Html.fromHtml(info.getEngContent()));
		collectcount_tv.setText(info.getInfoCollection() + "");
		reviewcount_tv.setText("Reviews(" + info.getInfoReview() + ")");
		// An empty or missing image URL leaves the placeholder in place and starts no load.
		if (info.getMainImage() != null && !"".equals(info.getMainImage())) {
			bitmapUtils.display(infoimage_iv, info.getMainImage());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			// Back goes through AppManager so the screen also leaves its stack.
			appmanager.finishActivity(this);
			break;
		case R.id.neterror_iv_detail:// 重新加载
			loadDetail();
			break;
		case R.id.infoimage_iv_newdetail:// 看大图
			// info is null until code 8 has arrived, so before that, or after code 9, the tap is
			// ignored.
			if (info != null) {
				Intent i = new Intent(this, ImageZoomDialog.class);
				i.putExtra("img_url", info.getMainImage());
				startActivity(i);
			}
			break;
		case R.id.reviewcount_buttom_layout:// 评论
			if (info != null) {
				Bundle b = new Bundle();
				b.putInt("infoid", infoid);
				b.putInt("reviewcount", info.getInfoReview());
				Intent i = new Intent(this, ReviewActivity.class);
				i.putExtras(b);
				startActivity(i);
			}
			break;
		case R.id.redirect_bn:// 去购买
			if (info != null) {
				// Logs a Umeng event before opening the shop link in whatever app handles
				// ACTION_VIEW.
				UmengEventUtil.doEventInDetail(getApplicationContext(), info, "detail_gobuy");
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getRedirectUrl())));
			}
			break;
		case R.id.collect_layout:// 收藏/取消收藏
			collect();
			break;
		}
	}

	/**
	 * 未登录先去登录（登录后回到这里）；已收藏则取消，否则收藏
	 */
	private void collect() {
		if (!userdata.getLoginState()) {
			// The login screen gets a flag saying where it came from. After login, onResume
			// refreshes the label and the user taps again to collect.
			Intent i = new Intent(this, LoginActivity.class);
			i.putExtra("isfromNewDetailActivity", true);
			startActivity(i);
			return;
		}
		// Clicks stay off until code 41, 42 or 43 turns them back on, so a second tap cannot send
		// a second request.
		collect_layout.setClickable(false);
		collect_pb.setVisibility(View.VISIBLE);
		// The local state decides between collecting and cancelling, so the same button toggles.
		if (userdata.hasCollectInfo(infoid)) {
			appDataHelper.cancelCollectInfo(userdata.getUserID(), infoid, handler);
		} else {
			appDataHelper.collectInfo(userdata.getUserID(), infoid, handler);
		}
	}

	/**
	 * Created during construction on the main thread, so replies posted to it run on the UI thread
	 * and may touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 8:// 详情
				detail_pg.setVisibility(View.GONE);
				// info is set before setValue, which reads every field from it.
				info = (InfoDetailModel) msg.obj;
				setValue();
				break;
			case 9:// 没有该信息或网络错误
				detail_pg.setVisibility(View.GONE);
				// The error icon doubles as the retry button.
				neterror_iv.setVisibility(View.VISIBLE);
				UIHelper.showToast(getApplicationContext(), R.string.neterror);
				break;
			case 41:// 收藏成功
			case 43:// 取消收藏成功
				// UserDataUtil already holds the new state; the reply brings the new count.
				collect_pb.setVisibility(View.GONE);
				collect_layout.setClickable(true);
				showCollectState();
				collectcount_tv.setText(((InfoCollectCountModel) msg.obj).getInfoCollection());
				// Both success codes share this branch; only the toast text depends on the code.
				UIHelper.showToast(getApplicationContext(),
						msg.what == 41 ? "Collected" : "Collection cancelled");
				break;
			case 42:// 网络错误
				collect_pb.setVisibility(View.GONE);
				collect_layout.setClickable(true);
				UIHelper.showToast(getApplicationContext(), R.string.neterror);
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		appmanager.finishActivity(this);
	}
}
