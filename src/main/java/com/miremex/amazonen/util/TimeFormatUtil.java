/*
 * Converts display timestamps to English. cntime must be non-null, and only ParseException is
 * caught, so a string that matches no branch or pattern is returned as given.
 */
package com.miremex.amazonen.util;

import android.annotation.SuppressLint;
import android.text.format.Time;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtil {
	/**
	 * 把中文的相对时间转换成英文显示：刚刚、x分钟前、今天，
	 * 其余按月日时分（补上当前年份）或年月日时分解析后用英文格式显示
	 * 
	 * @param cntime
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String toEngLishTime(String cntime) {
		String formattime = cntime;

		if (cntime.contains("刚刚")) {
			formattime = "1 mins ago";
		} else if (cntime.contains("分钟")) {
			// Example: "5分钟前" is cut before "分" to "5", giving "5 mins ago".
			String tempmins = cntime.substring(0, cntime.indexOf("分"));
			formattime = tempmins + " mins ago";
		} else if (cntime.contains("今天")) {
			formattime = cntime.replace("今天", "Today");
		} else {
			// 如果时分格式化失败就是年月日点分的格式数据
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm");
				Time time = new Time();
				time.setToNow(); // 取得系统时间。
				// Prepends the current year, so "03-15 10:30" becomes "<year>-03-15 10:30" before
				// parsing with the pattern above.
				Date date = sdf.parse(time.year + "-" + formattime);
				DateFormat d = DateFormat.getDateTimeInstance(
						DateFormat.MEDIUM, DateFormat.SHORT, Locale.ENGLISH);
				formattime = d.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
				try {
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm");
					// The second attempt parses the raw string, which succeeds for input already
					// in full yyyy-MM-dd HH:mm form.
					Date date = sdf.parse(formattime);
					DateFormat d = DateFormat.getDateTimeInstance(
							DateFormat.MEDIUM, DateFormat.SHORT, Locale.ENGLISH);
					formattime = d.format(date);
				} catch (ParseException e2) {
					e2.printStackTrace();
				}
			}
		}
		return formattime;
	}
}
