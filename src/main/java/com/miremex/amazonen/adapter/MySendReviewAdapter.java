/*
 * Lists the user's sent reviews, one item_myreview row each, with the reviewed item's title, the
 * review text, its time and the item image. The constructor builds an xUtils BitmapUtils through
 * the library's BitmapHelp and gives it one default drawable for both loading and failure, plus
 * RGB_565 decoding. getView recycles rows through a ViewHolder and asks BitmapUtils to load the
 * item image into the row on every bind.
 */
package com.miremex.amazonen.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miremex.amazonen.R;
import com.miremex.library.BitmapHelp;
import com.miremex.library.model.UserReceiveReviewModel;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

/**
 * 我的评论
 * 
 */
public class MySendReviewAdapter extends BaseAdapter {
	private ArrayList<UserReceiveReviewModel> item;
	private LayoutInflater layoutInflater;
	BitmapUtils bitmapUtils;

	public MySendReviewAdapter(Context context,
			ArrayList<UserReceiveReviewModel> item) {
		layoutInflater = LayoutInflater.from(context);
		this.item = item;

		/****************** 下载图片 *******************************/
		bitmapUtils = BitmapHelp.getBitmapUtils(context);
		// The same drawable serves as loading and failure image, so a row looks the same while
		// loading as after a failed load.
		bitmapUtils.configDefaultLoadingImage(R.drawable.scrollerviewdefaultimage);
		bitmapUtils
				.configDefaultLoadFailedImage(R.drawable.scrollerviewdefaultimage);
		// RGB_565 has no alpha channel and uses half the memory of ARGB_8888.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

	}

	public int getCount() {
		// A null list counts as empty.
		return item != null ? item.size() : 0;

	}

	@Override
	public Object getItem(int position) {
		return item.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it shifts when items are inserted before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_myreview, null);
			holder = new ViewHolder();
			holder.infotitle = (TextView) convertView
					.findViewById(R.id.infotitle_myreview);
			holder.content = (TextView) convertView
					.findViewById(R.id.reviewcontent_myreview);
			holder.time = (TextView) convertView.findViewById(R.id.time_myreview);
			holder.imageview = (ImageView) convertView
					.findViewById(R.id.image_myreview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.infotitle.setText(item.get(position).getEngInfoTitle());
		// Review content is parsed as HTML, while the title above is shown as plain text.
		holder.content.setText(Html.fromHtml(item.get(position)
				.getReviewContent()));
		
		holder.time.setText(item.get(position)
				.getReviewTime());
		// Called on every bind, including recycled rows, so the view is always handed the current
		// row's image URL.
		bitmapUtils.display(holder.imageview, item.get(position)
				.getInfoImage());
		return convertView;
	}

	public static class ViewHolder {
		public TextView infotitle;
		public TextView content;
		public TextView time;
		public ImageView imageview;
	}

}
