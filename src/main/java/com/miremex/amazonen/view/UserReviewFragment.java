/*
 * Shows the user's reviews as a paged list with pull-to-refresh and load-more, and opens a detail
 * screen when a row is tapped. Once the activity exists, a background thread posts STARTINIT after
 * 500 ms, and the handler puts the pull view into its refreshing state. The refresh and load-more
 * listeners ask AppDataHelper for a page by user ID, index and page size, with the handler
 * receiving the results. handleMessage replaces or appends to infolist, toggles the empty tips and
 * the error panel, and clears the loading flags. The click listener reads rows from that same
 * list.
 */
package com.miremex.amazonen.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miremex.amazonen.R;
import com.miremex.amazonen.adapter.MySendReviewAdapter;
import com.miremex.amazonen.util.UIHelper;
import com.miremex.library.AppDataHelper;
import com.miremex.library.DebugUtil;
import com.miremex.library.UserDataUtil;
import com.miremex.library.model.UserReceiveReviewModel;
import com.miremex.library.widget.MyListView;
import com.miremex.library.widget.MyListView.OnLoadingListener;
import com.miremex.library.widget.MyListView.OnPositionChangedListener;
import com.miremex.library.widget.PullToRefreshView;
import com.miremex.library.widget.PullToRefreshView.OnHeaderRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

public class UserReviewFragment extends Fragment implements OnPositionChangedListener{

	/**
	 * Passed to both onPageStart and onPageEnd, so the analytics session pairs up under one name.
	 */
	private final String TAG = "UserReviewFragment";

	private MyListView listview;
	private PullToRefreshView pulltorefreshview;
	private LinearLayout neterror;
	private TextView tips;

	/**
	 * Becomes true after the first non-null list. From then on, a failed refresh keeps the old
	 * rows instead of showing the error panel.
	 */
	private boolean isfirstloading = false;

	private ArrayList<UserReceiveReviewModel> infolist;
	private ArrayList<UserReceiveReviewModel> tempinfolist;
	private MySendReviewAdapter adapter;
	private AppDataHelper appDataHelper;
	private UserDataUtil userdata;
	/**
	 * 1-based number of the latest requested page; a refresh resets it to 1.
	 */
	private int index = 1;
	/**
	 * Rows per request, and the number dropped from the front once the list passes 1000.
	 */
	private int pagesize = 20;
	private View foot_view;

	private final int STARTINIT = 2;
	/**
	 * Text toasted when the list reports there are no more pages.
	 */
	private final String loadnomore = "loaded";

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		DebugUtil.i(TAG, "onCreateView");
		return inflater.inflate(R.layout.main_myreview, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		appDataHelper = AppDataHelper.getAppDataHelper(getActivity());
		userdata = appDataHelper.getUserdataUtil();
		// getView() is non-null here, so init can find the views. It must run before setlistener
		// attaches listeners to them.
		init();
		setlistener();
		setvalue();
		// Delays the first load by 500 ms. An interrupted sleep still posts STARTINIT, so the load
		// still starts.
		new Thread() {
			public void run() {
				Message msg = new Message();
				msg.what = STARTINIT;
				super.run();
				try {
					sleep(500);
					handler.sendMessage(msg);
				} catch (InterruptedException e) {
					handler.sendMessage(msg);
					e.printStackTrace();
				}
			}
		}.start();

	}

	public void init() {
		listview = (MyListView) getView().findViewById(R.id.listview_re);
		pulltorefreshview = (PullToRefreshView) getView().findViewById(
				R.id.main_pull_refresh_view);
		tips = (TextView) getView().findViewById(R.id.tips_tv);
		neterror = (LinearLayout) getView().findViewById(R.id.neterror_iv);
	}

	/**
	 * Does nothing here; the item listener compares taps against the list's own footer view.
	 */
	public void setvalue() {
	}

	public void setlistener() {
		neterror.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				neterror.setVisibility(View.GONE);
				pulltorefreshview.headerRefreshing();
			}
		});
		// Registers this fragment as the position listener; its callback below is empty.
		listview.setOnPositionChangedListener(this);
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				getActivity();
				// Taps on the footer are ignored. Other taps open a detail screen only when a list
				// has loaded.
				if (arg1 != listview.getFootView()) {
					if (infolist != null && infolist.size() > 0) {
						// position indexes infolist directly. NewDetailActivity receives infoid,
						// infotitle and a collectcount fixed at 1, and the list's loading flags
						// are cleared afterwards.
						int infoid = infolist.get(position).getInfoID();
						String infotitle = infolist.get(position).getInfoTitle();
						Bundle bundle = new Bundle();
						bundle.putInt("infoid", infoid);
						bundle.putString("infotitle", infotitle);
						bundle.putInt("collectcount", 1);
						Intent intent = new Intent(getActivity(), NewDetailActivity.class);
						intent.putExtras(bundle);
						startActivity(intent);
						listview.onLoadingComplete();
						listview.setIsloading(false);
					} else {
						// With no data, the tap only clears the loading flag and shows a retry
						// hint.
						listview.setIsloading(false);
						UIHelper.ToastMessage(getActivity(), "网络不给力,请刷新重试");
					}
				} 
			}
		});
		listview.setOnLoadingListener(new OnLoadingListener() {

			@Override
			public void onLoading(MyListView myListViewhai) {
				// The pre-increment means the first load-more asks for page 2; a failed load-more
				// (74) rolls index back, so the next attempt asks for the same page again.
				// Note the user ID comes first here, unlike in the message fragment.
				appDataHelper.GetUserReviewListLoadMore_English(userdata.getUserID(),String.valueOf(++index) + "", 
						String.valueOf(pagesize)+ "", handler);
			}
		});
		pulltorefreshview
				.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(PullToRefreshView view) {
						// Starting over means hiding the empty tips, ending any load-more state
						// and resetting to page 1 before the request.
						tips.setVisibility(View.GONE);
						listview.onLoadingComplete();
						index = 1;
						appDataHelper.GetUserReviewListRefresh_English(userdata.getUserID(),index + "",
								pagesize + "",  handler);
					}
				});
	}

	// 数据通知
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		// Runs on the main thread where the fragment and the handler are created. By code: 70
		// installs a new list and adapter, 71 toasts and ends the refresh, 72 shows the empty
		// tips, 73 appends a page, 74 toasts and steps index back, and 75 marks the end.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 70:
				tempinfolist = (ArrayList<UserReceiveReviewModel>) msg.obj;
				infolist = tempinfolist;
				if (infolist != null) {
					neterror.setVisibility(View.GONE);
					adapter = new MySendReviewAdapter(getActivity(), infolist);
					listview.setAdapter(adapter);
					Date date = new Date();
					DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
					String refreshtime = format.format(date);
					pulltorefreshview
							.onHeaderRefreshComplete("上次刷新：" + refreshtime);
					listview.setVisibility(View.VISIBLE);
					isfirstloading = true;
				}
				listview.onLoadingComplete();
				break;
			case 71:
				UIHelper.ToastMessage(getActivity(), "貌似网络不给力");
				pulltorefreshview.onHeaderRefreshComplete();
				if (!isfirstloading) {
					neterror.setVisibility(View.VISIBLE);
				}
				listview.setIsloading(false);
				listview.onLoadingComplete();
				break;
			case 72:
				pulltorefreshview.onHeaderRefreshComplete();
				listview.setVisibility(View.GONE);
				tips.setVisibility(View.VISIBLE);
				listview.onLoadingComplete();
				break;
			case 73:
				tempinfolist = (ArrayList<UserReceiveReviewModel>) msg.obj;
				infolist.addAll(tempinfolist);
				// Bounds the list: past 1000 rows the oldest pagesize rows are removed, so 1010
				// rows become 990.
				if (infolist != null && infolist.size() > 1000) {
					for (int i = 0; i < pagesize; i++) {
						infolist.remove(0);
					}
				}
				adapter.notifyDataSetChanged();
				listview.onLoadingComplete();
				listview.setIsloading(false);
				break;
			case 74:
				UIHelper.ToastMessage(getActivity(), "貌似网络不给力");
				// Keeps index at 1 or more, the page a refresh starts from.
				if (index > 1) {
					index--;
				}
				listview.onLoadingComplete();
				listview.setIsloading(false);
				break;
			case 75:
				UIHelper.ToastMessage(getActivity(), loadnomore);
				listview.onLoadingNoMore();
				listview.setIsloading(false);
				break;
			case STARTINIT:
				pulltorefreshview.headerRefreshing();
			default:
				break;
			}
		}
	};

	/**
	 * Required by OnPositionChangedListener; position changes are ignored.
	 */
	@Override
	public void onPositionChanged(MyListView listView, int position,
			View scrollBarPanel) {
		
	}
}
