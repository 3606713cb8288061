/*
 * Menu fragment that builds its category list from a JSON string resource. On a tap, it tells the
 * hosting MainActivity to switch content under this fragment's ID. The inflated view is cached in
 * mView, so view lookup, data loading and listeners run only on the first onCreateView. The last
 * chosen menu name is kept in menuName and shown as a toast whenever the view is created, or when
 * showCurrentMenuName is called while resumed.
 */
package com.miremex.amazonen.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.miremex.amazonen.R;
import com.miremex.amazonen.adapter.MenuAdapter;
import com.miremex.amazonen.util.UIHelper;
import com.miremex.library.DebugUtil;
import com.miremex.library.model.MenuModel;
import com.miremex.library.widget.PinnedHeaderListView;

import java.util.ArrayList;

public class HaiMenuFragment extends Fragment {
	private View mView;
	/**
	 * Passed to MainActivity.switchContent to identify this menu as the source of the switch.
	 */
	private final int ID = 2;
	private ArrayList<MenuModel> menuList;
	private PinnedHeaderListView listview;
	private MenuAdapter adapter;
	private RelativeLayout search_bn;
	/**
	 * Shown in the toast before any item has been tapped.
	 */
	private String menuName = "All deal";

	public HaiMenuFragment() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void switchFragment(String key, String url) {
		// The fragment may be detached when this runs; any host other than MainActivity is
		// ignored.
		if (getActivity() == null)
			return;
		if (getActivity() instanceof MainActivity) {
			MainActivity fca = (MainActivity) getActivity();
			fca.switchContent(ID, key, url);
		}
	}

	private void setListener() {
		search_bn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),
						SearchBaseActivity.class));
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				UIHelper.showToast(getActivity(), menuList.get(position)
						.getMenuName(), Toast.LENGTH_SHORT);
				adapter.setSelected(position);
				adapter.notifyDataSetChanged();
				menuName = menuList.get(position).getMenuName();
				// Order matters. A url of "All" wins and sends an empty url under "caturl"; next,
				// a title of "Catalogue" sends the item's url under "caturl"; every other item
				// sends its url under "BrightUrl".
				if (menuList.get(position).getMenuUrl().equals("All"))
					switchFragment("caturl", "");
				else if (menuList.get(position).getMenuTitle()
						.equals("Catalogue")) {
					switchFragment("caturl", menuList.get(position)
							.getMenuUrl());
				} else {
					switchFragment("BrightUrl", menuList.get(position)
							.getMenuUrl());
				}
			}
		});
	}

	private void initData() {
		String catagory = getActivity().getResources().getString(
				R.string.haicategory_data_en);
		DebugUtil.i("catagory", catagory);
		// Parses the resource JSON into MenuModel items; the result is copied into a new list that
		// the adapter and the click handler share.
		ArrayList<MenuModel> catagorylist = (ArrayList<MenuModel>) JSON
				.parseArray(catagory, MenuModel.class);
		menuList = new ArrayList<MenuModel>();
		menuList.addAll(catagorylist);
		adapter = new MenuAdapter(getActivity(), menuList);
		listview.setAdapter(adapter);
		// The adapter also receives the list's scroll events.
		listview.setOnScrollListener(adapter);

	}

	private void initViewID() {
		search_bn = (RelativeLayout) mView.findViewById(R.id.search_layout_menu);
		listview = (PinnedHeaderListView) mView.findViewById(R.id.recmenu_listview);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 判断是否是第一次运行Fragment 加载其布局 并初始化一些参数
		if (mView == null) {
			mView = inflater.inflate(R.layout.main_recmenu, container, false);
			// initViewID must run first, because initData and setListener use the views it finds.
			initViewID();
			initData();
			setListener();
		}
		return mView;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (menuName != null)
			UIHelper.showToast(getActivity(), menuName, Toast.LENGTH_SHORT);
	}

	public void showCurrentMenuName() {
		if (menuName != null && isResumed()) {
			UIHelper.showToast(getActivity(), menuName, Toast.LENGTH_SHORT);
		}
	}
}
