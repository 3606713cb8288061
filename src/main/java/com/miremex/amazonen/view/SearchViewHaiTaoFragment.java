/*
 * Shows search results for a keyword as a paged list with pull-to-refresh, and opens a detail
 * screen when a row is tapped. onActivityCreated finds the views, wires the listeners and reads
 * the keyword from the host SearchActivity. It then starts a thread that waits 500 ms and posts
 * STARTINIT, and that message starts the first header refresh. A header refresh asks AppDataHelper
 * for page 1, and scrolling to the end asks for the next page. Both requests pass the handler, so
 * results come back as messages whose what code picks a branch. That branch replaces or extends
 * infolist, which the adapter, item clicks and the scrollbar panel all read.
 */
package com.miremex.amazonen.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miremex.amazonen.R;
import com.miremex.amazonen.adapter.HaitaoAdapter;
import com.miremex.amazonen.util.UIHelper;
import com.miremex.library.AppDataHelper;
import com.miremex.library.DebugUtil;
import com.miremex.library.model.InfoListModel;
import com.miremex.library.widget.MyListView;
import com.miremex.library.widget.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SearchViewHaiTaoFragment extends Fragment implements MyListView.OnPositionChangedListener {
	
	private final String TAG = "SearchViewHaiTaoFragment";
	private AppDataHelper appDataHelper;
	private HaitaoAdapter adapter;
	private MyListView listview;
	private TextView tips;
	private View foot_view;
	private LinearLayout neterror;
	private PullToRefreshView pulltorefreshview;
	/**
	 * Becomes true after the first successful full load. From then on a failed refresh only shows
	 * a toast and keeps the network-error panel hidden.
	 */
	private boolean isfirstloading = false;
	private ArrayList<InfoListModel> infolist, tempinfolist;
	/**
	 * index is the last page requested, and pagesize is both the rows per page and the rows
	 * dropped when the list is trimmed. The other ints are passed unchanged to every request.
	 */
	private int index = 1, pagesize = 20, infoType = 5, homeshow = 0, istop = 1, infonation = 0;
	private final int STARTINIT = 2;
	private String CatUrl = "", BrightUrl = "", MallUrl = "";
	private String keyWord;
	private ImageView backtopbn;
	private SearchActivity sa;

	/***
	 * 
	 * 刷新操作
	 * 
	 */
	public void refreshView(String key) {
		keyWord = key;
		// headerRefreshing fires onHeaderRefresh, which reads keyWord, so the key must be stored
		// first.
		pulltorefreshview.headerRefreshing();
	}

	/**
	 * Only stores the key; it takes effect on the next refresh or load-more.
	 */
	public void setKeyWord(String key) {
		keyWord = key;
	}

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
		return inflater.inflate(R.layout.main_haitao, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		appDataHelper = AppDataHelper.getAppDataHelper(getActivity());
		init();
		setlistener();
		setvalue();
		// The message is also sent when the sleep is interrupted, so the first refresh still runs
		// after an interrupt.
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
		listview = (MyListView) getView().findViewById(R.id.listview_haitao);
		pulltorefreshview = (PullToRefreshView) getView().findViewById(
				R.id.hai_pull_refresh_view);
		backtopbn = (ImageView) getView().findViewById(R.id.backtop_hai);
		listview.setBacktopbn(backtopbn);

		tips = (TextView) getView().findViewById(R.id.hai_tips_tv);
		neterror = (LinearLayout) getView().findViewById(R.id.neterror_layout_hai);
	}

	public void setvalue() {
		// Taps on this footer are ignored by the item-click listener.
		foot_view = listview.getFootView();
		sa = (SearchActivity) getActivity();
		keyWord = sa.getAppUtil().getSearchKeyWord();

		DebugUtil.w(TAG + keyWord, keyWord);

		
	}

	public void setlistener() {
		neterror.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				neterror.setVisibility(View.GONE);
				pulltorefreshview.headerRefreshing();

			}
		});
		listview.setOnPositionChangedListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				getActivity();
				if (view == foot_view) {

				}

				else {

					// position indexes infolist directly; with no list or an empty one the user
					// gets a network-error toast instead.
					if (infolist != null&& infolist.size()>0) {
						int infoid = infolist.get(position).getInfoID();
						String infotitle = infolist.get(position).getInfoTitle();
						Bundle bundle = new Bundle();
						bundle.putInt("infoid", infoid);
						bundle.putString("infotitle", infotitle);
						bundle.putInt("collectcount", 1);
						
						infolist.get(position).getInfoType();
						bundle.putString("bartitle", "Deal Detail");

						Intent i = new Intent(getActivity(),
								NewDetailActivity.class);
						i.putExtras(bundle);
						startActivity(i);
						// Resets the list's loading state after leaving for the detail screen.
						listview.onLoadingComplete();
						listview.setIsloading(false);
					} else {
						listview.setIsloading(false);
						UIHelper.ToastMessage(getActivity(), R.string.neterror);

					}
				}

			}

		});

		listview.setOnLoadingListener(new MyListView.OnLoadingListener() {

			@Override
			public void onLoading(MyListView myListViewhai) {
				// index is bumped before the request, so the first load-more asks for page 2; a
				// failed load-more takes it back one, and a header refresh back to 1.
				appDataHelper.getLoadMoreInfoListDataEnglish(++index, pagesize,
						infoType, homeshow, istop, CatUrl, BrightUrl, keyWord,
						MallUrl, "", "" + infonation, handler);
			}
		});

		pulltorefreshview
				.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
					@Override
					public void onHeaderRefresh(PullToRefreshView view) {
						tips.setVisibility(View.GONE);
						listview.onLoadingComplete();
						// Reset to page 1 so that later load-more calls continue from page 2.
						index = 1;

						appDataHelper.getRefreshInfoListDataEnglish(index,
								pagesize, infoType, homeshow, istop, CatUrl,
								BrightUrl, keyWord, MallUrl, "", "" + infonation,
								handler);
					}
				});

		backtopbn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listview.smoothScrollToPosition(0);
			}
		});

	}

	private final String loadnomore = "Loaded";
	/**
	 * Every request callback lands here, so list and view updates happen on the thread that owns
	 * this handler's looper.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case STARTINIT:
				pulltorefreshview.headerRefreshing();
				break;
			case 70: // list loaded
				// Replaces the whole list and builds a new adapter. If obj is null, infolist
				// becomes null and only the loading state is cleared.
				tempinfolist = (ArrayList<InfoListModel>) msg.obj;
				infolist = tempinfolist;
				if (infolist != null) {
					neterror.setVisibility(View.GONE);
					adapter = new HaitaoAdapter(getActivity(), infolist);
					listview.setAdapter(adapter);

					pulltorefreshview.onHeaderRefreshComplete();
					listview.setVisibility(View.VISIBLE);

					isfirstloading = true;
					 // Shows the first row's time in the scrollbar panel, with its space turned
					 // into a line break so date and time sit on two lines.
					 if (listview.getScrollBarPanel() != null)
						 ((TextView)listview.getScrollBarPanel()).setText(infolist.get(0).getInfoTime().replace(" ", "\n"));

				}
				listview.onLoadingComplete();
				break;
			case 71: // list load failed
				UIHelper.ToastMessage(getActivity(), R.string.neterror);
				pulltorefreshview.onHeaderRefreshComplete();
				// Before any successful load, a failure shows the retry panel; afterwards the rows
				// already shown stay visible.
				if (!isfirstloading) {
					neterror.setVisibility(View.VISIBLE);
				}

				listview.onLoadingComplete();

				break;
			case 1: // no results
				pulltorefreshview.onHeaderRefreshComplete();
				listview.setVisibility(View.GONE);
				tips.setVisibility(View.VISIBLE);
				listview.onLoadingComplete();
				break;
			case 73: // next page loaded
				tempinfolist = (ArrayList<InfoListModel>) msg.obj;
				infolist.addAll(tempinfolist);
				// Caps memory use. Once more than 1000 rows are held, the oldest pagesize rows are
				// dropped; for example, 1010 rows become 990.
				if (infolist != null && infolist.size() > 1000) {
					for (int i = 0; i < pagesize; i++) {
						infolist.remove(0);
					}
				}
				adapter.notifyDataSetChanged();
				listview.onLoadingComplete();
				break;
			case 74: // next page failed
				UIHelper.ToastMessage(getActivity(), R.string.neterror);
				// Undoes the increment made in onLoading so a retry asks for the same page again,
				// and never goes below page 1.
				if (index > 1) {
					index--;
				}
				listview.onLoadingFaild();
				break;
			case 5: // no more pages
				UIHelper.ToastMessage(getActivity(), loadnomore);
				listview.onLoadingNoMore();
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void onPositionChanged(MyListView listView, int position, View scrollBarPanel) {
		// Positions past the end of the list leave the panel text unchanged.
		if (position < infolist.size())
		((TextView)scrollBarPanel).setText(infolist.get(position).getInfoTime().replace(" ", "\n"));
	}

}
