/*
 * Shows a list of MessageModel entries, one item_mymessage row each, with the sender's nickname,
 * the message content and its time. Rows are recycled through a ViewHolder kept as the view tag,
 * and the list passed to the constructor is read directly by position on each bind.
 */
package com.miremex.amazonen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miremex.amazonen.R;
import com.miremex.library.model.MessageModel;

import java.util.ArrayList;

public class MyMessageAdapter extends BaseAdapter {
	private ArrayList<MessageModel> item;
	private LayoutInflater layoutInflater;

	public MyMessageAdapter(Context context, ArrayList<MessageModel> item) {
		layoutInflater = LayoutInflater.from(context);
		this.item = item;
	}

	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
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
			convertView = layoutInflater.inflate(R.layout.item_mymessage, null);
			holder = new ViewHolder();
			holder.sender = (TextView) convertView
					.findViewById(R.id.sendusername_tv);
			holder.content = (TextView) convertView
					.findViewById(R.id.messagecontent_tv);
			holder.time = (TextView) convertView
					.findViewById(R.id.messagetime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The nickname is prefixed with "From : ", so "abc" shows as "From : abc" and a null
		// nickname shows as "From : null".
		holder.sender.setText("From : "+item.get(position).getSendNickname());
		holder.content.setText(item.get(position).getMessageContent());
		// The stored time string is shown as is, with no formatting.
		holder.time.setText(item.get(position).getMessageTime());
		return convertView;
	}

	public static class ViewHolder {
		public TextView sender;
		public TextView content;
		public TextView time;
	}
}
