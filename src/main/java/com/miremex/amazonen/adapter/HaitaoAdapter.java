/*
 * Backs an Android list of info items, inflating one item_topic row per position and filling it
 * from an InfoListModel. Rows are recycled through a ViewHolder stored as the view's tag, so
 * findViewById runs only when a row is first inflated. Images go through the shared Universal
 * Image Loader instance, using the options and first-display listener given to the second
 * constructor; the first constructor leaves both null. The list passed in is kept by reference and
 * addItem appends to it without notifying the list view, so the caller has to call
 * notifyDataSetChanged afterwards.
 */
package com.miremex.amazonen.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miremex.amazonen.R;
import com.miremex.amazonen.util.AnimateFirstDisplayListener;
import com.miremex.amazonen.util.TimeFormatUtil;
import com.miremex.library.model.InfoListModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class HaitaoAdapter extends BaseAdapter {
	private ArrayList<InfoListModel> item;
	private LayoutInflater layoutInflater;
	private DisplayImageOptions options;
	private AnimateFirstDisplayListener animateFirstListener;

	public HaitaoAdapter(Context context, ArrayList<InfoListModel> item) {
		layoutInflater = LayoutInflater.from(context);
		// Keeps the caller's list itself rather than a copy; options and the animation listener
		// stay null with this constructor.
		this.item = item;

	}

	public HaitaoAdapter(Context context, ArrayList<InfoListModel> item,
			DisplayImageOptions op,
			AnimateFirstDisplayListener animateFirstListener) {
		layoutInflater = LayoutInflater.from(context);
		this.item = item;
		this.options = op;
		this.animateFirstListener = animateFirstListener;
	}

	public void addItem(ArrayList<InfoListModel> newItem) {
		// Appends in place to the shared list; the view is not refreshed until the caller notifies
		// it.
		item.addAll(newItem);
	}

	public int getCount() {
		// A null list reads as empty, so the list view shows no rows.
		return item != null ? item.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// No bounds check: a position outside the list throws IndexOutOfBoundsException.
		return item.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an item's id changes when items are inserted before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflating with a null parent means the root layout_* attributes of item_topic are
			// not applied.
			convertView = layoutInflater.inflate(R.layout.item_topic, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.title_discoverlist);
			holder.source = (TextView) convertView
					.findViewById(R.id.source_discoverlist);
			holder.price = (TextView) convertView
					.findViewById(R.id.price_discoverlist);
			holder.commentcount = (TextView) convertView
					.findViewById(R.id.commentcount_discoverlist);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.img_discoverlist);
			holder.time = (TextView) convertView
					.findViewById(R.id.time_discoverlist);
			holder.tagimageview = (ImageView) convertView
					.findViewById(R.id.tag_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A null entry leaves a recycled row showing whatever it last displayed.
		InfoListModel info = item.get(position);
		if (info != null) {
			info.getSaleStatus();// 售完状态
			info.getBrightUrl();// 名字品牌
			info.getIsTop();// 置顶
			// Title and price are parsed as HTML so markup in them renders as styled text.
			holder.title.setText(Html.fromHtml(info.getEngInfoTitle()));
			holder.source.setText(info.getEngMallName());
			holder.time.setVisibility(View.VISIBLE);
			// The raw info time is turned into display text by TimeFormatUtil before being shown.
			holder.time.setText(TimeFormatUtil.toEngLishTime(info.getInfoTime()));
			holder.price.setText(Html.fromHtml(info.getEngPrice()));
			holder.commentcount.setText(info.getIsGood());
			String imageUrl = info.getMainImage();
			if (imageUrl != null && !"".equals(imageUrl)) {
				holder.imageView.setTag(imageUrl);
				ImageLoader.getInstance().displayImage(imageUrl,
						holder.imageView, options, animateFirstListener);
			} else {
				// Without an image URL the row's pending load is cancelled and the view cleared to
				// white, so a recycled row does not keep or later get another item's picture.
				ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
				holder.imageView.setImageResource(android.R.color.white);
			}
		}

		return convertView;
	}

	/**
	 * Caches a row's child views so rebinding a recycled row skips the lookups.
	 */
	public static class ViewHolder {

		public TextView title;
		public TextView source;
		public TextView price;
		public TextView commentcount;
		public ImageView imageView;
		public TextView time;
		public ImageView tagimageview;
	}

}
