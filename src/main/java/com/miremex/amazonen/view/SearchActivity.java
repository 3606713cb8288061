/*
 * Shows search results for the keyword held in ApplicationUtil, with three radio-button tabs that
 * are relabelled with per-category result counts. onCreate runs initViewID, initData and
 * setListenr in that order: initData reads the looked-up views, and setListenr attaches to the tab
 * adapter that initData builds. Counts are requested through AppDataHelper, and the reply arrives
 * on handler, which rewrites the tab labels. A new search, from the search button or Enter, stores
 * the keyword, requests counts again, refreshes the current tab's fragment and prepends the
 * keyword to the cached "search_history" list that SearchBaseActivity also reads.
 */
package com.miremex.amazonen.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.miremex.amazonen.R;
import com.miremex.amazonen.adapter.FragmentTabAdapter;
import com.miremex.amazonen.util.AppManager;
import com.miremex.amazonen.util.ApplicationUtil;
import com.miremex.library.ACache;
import com.miremex.library.AppDataHelper;
import com.miremex.library.DebugUtil;
import com.miremex.library.model.SearchCountModel;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends FragmentActivity {
	private FragmentTabAdapter tabAdapter;
	/**
	 * Holds a single SearchViewHaiTaoFragment at index 0, which the tab listener and
	 * refreshFragment cast and refresh.
	 */
	public List<Fragment> fragments = new ArrayList<Fragment>();
	private RadioGroup rgs;
	private RadioButton recbn, disbn, haibn;
	private ImageView backbn, searchbn;
	private AutoCompleteTextView keyWord;
	private ApplicationUtil appUtil;
	private ACache cache;
	private ArrayList<String> historyList;
	private AppManager appmanager = AppManager.getAppManager();
	/**
	 * Last tab index reported by the tab adapter; it starts at 0, so refreshFragment targets
	 * fragment 0 until a tab change says otherwise.
	 */
	private int currentIndex;
	private AppDataHelper appDataHelper;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_searchview);
	appDataHelper = AppDataHelper.getAppDataHelper(getApplicationContext());
		initViewID();
		initData();
		setListenr();
		appmanager.addActivity(this);
		
	}

	

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	private void initViewID() {
		rgs = (RadioGroup) this.findViewById(R.id.tabs_rg);
		recbn = (RadioButton) this.findViewById(R.id.tab_rb_a);
		disbn = (RadioButton) this.findViewById(R.id.tab_rb_b);
		haibn = (RadioButton) this.findViewById(R.id.tab_rb_c);
		backbn = (ImageView) this.findViewById(R.id.back_bn);
		searchbn = (ImageView) this.findViewById(R.id.search_bn);
		keyWord = (AutoCompleteTextView) this.findViewById(R.id.search_et_searchview);
		backbn.setFocusableInTouchMode(true);
		
	}

	private void initData() {
		appUtil=(ApplicationUtil) getApplication();
		// Prefills the box with the keyword that SearchBaseActivity.startNextActivity stored
		// before starting this activity.
		keyWord.setText(appUtil.getSearchKeyWord());
		// 添加进fragment
		fragments.add(new SearchViewHaiTaoFragment());
		// The adapter puts the fragments into R.id.tab_content and follows rgs; tab changes reach
		// the listener installed later in setListenr.
		tabAdapter = new FragmentTabAdapter(this, fragments,
				R.id.tab_content, rgs);
		cache=ACache.get(getApplicationContext());
			
		// Needs appUtil from the line above, because setSearchCount reads the keyword from it.
		setSearchCount();
		
	
	}
	
	private void setSearchCount(){
		
		
	// The result comes back as a Message to handler, which expects a SearchCountModel in msg.obj.
	appDataHelper.getSearchCount(appUtil.getSearchKeyWord(), handler);
		
	}
	
	/**
	 * 获取全局变量
	 */
	public ApplicationUtil getAppUtil() {
		return appUtil;
	}


	/**
	 * 设置全局变量
	 */
	public void setAppUtil(ApplicationUtil appUtil) {
		this.appUtil = appUtil;
	}

	
	private void setListenr() {
		tabAdapter
				.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
					@Override
					public void OnRgsExtraCheckedChanged(RadioGroup radioGroup,
							int checkedId, int index) {
						// Remembered so later searches from the button or Enter refresh the same
						// tab.
						currentIndex=index;
						switch(index){
						case 0:
							SearchViewHaiTaoFragment sv = (SearchViewHaiTaoFragment)fragments.get(0);
							// Only a resumed fragment is refreshed on a tab switch; otherwise
							// nothing is refreshed here.
							if(sv.isResumed()){
								sv.refreshView(appUtil.getSearchKeyWord());
							}
							break;
						default:
							break;
						}
					}
				});

		backbn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			appmanager.finishActivity(SearchActivity.this);
			}
		});

		searchbn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DebugUtil.i("searchbn", "click");
				// Blank or whitespace-only input does nothing, but the untrimmed text is what gets
				// stored and searched.
				if (!keyWord.getText().toString().trim().equals("")) {
					appUtil.setSearchKeyWord(keyWord.getText().toString());
					refreshFragment(appUtil.getSearchKeyWord());
					addkeyWord(keyWord.getText().toString());
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken() , InputMethodManager.HIDE_NOT_ALWAYS);
				
				}
				
			}
		});
		keyWord.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Only the key code is checked, so both the down and the up event of one Enter
					// press reach this block.
					if (keyCode == KeyEvent.KEYCODE_ENTER) {
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken() , InputMethodManager.HIDE_NOT_ALWAYS);
						if(!keyWord.getText().toString().trim().equals("")){
							appUtil.setSearchKeyWord(keyWord.getText().toString());
							refreshFragment(appUtil.getSearchKeyWord());
							addkeyWord(keyWord.getText().toString());
						}
					}
					// Returning false leaves the key for the text view's own handling.
					return false;
				}
			});
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {

		return super.onCreateView(name, context, attrs);

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			SearchCountModel sc = (SearchCountModel)msg.obj;
				// With a recommend count of 12, this label reads "优惠", a newline, then "( 12 )";
				// the other two follow the same pattern.
				recbn.setText("优惠\n( " + sc.getRecommendCount() + " )");
				disbn.setText("发现\n( " + sc.getDiscoveryCount() + " )");
				haibn.setText("海淘\n( " + sc.getHaitaoCount() + " )");
			
		
		}

	};
	/**
	 * Requests fresh counts for every tab, then refreshes only the fragment for currentIndex;
	 * index 0 is the only one handled.
	 */
	private void refreshFragment(String keyword) {
		setSearchCount();
		switch(currentIndex){
		case 0:
			SearchViewHaiTaoFragment sv = (SearchViewHaiTaoFragment)fragments.get(0);
			sv.refreshView(keyword);
			break;
		default:
			break;
		}
	}

	/**
	 * Rereads the cached list so entries saved elsewhere are kept, and puts new keywords at the
	 * front: cached ["a","b"] plus "c" gives ["c","a","b"], while "a" leaves the list unchanged
	 * and unsaved.
	 */
	private void addkeyWord(String keyword){
		if(!keyword.equals("")){
			historyList=(ArrayList<String>) cache.getAsObject("search_history");
			if(historyList!=null&&!historyList.contains(keyword)){
				historyList.add(0,keyWord.getText().toString());
				cache.put("search_history",historyList);
			}
			else if(historyList==null){
				historyList=new ArrayList<String>();
				historyList.add(0,keyWord.getText().toString());
				cache.put("search_history",historyList);
			}
		}
	}
	


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes through AppManager, matching how onCreate registered this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			appmanager.finishActivity(this);
		}
		return false;
	}
	
	


}
