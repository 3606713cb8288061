/*
 * Lists menu entries as checkable push tags in a list view whose section titles pin to the top
 * while scrolling. init builds two static maps keyed by list position: one records whether each
 * entry's menu URL is among the stored push tags, the other records the URL itself. getView reads
 * each row's checked state from the first map, so the maps only cover the positions present when
 * init ran. onScroll passes the first visible position to a PinnedHeaderListView, which then calls
 * getPinnedHeaderState and configurePinnedHeader; both depend on comparing the menu titles of
 * neighbouring entries through isMove and needTitle.
 */
package com.miremex.amazonen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miremex.amazonen.R;
import com.miremex.library.ConfigUtil;
import com.miremex.library.model.MenuModel;
import com.miremex.library.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PushTagAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
		PinnedHeaderListView.PinnedHeaderAdapter {
	private LayoutInflater layoutInflater;
	private ArrayList<MenuModel> mData;
	/**
	 * Static, so every adapter instance shares one map and each new adapter's init replaces it;
	 * keys run from 0 to size-1 and values are the checkbox states read by getView.
	 */
	public static HashMap<Integer, Boolean> isSelected;
	/**
	 * Maps each position to its menu URL and is filled alongside isSelected.
	 */
	public static HashMap<Integer, String> info;
	private ArrayList<String> titlelist;
	private ConfigUtil config;

	public PushTagAdapter(Context context, ArrayList<MenuModel> item) {
		layoutInflater = LayoutInflater.from(context);
		this.mData = item;
		config = new ConfigUtil(context);
		init();
	}

	public void init() {
		isSelected = new HashMap<Integer, Boolean>();
		info = new HashMap<Integer, String>();
		// A tag counts as selected when its menu URL is one of the stored tags.
		List<String> tags = config.getPushTagList();
		for (int i = 0; i < mData.size(); i++) {
			// List.contains compares with equals, so matching is exact; for example, stored tags
			// [a, b] and an entry whose URL is b give true at that entry's position.
			if (tags.contains(mData.get(i).getMenuUrl())) {
				isSelected.put(i, true);

			} else {
				isSelected.put(i, false);
			}
			// Calling toString on a null menu URL throws a NullPointerException.
			info.put(i, mData.get(i).getMenuUrl().toString());

		}
	}

	@Override
	public int getCount() {

		return mData != null ? mData.size() : 0;
	}



	@Override
	public Object getItem(int position) {
		// Returns null instead of throwing for a position past the end, which lets isMove ask for
		// position + 1 on the last row.
		return mData != null && position < getCount() ? mData.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_pushtag, null);
			holder.cbox = (CheckBox) convertView.findViewById(R.id.pushtag_box);
			holder.name = (TextView) convertView.findViewById(R.id.catname_tv);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.titleLayout = (LinearLayout) convertView.findViewById(R.id.title_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MenuModel itemEntity = (MenuModel) getItem(position);
		holder.name.setText(itemEntity.getMenuName());

		if (needTitle(position)) {
			holder.title.setText(itemEntity.getMenuTitle());
			holder.title.setVisibility(View.GONE);
			holder.titleLayout.setVisibility(View.GONE);
		} else {
			holder.title.setVisibility(View.GONE);
			holder.titleLayout.setVisibility(View.GONE);
		}

		// Unboxing throws if there is no entry for this position, for example when mData grew
		// after init ran.
		holder.cbox.setChecked(isSelected.get(position));
		return convertView;
	}

	public static class ViewHolder {

		public TextView title;
		public TextView name;
		public CheckBox cbox;
		LinearLayout titleLayout;


	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only a PinnedHeaderListView moves the pinned header; other list views ignore the scroll.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).controlPinnedHeader(firstVisibleItem);
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public int getPinnedHeaderState(int position) {

		// 0: gone, 1: visible, 2: pushed up
		if (getCount() == 0 || position < 0) {
			return 0;
		}
		// For a non-empty list, 2 means the next row starts a different title section, so the
		// header is pushed up; otherwise 1 keeps it fixed.
		return isMove(position) ? 2
				: 1;
	}

	@Override
	public void configurePinnedHeader(View headerView, int position, int alpaha) {
		MenuModel itemEntity = (MenuModel) getItem(position);
		String headerValue = itemEntity.getMenuTitle();
		// A null or empty title leaves the header showing its previous text.
		if (!TextUtils.isEmpty(headerValue)) {
			TextView headerTextView = (TextView) headerView
					.findViewById(R.id.header);
			headerTextView.setText(headerValue);
		}

	}

	/**
	 * 当前第一个可见的item需不需要 悬浮title
	 */
	private boolean needTitle(int position) {
		// Position 0 always starts a section.
		if (position == 0) {
			return true;
		}
		if (position < 0) {
			return false;
		}
		MenuModel itemEntity = (MenuModel) getItem(position);
		MenuModel preItemEntity = (MenuModel) getItem(position - 1);
		if (itemEntity == null || preItemEntity == null) {
			return false;
		}

		String title = itemEntity.getMenuTitle();
		String preTitle = preItemEntity.getMenuTitle();
		if (preTitle == null || title == null) {
			return false;
		}
		// For example, titles A, A, B give false at position 1 and true at position 2.
		if (title.equals(preTitle)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 判断当前title是否需要被推出，当下一个Item的title与当前item的title不一致时需要推出
	 */
	private boolean isMove(int position) {
		boolean flag = false;
		MenuModel itemEntity = (MenuModel) getItem(position);
		// On the last row getItem returns null here, so the header is never pushed.
		MenuModel nextItemEntity = (MenuModel) getItem(position + 1);
		if (itemEntity == null || nextItemEntity == null) {
			return flag;
		}

		String title = itemEntity.getMenuTitle();
		String nextTitle = nextItemEntity.getMenuTitle();
		if (title == null || nextTitle == null) {
			return flag;
		}
		if (!title.equals(nextTitle)) {
			return true;
		}
		return flag;
	}

}
