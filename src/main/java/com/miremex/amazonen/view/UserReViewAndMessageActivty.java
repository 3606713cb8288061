/*
 * Hosts three tab fragments under a back button and a fixed title: review list, message list and
 * system messages. onCreate inflates the layout, finds the views, builds a FragmentTabAdapter over
 * the radio group and the tab_content container, then wires the listeners. That order matters
 * because the adapter needs rgs and the listener setup needs the adapter.
 */
package com.miremex.amazonen.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.miremex.amazonen.R;
import com.miremex.amazonen.adapter.FragmentTabAdapter;
import com.miremex.amazonen.adapter.FragmentTabAdapter.OnRgsExtraCheckedChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的回复和消息
 */
public class UserReViewAndMessageActivty extends FragmentActivity {

	// 返回
	private ImageView backbn;
	// 标题
	private TextView title;
	// 我的评论
	private RadioButton myreviewbn;
	// 我的消息
	private RadioButton mymessagebn;
	// 系統消息
	private RadioButton sysmessagebn;

	private RadioGroup rgs;

	private FragmentTabAdapter tabAdapter;

	/**
	 * Tab fragments in the order review, message, system, matching the buttons tab_rb_a, tab_rb_b
	 * and tab_rb_c.
	 */
	public List<Fragment> fragments = new ArrayList<Fragment>();

	/**
	 * Last tab index reported by the adapter's checked-change listener; it starts at 0.
	 */
	private int currentIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_userreviewandmessage);
		initViewID();
		initData();
		setListenr();
	}

	private void initViewID() {
		rgs = (RadioGroup) findViewById(R.id.tabs_rg);
		myreviewbn = (RadioButton) findViewById(R.id.tab_rb_a);
		mymessagebn = (RadioButton) findViewById(R.id.tab_rb_b);
		sysmessagebn = (RadioButton) findViewById(R.id.tab_rb_c);
		backbn = (ImageView) findViewById(R.id.back_bn);
		title = (TextView) findViewById(R.id.title_backbase);
	}

	private void initData() {
		fragments.add(new UserReviewFragment());
		fragments.add(new UserMessageFragment());
		fragments.add(new SysMessageFragment());
		// The adapter gets the fragment list, the container id that shows the active tab, and the
		// radio group whose checks pick the tab.
		tabAdapter = new FragmentTabAdapter(this, fragments,
				R.id.tab_content, rgs);
		title.setText("评论及消息");
	}

	private void setListenr() {
		backbn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		tabAdapter.setOnRgsExtraCheckedChangedListener(new OnRgsExtraCheckedChangedListener() {

			@Override
			public void OnRgsExtraCheckedChanged(RadioGroup radioGroup,
					int checkedId, int index) {
				currentIndex = index;
			}
		});
	}
}
