package com.miremex.amazonen.timepickerview;

/**
 * 滚轮改变监听
 * 
 */
public interface OnWheelChangedListener
{
	/**
	 * 滚轮的值改变
	 * 
	 * @param wheel
	 *            滚轮
	 * @param oldValue
	 *            旧的值
	 * @param newValue
	 *            新的值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
