/*
 * Formats a date string for display with a kk-based pattern, where kk counts hours 1–24, so
 * midnight prints as 24.
 */
package com.miremex.amazonen.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	/**
	 * 格式化显示bright文章发布时间，格式为 yyyy/MM/dd kk:mm:ss，解析失败时原样返回
	 * 
	 * @param date
	 * @return
	 */
	public static String DateFormat(String date) {
		try {
			// The deprecated Date(String) constructor throws IllegalArgumentException on
			// unparseable text; the empty catch below then leaves date as passed.
			Date d = new Date(date);
			int year = d.getYear();
			new Date();
			int nowyear = d.getYear();
			SimpleDateFormat temp = new SimpleDateFormat("yyyy/MM/dd kk:mm:ss");
			SimpleDateFormat simpletemp = new SimpleDateFormat(
					"yyyy/MM/dd kk:mm:ss");
			// 按发布年份选择格式
			if (year == nowyear - 1)
				date = simpletemp.format(d);
			else
				date = temp.format(d);
		} catch (Exception e) {
		}
		return date;
	}
}
