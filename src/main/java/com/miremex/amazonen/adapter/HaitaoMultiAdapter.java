/*
 * Backs a list of info items with item_discover_multilistview rows, loading each item's main image
 * through an xUtils BitmapUtils instance. The constructor sets the loading placeholder, the
 * failure image and RGB_565 decoding, then checks the active network once. That wifi flag decides
 * for every later row whether the full image URL or a "_small" variant of it is requested. Because
 * the check runs only at construction, a later network change does not change which variant is
 * loaded. Rows are recycled through a ViewHolder kept as the view tag, and addItem appends to the
 * caller's list without refreshing the view.
 */
package com.miremex.amazonen.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miremex.amazonen.R;
import com.miremex.amazonen.util.BitmapHelp;
import com.miremex.amazonen.util.TimeFormatUtil;
import com.miremex.library.CustomBitmapLoadCallBack;
import com.miremex.library.model.InfoListModel;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class HaitaoMultiAdapter extends BaseAdapter {
	/**
	 * Set once in the constructor; false means every image is requested with the "_small" suffix.
	 */
	private boolean isWifi = false;// 联网状态
	BitmapUtils bitmapUtils;
	ConnectivityManager connectMgr;
	private boolean isanim = true;
	private int infoid;
	private int times = 0;
	private ArrayList<InfoListModel> item;
	private LayoutInflater layoutInflater;

	/**
	 * Holds the network snapshot taken at construction; the local variable named info in getView
	 * shadows it.
	 */
	NetworkInfo info;
	private CustomBitmapLoadCallBack customBitmapLoadCallBack;

	public HaitaoMultiAdapter(Context context, ArrayList<InfoListModel> item) {
		layoutInflater = LayoutInflater.from(context);
		this.item = item;
		/****************** 下载图片 *******************************/
		bitmapUtils = BitmapHelp.getBitmapUtils(context);
		// Placeholder shown while an image loads; the drawable on the next line replaces it if the
		// load fails.
		bitmapUtils.configDefaultLoadingImage(R.color.transcolor);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.scrollerviewdefaultimage);
		// RGB_565 uses two bytes per pixel instead of four, halving bitmap memory at the cost of
		// transparency.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		customBitmapLoadCallBack = new CustomBitmapLoadCallBack();
		connectMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no connection, which is treated here the
		// same as not being on wifi.
		info = connectMgr.getActiveNetworkInfo();
		if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
			isWifi = true;
		} else {
			isWifi = false;
		}
	}

	public void addItem(ArrayList<InfoListModel> newItem) {
		item.addAll(newItem);
	}

	public int getCount() {
		// A null list counts as empty.
		return item != null ? item.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// No bounds check: a position outside the list throws IndexOutOfBoundsException.
		return item.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.item_discover_multilistview, null);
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
		InfoListModel info = item.get(position);
		if (info != null) {
			holder.title.setText(Html.fromHtml(info.getEngInfoTitle()));
			holder.source.setText(info.getEngMallName());
			holder.time.setText(TimeFormatUtil.toEngLishTime(info.getInfoTime()));
			holder.price.setText(Html.fromHtml(info.getEngPrice()));
			holder.commentcount.setText(info.getIsGood());
			String imageUrl = info.getMainImage();

			// Off wifi, load the "_small" variant of the image
			String newimgurl = null;
			if (!isWifi) {
				newimgurl = imageUrl.substring(0, imageUrl.lastIndexOf("."))
						+ "_small"
						+ imageUrl.substring(imageUrl.lastIndexOf("."));
			} else {
				newimgurl = imageUrl;
			}
			holder.imageView.setTag(newimgurl);
			bitmapUtils.display(holder.imageView, newimgurl,
					customBitmapLoadCallBack);
		}
		return convertView;
	}

	/**
	 * Each data refresh also zeroes times and turns isanim off after the list is told to redraw.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		times = 0;
		isanim = false;
	}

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
