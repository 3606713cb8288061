/*
 * Shows the current user's messages of one type as a paged list with pull-to-refresh.
 * onActivityCreated looks up the user data, finds the views, wires the listeners and inflates a
 * footer view. It then starts a thread that posts STARTINIT after 500 ms to trigger the first
 * header refresh. A refresh asks for page 1 for the user's ID and load-more asks for the next
 * page. Both requests pass the handler, whose what code decides whether the list is replaced,
 * extended or left alone. Tapping a row has no effect.
 */
package com.miremex.amazonen.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miremex.amazonen.R;
import com.miremex.amazonen.adapter.MyMessageAdapter;
import com.miremex.amazonen.util.UIHelper;
import com.miremex.library.AppDataHelper;
import com.miremex.library.DebugUtil;
import com.miremex.library.UserDataUtil;
import com.miremex.library.model.MessageModel;
import com.miremex.library.widget.MyListView;
import com.miremex.library.widget.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SysMessageFragment extends Fragment {
	private final String TAG = "UserMessageFragment";
	private AppDataHelper appDataHelper;
	private UserDataUtil userdata;
	private MyMessageAdapter adapter;
	private MyListView listview;
	private TextView tips;
	private View foot_view;
	private LinearLayout neterror;
	private PullToRefreshView pulltorefreshview;
	private boolean isfirstloading = false;
	private ArrayList<MessageModel> infolist, tempinfolist;
	/**
	 * Both values are sent to the server as strings.
	 */
	private int index = 1, pagesize = 20;
	private final int STARTINIT = 2;
	/**
	 * Sent unchanged with every request.
	 */
	private String messgetype = "1";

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
		return inflater.inflate(R.layout.main_mymessage, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		appDataHelper = AppDataHelper.getAppDataHelper(getActivity());
		// Must be set before the first refresh, because both request paths read the user ID from
		// it.
		userdata = appDataHelper.getUserdataUtil();
		init();
		setlistener();
		setvalue();
		new Thread() {
			@Override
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

	public void setvalue() {
		LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// This footer is inflated on its own rather than taken from the list.
		foot_view = inflater.inflate(R.layout.loadingmore, null);

	}

	public void setlistener() {
		neterror.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				neterror.setVisibility(View.GONE);
				pulltorefreshview.headerRefreshing();
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				getActivity();
				if (view == foot_view) {
				} else {
				}
			}
		});

		listview.setOnLoadingListener(new MyListView.OnLoadingListener() {
			@Override
			public void onLoading(MyListView myListViewhai) {
				// The pre-increment means the first load-more requests page "2"; a failure branch
				// later steps it back.
				appDataHelper.GetUserMessageListLoadMore("" + ++index, ""
						+ pagesize, userdata.getUserID(), messgetype, handler);
			}
		});
		pulltorefreshview
				.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
					@Override
					public void onHeaderRefresh(PullToRefreshView view) {
						tips.setVisibility(View.GONE);
						listview.onLoadingComplete();
						// Page 1 again, so later load-more calls continue from page 2.
						index = 1;
						appDataHelper.GetUserMessageListRefresh("" + index, ""
								+ pagesize, userdata.getUserID(), messgetype,
								handler);
					}
				});
	}

	private final String loadnomore = "已加载全部信息";
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case STARTINIT:
				pulltorefreshview.headerRefreshing();
				break;
			case 70: // list loaded
				tempinfolist = (ArrayList<MessageModel>) msg.obj;
				infolist = tempinfolist;
				if (infolist != null) {
					neterror.setVisibility(View.GONE);
					adapter = new MyMessageAdapter(getActivity(), infolist);
					listview.setAdapter(adapter);
					String refreshTime = "";

					// Builds the header's last-refresh label from the current time in the locale's
					// short date and time format.
					Date now = new Date();
					DateFormat d1 = DateFormat.getDateTimeInstance(
							DateFormat.SHORT, DateFormat.SHORT);
					refreshTime = d1.format(now);

					pulltorefreshview
							.onHeaderRefreshComplete("上次刷新：" + refreshTime);
					listview.setVisibility(View.VISIBLE);

					isfirstloading = true;
				}
				listview.onLoadingComplete();
				break;
			case 71: // list load failed
				UIHelper.ToastMessage(getActivity(),
						"貌似网络不给力");
				pulltorefreshview.onHeaderRefreshComplete();
				// The retry panel appears only if nothing has loaded yet; later failures keep the
				// current rows.
				if (!isfirstloading) {
					neterror.setVisibility(View.VISIBLE);
				}

				// Both the loading flag and the footer state are cleared, so another load-more can
				// start.
				listview.setIsloading(false);
				listview.onLoadingComplete();

				break;
			case 72: // no messages
				pulltorefreshview.onHeaderRefreshComplete();
				listview.setVisibility(View.GONE);
				tips.setVisibility(View.VISIBLE);
				listview.onLoadingComplete();
				break;

			case 73: // next page loaded
				tempinfolist = (ArrayList<MessageModel>) msg.obj;
				infolist.addAll(tempinfolist);
				// Once more than 1000 messages are held, the oldest pagesize (20) are removed; for
				// example, 1015 become 995.
				if (infolist != null && infolist.size() > 1000) {
					for (int i = 0; i < pagesize; i++) {
						infolist.remove(0);
					}
				}
				adapter.notifyDataSetChanged();
				listview.onLoadingComplete();
				listview.setIsloading(false);
				break;
			case 74: // next page failed
				UIHelper.ToastMessage(getActivity(),
						"貌似网络不给力");
				// Undoes the onLoading increment so the next attempt asks for the same page, and
				// stays at 1 or above.
				if (index > 1) {
					index--;
				}
				listview.onLoadingComplete();
				listview.setIsloading(false);
				break;
			case 75: // no more pages
				UIHelper.ToastMessage(getActivity(), loadnomore);
				// Switches the footer to its no-more state.
				listview.onLoadingNoMore();
				listview.setIsloading(false);
				break;
			default:
				break;
			}
		};
	};
}
