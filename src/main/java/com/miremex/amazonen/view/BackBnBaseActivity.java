/*
 * Base activity that supplies a title bar with a back button and a container into which subclasses
 * inflate their own layout. onCreate sets the frame layout, registers the activity with AppManager
 * and fetches the shared data helpers, which subclasses reach through the getters. Subclasses
 * should call super.onCreate before setContentLayout or setTitle, since both rely on views found
 * there.
 */
package com.miremex.amazonen.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miremex.amazonen.R;
import com.miremex.amazonen.util.AppManager;
import com.miremex.library.AppDataHelper;
import com.miremex.library.UserDataUtil;

public class BackBnBaseActivity extends Activity {
	private LinearLayout ly_content;
	private TextView title;
	private ImageView backbn;
	private AppManager appManager;
	private AppDataHelper appdataHelper;
	private UserDataUtil userdatautil;
	private View contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_backbnbaseactivity);
		ly_content = (LinearLayout) findViewById(R.id.backbn_baselayout);
		title = (TextView) findViewById(R.id.title_backbase);
		backbn = (ImageView) findViewById(R.id.back_iv);
		appManager = AppManager.getAppManager();
		appdataHelper = AppDataHelper.getAppDataHelper(getApplicationContext());
		userdatautil = appdataHelper.getUserdataUtil();
		appManager.addActivity(this);
		backbn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				appManager.finishActivity();
			}
		});
	}

	public UserDataUtil getUserdatautil() {
		return userdatautil;
	}

	public AppManager getAppManager() {
		return appManager;
	}

	public AppDataHelper getAppdataHelper() {
		return appdataHelper;
	}

	public void setContentLayout(int resId) {
		// Inflated with a null parent, so the layout's own root params are dropped and replaced by
		// the fill-parent params set below.
		contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(resId, null);
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
		contentView.setLayoutParams(layoutParams);
		// If onCreate has not run yet, the view is built but never attached.
		if (ly_content != null) {
			ly_content.addView(contentView);
		}
	}

	public void setTitle(String titlename) {
		title.setText(titlename);
	}
}
