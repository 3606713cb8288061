/*
 * Shows the signed-in user's favorites as a paged list of 20 per request, fetched through
 * getUserCollectInfo_English with infotype 5. The first load, scroll-triggered loads and the
 * error-image retry all send their results to one handler. The handler fills the shared infolist
 * and sets the list footer, the empty text or the error image. The index field tracks the last
 * page requested, and failures step it back.
 */
package com.miremex.amazonen.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miremex.amazonen.R;
import com.miremex.amazonen.adapter.UserCollectAdapter;
import com.miremex.amazonen.util.UIHelper;
import com.miremex.library.model.UserCollectModel;
import com.miremex.library.widget.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class UserCollectActivity extends BackBnBaseActivity {

	private ImageView errortips_iv;
	private MyListView listview;
	private TextView nocollectinfo_tv;
	private ProgressBar loadbar;

	/**
	 * Page size for every request, and also the threshold in message 37 that decides whether more
	 * pages may load.
	 */
	private int pagesize = 20;
	/**
	 * Last page requested, 1-based. It is raised before each scroll load and lowered on failure so
	 * that the same page is tried again.
	 */
	private int index = 1;
	private ArrayList<UserCollectModel> infolist;
	/**
	 * Category value passed unchanged in every getUserCollectInfo_English call.
	 */
	private int infotype = 5;
	private UserCollectAdapter adapter;
	
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentLayout(R.layout.main_usercollect);
		this.setTitle("My Favorites");
		initViewID();
		initData();
		setListener();
	}

	private void initViewID() {
		listview = (MyListView) findViewById(R.id.listview_usercollect);
		nocollectinfo_tv = (TextView) findViewById(R.id.nocollectinfo);
		errortips_iv = (ImageView) findViewById(R.id.errortips_iv_usercollect);
		loadbar = (ProgressBar) findViewById(R.id.loadbar_pb);
	}

	private void initData() {
		infolist = new ArrayList<UserCollectModel>();

		// Always requests page 1, matching the initial value of index.
		getAppdataHelper().getUserCollectInfo_English(1, pagesize,
				getUserdatautil().getUserID(), infotype, handler); 
	}

	private void setListener() {
		listview.setOnLoadingListener(new MyListView.OnLoadingListener() {

			@Override
			public void onLoading(MyListView myListViewhai) {
				// The pre-increment asks for the next page: after the first load, index goes from
				// 1 to 2.
				getAppdataHelper().getUserCollectInfo_English(++index,
						pagesize, getUserdatautil().getUserID(),
						infotype,
						handler);
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Ignores taps on the footer and taps made while the list is empty; position is
				// used directly as an index into infolist.
				if (view.getId() != listview.getFootView().getId()&&
						infolist!=null&&infolist.size()>0
						) {

					int infoid = infolist.get(position).getInfoID();
					String infotitle=infolist.get(position).getInfoTitle();

					Bundle bundle = new Bundle();
					bundle.putInt("infoid", infoid);
					bundle.putString("infotitle", infotitle);
					bundle.putInt("collectcount", 1);
					
					Intent i = new Intent(UserCollectActivity.this,
							NewDetailActivity.class);
					i.putExtras(bundle);
					startActivity(i);

				}
			}
		});

		// 点击重新加载
		errortips_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				errortips_iv.setVisibility(View.GONE);
				loadbar.setVisibility(View.VISIBLE);
				// Retries page 1 and leaves index unchanged.
				getAppdataHelper().getUserCollectInfo_English(1, pagesize,
						getUserdatautil().getUserID(), infotype,
						handler);
			}
		});
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 37: {
				// 装数据
				if (infolist.size() == 0) {
					// The first batch builds the adapter around infolist. Later batches append to
					// that same list and only notify the adapter.
					infolist.addAll((ArrayList<UserCollectModel>) msg.obj);
					// 初始化适配器
					adapter = new UserCollectAdapter(getApplicationContext(),
							infolist);
					listview.setAdapter(adapter);
				} else {
					infolist.addAll((ArrayList<UserCollectModel>) msg.obj);
					// 刷新
					adapter.notifyDataSetChanged();
				}

				// Compares the running total with pagesize: 12 items after page 1 shows the
				// no-more footer, while exactly 20 allows another load.
				if (infolist.size() < pagesize) {
					listview.onLoadingNoMore();
				} else {
					listview.onLoadingComplete();
				}

				loadbar.setVisibility(View.GONE);
			}
				break;
			case 26: {
				// An empty reply with no items loaded shows the no-favorites text; after earlier
				// pages it ends paging and shows a toast.
				if (infolist.size() == 0) {
					nocollectinfo_tv.setVisibility(View.VISIBLE);
				} else {
					listview.onLoadingNoMore();
					UIHelper.showToast(getApplicationContext(), "Loaded");
				}
				loadbar.setVisibility(View.GONE);
			}
				break;
			case 38: {
				UIHelper.showToast(getApplicationContext(), "Request timed out");

				listview.onLoadingFaild();

				// The error image replaces the list only when nothing has loaded; otherwise the
				// footer shows the failure.
				if (infolist.size() == 0) {
					errortips_iv.setVisibility(View.VISIBLE);
				}

				// Undoes the pre-increment so the next scroll requests the failed page again: a
				// failed page 3 leaves index 2, and the next load asks for 3.
				if (index > 1)
					--index;
				loadbar.setVisibility(View.GONE);
			}
				break;
			}

		}
	};
}
