package com.miremex.amazonen.timepickerview;

/**
 * 滚轮滚动时的监听类
 */

public interface OnWheelScrollListener
{
	/**
	 * 滚轮开始滚动时的回调方法
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * 滚轮结束滚动时的回调方法
	 */
	void onScrollingFinished(WheelView wheel);
}
