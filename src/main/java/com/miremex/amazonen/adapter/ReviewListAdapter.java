/*
 * Shows reviews as rows containing a nickname, a formatted review time, the review text and an
 * avatar, and reuses row views through the ViewHolder stored as each view's tag. The constructor
 * gets a BitmapUtils from BitmapHelp and sets its loading and failure placeholders and RGB_565
 * decoding. getView then hands avatar URLs to it to be loaded.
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
import com.miremex.amazonen.util.TimeFormatUtil;
import com.miremex.library.BitmapHelp;
import com.miremex.library.model.ReviewModel;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class ReviewListAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private ArrayList<ReviewModel> item;
	BitmapUtils bitmapUtils;
	public ReviewListAdapter(Context context, ArrayList<ReviewModel> item) {
		layoutInflater = LayoutInflater.from(context);
		this.item = item;
		bitmapUtils = BitmapHelp.getBitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.scrollerviewdefaultimage);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.scrollerviewdefaultimage);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	@Override
	public int getCount() {
		return item != null ? item.size() : 0;
	}



	@Override
	public Object getItem(int position) {
		// Unlike getCount, there is no null check here, so a null list or an out-of-range position
		// throws.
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
			convertView = layoutInflater.inflate(R.layout.item_reviewlsit, null);
			holder = new ViewHolder();
			holder.nickname = (TextView) convertView
					.findViewById(R.id.review_nickname_tv);
			holder.time = (TextView) convertView.findViewById(R.id.review_time_tv);
			holder.content = (TextView) convertView
					.findViewById(R.id.review_content_tv);
			holder.imageView = (ImageView) convertView.findViewById(R.id.review_headimg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.nickname.setText(item.get(position).getNickName());
		holder.time.setText(TimeFormatUtil.toEngLishTime(item.get(position).getReviewTime()));
		holder.content.setText(item.get(position).getReviewContent());
		String imageUrl = item.get(position).getUserHeadImage();
		// Null and empty URLs both fall back to the bundled default avatar.
		if (imageUrl != null && !"".equals(imageUrl)) {
			holder.imageView.setTag(imageUrl);
			bitmapUtils.display(holder.imageView, imageUrl);
		} else {
			// Setting the resource explicitly also replaces an avatar left over from a recycled
			// row.
			holder.imageView.setImageResource(R.drawable.default_user_head_small);
		}


		return convertView;
	}

	/**
	 * Holds the child views found once when a row is inflated, so recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		public TextView nickname;
		public TextView time;
		public TextView content;
		public ImageView imageView;
	}
}
