/*
 * Hosts the home screen: a DrawerLayout with the deal list in the middle, a category menu drawer
 * on the left and a more menu on the right. onCreate registers the screen with AppManager, then
 * finds the views, installs the three fragments and wires the title buttons to the drawers. Menu
 * fragments call switchContent to hand a filter to the list fragment, which refreshes while the
 * drawers close. onDestroy takes the screen off the AppManager stack.
 */
package com.miremex.amazonen.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.miremex.amazonen.R;
import com.miremex.amazonen.util.AppManager;
import com.miremex.library.AppDataHelper;
import com.miremex.library.DebugUtil;
import com.miremex.library.UserDataUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 首页：中间是优惠列表，左边分类菜单，右边更多菜单
 */
public class MainActivity extends FragmentActivity {
	private final String TAG = "MainActivity";
	private DrawerLayout drawerLayout;
	private View menubn, morebn;
	private MultiListFragment listFragment;
	private HaiMenuFragment menuFragment;
	private MoreFragment moreFragment;
	private AppDataHelper appDataHelper;
	/**
	 * The shared singleton, fetched when the activity object is constructed.
	 */
	private AppManager appmanager = AppManager.getAppManager();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		appmanager.addActivity(this);
		appDataHelper = AppDataHelper.getAppDataHelper(getApplicationContext());
		// Views are found before setListener uses them, and the fragments exist before the drawer
		// listener calls into menuFragment.
		initViewID();
		initFragment();
		setListener();
	}

	private void initViewID() {
		drawerLayout = (DrawerLayout) findViewById(R.id.slidingmenumain);
		menubn = findViewById(R.id.home_left_title);
		morebn = findViewById(R.id.home_right_title);
	}

	private void initFragment() {
		listFragment = new MultiListFragment();
		menuFragment = new HaiMenuFragment();
		moreFragment = new MoreFragment();
		// replace, so fragments restored after a recreation are swapped for the new ones
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content, listFragment)
				.replace(R.id.menu_frame, menuFragment)
				.replace(R.id.menu_frame_two, moreFragment)
				.commit();
	}

	private void setListener() {
		menubn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawerLayout.openDrawer(Gravity.LEFT);
			}
		});
		morebn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawerLayout.openDrawer(Gravity.RIGHT);
			}
		});
		drawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
			@Override
			public void onDrawerOpened(View drawerView) {
				// 打开分类菜单时提示当前分类
				if (drawerView.getId() == R.id.menu_frame) {
					menuFragment.showCurrentMenuName();
				}
			}
		});
	}

	/**
	 * 菜单选中后：把筛选条件交给列表并刷新，然后关闭菜单。
	 * id: the menu that asks (HaiMenuFragment passes 2); key: "caturl" or "BrightUrl"; an empty
	 * url clears the filter.
	 */
	public void switchContent(int id, String key, String url) {
		DebugUtil.i(TAG, "switchContent " + id + " " + key + " " + url);
		// The filter is set first so that refresh loads with the new key and url.
		listFragment.refreshView(key, url);
		listFragment.refresh();
		showContent();
	}

	/**
	 * 关闭左右菜单，显示列表
	 */
	public void showContent() {
		drawerLayout.closeDrawers();
	}

	public UserDataUtil getUserdataUtil() {
		return appDataHelper.getUserdataUtil();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the screen from AppManager's stack; finish is called only when the activity is not
		// already finishing.
		appmanager.finishActivity(this);
	}
}
