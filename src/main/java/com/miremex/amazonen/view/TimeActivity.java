/*
 * Lets the user pick quiet hours with two cyclic 24-hour wheels. initData shows the stored start
 * and end hours, then setListener attaches one shared listener. That listener writes each change
 * to ConfigUtil and, when quiet time is switched on, passes the new range to JPush at once.
 */
package com.miremex.amazonen.view;

import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.miremex.amazonen.R;
import com.miremex.amazonen.timepickerview.OnWheelChangedListener;
import com.miremex.amazonen.timepickerview.WheelAdapter;
import com.miremex.amazonen.timepickerview.WheelView;
import com.miremex.library.ConfigUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 免打扰时段：两个滚轮选开始和结束的整点，选中即保存
 */
public class TimeActivity extends BackBnBaseActivity {
	private WheelView start_wv, end_wv;
	private ConfigUtil config;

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
		setContentLayout(R.layout.time_layout);
		setTitle("Quiet Time");
		config = new ConfigUtil(getApplicationContext());
		initViewID();
		initData();
		setListener();
	}

	private void initViewID() {
		// hour: the start hour, mins: the end hour (whole hours only)
		start_wv = (WheelView) findViewById(R.id.hour);
		end_wv = (WheelView) findViewById(R.id.mins);
	}

	private void initData() {
		// The adapter is set before setCurrentItem, because that method only wraps or clamps when
		// the wheel has items.
		start_wv.setAdapter(new HourAdapter());
		start_wv.setCyclic(true);
		start_wv.setVisibleItems(5);
		start_wv.setCurrentItem(config.getQuietTimeStart());
		end_wv.setAdapter(new HourAdapter());
		end_wv.setCyclic(true);
		end_wv.setVisibleItems(5);
		end_wv.setCurrentItem(config.getQuietTimeEnd());
	}

	/**
	 * Set after the stored hours are shown, so only the user's changes are saved.
	 */
	private void setListener() {
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// One listener serves both wheels and tells them apart by identity; newValue is
				// the selected hour, 0 to 23.
				if (wheel == start_wv) {
					config.setQuietTimeStart(newValue);
				} else {
					config.setQuietTimeEnd(newValue);
				}
				// 免打扰已开启时新时段马上生效
				if (config.getQuietTimeState()) {
					// Both stored hours are sent with minutes 0, so a change on one wheel resends
					// the whole range.
					JPushInterface.setSilenceTime(getApplicationContext(),
							config.getQuietTimeStart(), 0, config.getQuietTimeEnd(), 0);
				}
			}
		};
		start_wv.addChangingListener(listener);
		end_wv.addChangingListener(listener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getAppManager().finishActivity(this);
	}

	/**
	 * 0-23 点
	 */
	private static class HourAdapter implements WheelAdapter {
		@Override
		public String getItem(int index) {
			return index + ":00";
		}

		@Override
		public int getItemsCount() {
			return 24;
		}

		@Override
		public int getMaximumLength() {
			// The widest text is "23:00", five characters, which WheelView uses to size its width.
			return 5;
		}
	}
}
