package com.miremex.amazonen.timepickerview;

/**
 * 滚轮适配器接口
 * 
 */
public interface WheelAdapter
{
	/**
	 * 获得Item字符串
	 */
	String getItem(int index);

	/**
	 * 获得Item个数
	 */
	int getItemsCount();

	/**
	 * 获得最大长度
	 */
	int getMaximumLength();
}
