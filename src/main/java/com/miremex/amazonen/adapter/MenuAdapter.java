/*
 * Backs a pinned-header menu list whose MenuModel entries form groups of consecutive items with
 * equal menu titles. getView fills each item_menu row with its menu name and highlights the row at
 * the selected index. As the list's scroll listener it passes the first visible position to
 * PinnedHeaderListView, which then calls getPinnedHeaderState and configurePinnedHeader to decide
 * how to show the floating header and what text it carries. A group ends where the next item's
 * title differs, and that is the position at which the header reports it is being pushed up.
 */
package com.miremex.amazonen.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miremex.amazonen.R;
import com.miremex.library.model.MenuModel;
import com.miremex.library.widget.PinnedHeaderListView;

import java.util.List;

/**
 * * 目录item adapter
 * 
 */
@SuppressLint("ResourceAsColor")
public class MenuAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
		PinnedHeaderListView.PinnedHeaderAdapter {
	private static final String TAG = MenuAdapter.class.getSimpleName();

	private Context mContext;

	private List<MenuModel> mData;

	private LayoutInflater mLayoutInflater;

	/**
	 * Index of the highlighted row, first row by default; setSelected does not redraw, so the
	 * caller has to notify the list.
	 */
	private int selected = 0;

	public MenuAdapter(Context pContext, List<MenuModel> pData) {

		this.mContext = pContext;
		this.mData = pData;

		mLayoutInflater = LayoutInflater.from(mContext);
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	private class ViewHolder {
		TextView title;
		TextView content;
		LinearLayout menuitemLayout;
		RelativeLayout contentLayout;
		LinearLayout titleLayout;

	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {

			convertView = mLayoutInflater.inflate(R.layout.item_menu, null);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.content = (TextView) convertView
					.findViewById(R.id.content);
			viewHolder.titleLayout = (LinearLayout) convertView
					.findViewById(R.id.title_layout);
			viewHolder.contentLayout = (RelativeLayout) convertView
					.findViewById(R.id.content_item_layout);
			
			
			convertView.setTag(viewHolder);

		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The background is set in both branches so a recycled row never keeps the highlight of a
		// row it showed earlier.
		if(selected==position)
		{
			viewHolder.contentLayout.setBackgroundResource(R.color.menu_item_bg_selected);
		}else
		{
			viewHolder.contentLayout.setBackgroundResource(R.color.menu_item_bg_normal);
		}

		MenuModel itemEntity = (MenuModel) getItem(position);
		viewHolder.content.setText(itemEntity.getMenuName());
		// Both branches hide the in-row title, so group titles appear only in the pinned header.
		if (needTitle(position)) {
			viewHolder.title.setText(itemEntity.getMenuTitle());

			viewHolder.title.setVisibility(View.GONE);
			viewHolder.titleLayout.setVisibility(View.GONE);
		} else {
			viewHolder.title.setVisibility(View.GONE);
			viewHolder.titleLayout.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public int getCount() {

		return mData != null ? mData.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		// Returns null instead of throwing for positions at or past the end; a negative position
		// still reaches mData.get and throws.
		return mData != null && position < getCount() ? mData.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Only a PinnedHeaderListView has a header to move; scrolling any other list is ignored.
		if (listView instanceof PinnedHeaderListView)
			((PinnedHeaderListView) listView)
					.controlPinnedHeader(firstVisibleItem);
	}

	@Override
	public void onScrollStateChanged(AbsListView listView, int scrollSate) {

	}

	// PinnedHeaderAdapter: 0 = gone, 1 = visible, 2 = pushed up
	@Override
	public int getPinnedHeaderState(int position) {

		// 有数据才需要判断头部显示的状态
		if (getCount() == 0) {
			return 0;
		}

		// 分组数组越界时隐藏头部
		if (position < 0) {
			return 0;
		}

		// Example: with titles A, A, B, position 1 gives 2 because the next title differs and the
		// header is pushed up, while position 0 gives 1; the last position has no next item and
		// also gives 1.
		if (isMove(position)) {
			return 2;
		} else {
			return 1;
		}
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpaha) {

		// Needs a valid position: past the end getItem returns null and getMenuTitle then throws.
		MenuModel itemEntity = (MenuModel) getItem(position);
		String headerValue = itemEntity.getMenuTitle();
		// An empty or null title leaves the header showing its previous text.
		if (!TextUtils.isEmpty(headerValue)) {
			TextView headerTextView = (TextView) header
					.findViewById(R.id.header);
			headerTextView.setText(headerValue);

		}
	}

	/**
	 * True when the item starts a new title group: always at position 0, otherwise when its title
	 * differs from the previous item's. A missing item or null title on either side counts as not
	 * starting a group.
	 */
	private boolean needTitle(int position) {
		boolean tag = true;
		if (position == 0) {
			return tag;
		} else if (position < 0) {
			return false;
		}
		MenuModel item = (MenuModel) getItem(position);
		MenuModel preItem = (MenuModel) getItem(position - 1);

		if (null == item || null == preItem) {
			return false;
		}
		String name = item.getMenuTitle();
		String preName = preItem.getMenuTitle();

		if (null == preName || null == name) {
			return false;
		}

		if (name.equals(preName)) {
			tag = false;
		}
		return tag;
	}

	/**
	 * True when this item is the last of its group, meaning the next item's title differs; the
	 * final item, or a null title on either side, gives false.
	 */
	private boolean isMove(int position) {
		boolean tag = false;
		MenuModel item = (MenuModel) getItem(position);
		MenuModel nextItem = (MenuModel) getItem(position + 1);
		if (null == item || null == nextItem) {
			return tag;
		}
		String name = item.getMenuTitle();
		String nextName = nextItem.getMenuTitle();

		if (null == nextName || null == name) {
			return tag;
		}
		if (!name.equals(nextName)) {
			tag = true;
		}

		return tag;
	}

}
