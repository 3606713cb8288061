/*
 * Entry screen for searching: it lists the cached "search_history" entries and opens
 * SearchActivity for a keyword that is typed in or tapped in that list. The keyword reaches
 * SearchActivity both as the Intent extra "keyword" and through ApplicationUtil, which
 * SearchActivity reads on creation. historyList is shared state: the adapter renders it, item
 * clicks index into it, and onResume reloads it from the cache so additions made in either
 * activity show up. The clear button drops both the cache entry and the in-memory list.
 */
package com.miremex.amazonen.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.miremex.amazonen.R;
import com.miremex.amazonen.util.AppManager;
import com.miremex.amazonen.util.ApplicationUtil;
import com.miremex.library.ACache;
import com.miremex.library.widget.MyScrollListView;

import java.util.ArrayList;

public class SearchBaseActivity extends Activity {
	private ImageView backbn, searchbn;
	private AutoCompleteTextView keyWord;
	private MyScrollListView listview;
	private Button clearbn;
	private SearchAdapter adapter;
	private TextView historyContent;
	/**
	 * Null when nothing has been cached yet; the adapter then reports zero rows.
	 */
	private ArrayList<String> historyList;
	private ACache cache;
	private ApplicationUtil appUtil;
	private AppManager appmanager = AppManager.getAppManager();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_basesearch);
		initViewID();
		initData();
		setListener();
		appmanager.addActivity(this);
	
	}

	private void initViewID() {
		listview = (MyScrollListView) findViewById(R.id.search_history_listview);
		clearbn = (Button) findViewById(R.id.clearbn_search_history);
		backbn = (ImageView) findViewById(R.id.back_bn_searchbase);
		searchbn = (ImageView) findViewById(R.id.search_bn_searchbase);
		keyWord = (AutoCompleteTextView) findViewById(R.id.search_et_searchbase);
	}

	private void initData() {
		appUtil = (ApplicationUtil) getApplication();
		cache = ACache.get(getApplicationContext());
		// Null on a first run with no saved history.
		historyList = (ArrayList<String>) cache.getAsObject("search_history");
		adapter = new SearchAdapter();
		listview.setAdapter(adapter);
		// The clear button is made visible here whenever a cached list exists, even an empty one.
		if (historyList != null) {
			clearbn.setVisibility(View.VISIBLE);
		}
	}

	private void addkeyWord(String keyword) {
		if (!keyword.equals("")) {
			// Rereading keeps the entries SearchActivity added when the list is saved again.
			historyList = (ArrayList<String>) cache
					.getAsObject("search_history");
			// New keywords go to index 0, so the newest search is shown first; a keyword already
			// present is not added again.
			if (historyList != null && !historyList.contains(keyword)) {
				historyList.add(0, keyWord.getText().toString());
				cache.put("search_history", historyList);
			} else if (historyList == null) {
				historyList = new ArrayList<String>();
				historyList.add(0, keyWord.getText().toString());
				cache.put("search_history", historyList);
				// The first saved keyword makes the clear button appear without a reload.
				clearbn.setVisibility(View.VISIBLE);
			}
		}
	}

	private void setListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row positions equal list indexes, because getView renders historyList in order.
				startNextActivity(historyList.get(position));

			}
		});

		backbn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				appmanager.finishActivity(SearchBaseActivity.this);
			}
		});

		searchbn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!keyWord.getText().toString().trim().equals("")) {
					// The search starts before the keyword is saved, so the history write happens
					// while SearchActivity is being launched.
					startNextActivity(keyWord.getText().toString());
					addkeyWord(keyWord.getText().toString());
				}

			}
		});

		clearbn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The cache entry and the in-memory list are both emptied, and then the adapter is
				// notified, so getCount drops to 0.
				cache.remove("search_history");
				historyList.clear();
				adapter.notifyDataSetChanged();
				clearbn.setVisibility(View.GONE);

			}
		});

		keyWord.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key down of ENTER searches, so one press opens SearchActivity once.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					if (!keyWord.getText().toString().trim().equals("")) {
						startNextActivity(keyWord.getText().toString());
						addkeyWord(keyWord.getText().toString());
					}
				}
				// Returning false lets the text view still process the key.
				return false;
			}
		});
	}

	private void startNextActivity(String keyword) {
		Bundle bundle = new Bundle();
		bundle.putString("keyword", keyword);
		Intent intent = new Intent(SearchBaseActivity.this,
				SearchActivity.class);
		intent.putExtras(bundle);
		// Set before startActivity because SearchActivity's initData reads this keyword during
		// onCreate.
		appUtil.setSearchKeyWord(keyword);
		startActivity(intent);
	}

	class SearchAdapter extends BaseAdapter {
		@Override
		public int getCount() {

			return historyList == null ? 0 : historyList.size();
		}

		@Override
		public Object getItem(int position) {
			return historyList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Builds a fresh row for each position and sets its text from the matching history
			// entry.
			View view = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.item_search_history_listview, null);
			historyContent = (TextView) view
					.findViewById(R.id.content_item_search_history_listview);
			historyContent.setText(historyList.get(position));
			return view;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		if(adapter!=null){
			// Picks up history added since this screen was last shown, here or in SearchActivity.
			historyList = (ArrayList<String>) cache.getAsObject("search_history");
			adapter.notifyDataSetChanged();
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes through AppManager, matching the registration in onCreate.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			appmanager.finishActivity(this);
		}
		return false;
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
}
