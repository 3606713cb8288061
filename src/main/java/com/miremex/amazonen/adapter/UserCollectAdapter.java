/*
 * Shows the user's collected items as rows containing a title, a price, a formatted collection
 * time and a thumbnail. The constructor gets a BitmapUtils from BitmapHelp, gives it a colour
 * resource as the loading placeholder and a drawable for failures, and sets RGB_565 decoding.
 * getView builds each thumbnail URL by inserting _small before the last dot of the image URL and
 * loads it through a CustomBitmapLoadCallBack.
 */
package com.miremex.amazonen.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.miremex.library.model.UserCollectModel;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class UserCollectAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private ArrayList<UserCollectModel> item;
	BitmapUtils bitmapUtils;

	public UserCollectAdapter(Context context, ArrayList<UserCollectModel> item) {
		layoutInflater = LayoutInflater.from(context);
		this.item = item;
		bitmapUtils = BitmapHelp.getBitmapUtils(context);
		// The loading placeholder is a colour resource, while the failure image is the same
		// drawable used for rows without a URL.
		bitmapUtils.configDefaultLoadingImage(R.color.transcolor);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.scrollerviewdefaultimage);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	@Override
	public int getCount() {
		return item != null ? item.size() : 0;
	}



	@Override
	public Object getItem(int position) {
		// With no null or range check, a null list or an out-of-range position throws.
		return item.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_usercollectlist, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.collect_title_tv);
			holder.price = (TextView) convertView.findViewById(R.id.collect_price_tv);
			holder.time = (TextView) convertView
					.findViewById(R.id.collecttime_tv);
			holder.imageView = (ImageView) convertView.findViewById(R.id.collect_img_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.title.setText(item.get(position).getEngInfoTitle());
		holder.price.setText(item.get(position).getEngPrice());
		holder.time.setText(TimeFormatUtil.toEngLishTime(item.get(position).getCollectTime()));
		String imageUrl = item.get(position).getInfoImage();
		if (imageUrl != null && !"".equals(imageUrl)) {
			String newimgurl=""; 
			// For example, .../b.jpg becomes .../b_small.jpg. The URL must contain a dot, because
			// lastIndexOf returns -1 otherwise and substring(0, -1) throws a
			// StringIndexOutOfBoundsException.
			newimgurl = imageUrl.substring(0, imageUrl.lastIndexOf("."))+ "_small"
					+ imageUrl.substring(imageUrl.lastIndexOf("."));
			bitmapUtils.display(holder.imageView, newimgurl,new CustomBitmapLoadCallBack());
		} else {
			// Setting the image explicitly also clears a thumbnail left over from a recycled row.
			holder.imageView.setImageResource(R.drawable.scrollerviewdefaultimage);
		}


		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {

		// The adapter keeps the caller's list by reference, so the caller's changes to that list
		// appear only after this call makes the list redraw.
		super.notifyDataSetChanged();
	}

	public static class ViewHolder {
		public TextView title;
		public TextView price;
		public TextView time;
		public ImageView imageView;
	}
}
