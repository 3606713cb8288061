/*
 * Switches fragments in one container from a RadioGroup. The constructor adds the first fragment
 * and registers itself as the group's listener. onCheckedChanged turns the checked button id into
 * the button's position, and showTab adds the target fragment on first use and hides the others in
 * one transaction. currentTab is shared by both and makes a repeat selection do nothing. The
 * fragment list must hold at least one fragment, because the constructor shows element 0.
 */
package com.miremex.amazonen.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

/**
 * 单选按钮切换Fragment：第i个按钮选中时在容器里显示第i个Fragment。
 * 按钮比Fragment多时，多出的按钮显示最后一个Fragment；监听收到的是按钮的下标。
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {
	private List<Fragment> fragments;
	private RadioGroup rgs;
	private FragmentActivity fragmentActivity;
	private int fragmentContentId;
	// 当前显示的Fragment下标
	private int currentTab;
	private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;

	public FragmentTabAdapter(FragmentActivity fragmentActivity,
			List<Fragment> fragments, int fragmentContentId, RadioGroup rgs) {
		this.fragments = fragments;
		this.rgs = rgs;
		this.fragmentActivity = fragmentActivity;
		this.fragmentContentId = fragmentContentId;

		// 默认显示第一个
		FragmentTransaction ft = fragmentActivity.getSupportFragmentManager()
				.beginTransaction();
		// Only fragment 0 is added here; showTab adds the others when they are first selected, so
		// their views are not built before then.
		ft.add(fragmentContentId, fragments.get(0));
		ft.commit();
		// This is set before the listener is attached, so checking the first button later finds
		// idx equal to currentTab and commits nothing.
		currentTab = 0;

		rgs.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		// Looks up the position of the checked id among the group's direct children; when no child
		// has that id, such as -1 after clearCheck, nothing happens.
		for (int i = 0; i < rgs.getChildCount(); i++) {
			if (rgs.getChildAt(i).getId() == checkedId) {
				showTab(Math.min(i, fragments.size() - 1));
				if (onRgsExtraCheckedChangedListener != null) {
					onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(
							radioGroup, checkedId, i);
				}
				break;
			}
		}
	}

	/**
	 * 显示下标为idx的Fragment（第一次显示时加入容器），隐藏其它已加入的
	 */
	private void showTab(int idx) {
		if (idx == currentTab) {
			return;
		}
		FragmentTransaction ft = fragmentActivity.getSupportFragmentManager()
				.beginTransaction();
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			if (i == idx) {
				if (!fragment.isAdded()) {
					ft.add(fragmentContentId, fragment);
				}
				ft.show(fragment);
			} else if (fragment.isAdded()) {
				ft.hide(fragment);
			}
		}
		ft.commit();
		currentTab = idx;
	}

	public void setOnRgsExtraCheckedChangedListener(
			OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener) {
		this.onRgsExtraCheckedChangedListener = onRgsExtraCheckedChangedListener;
	}

	/**
	 * 切换按钮时的额外回调，index为选中按钮的下标
	 */
	public interface OnRgsExtraCheckedChangedListener {
		void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index);
	}
}
