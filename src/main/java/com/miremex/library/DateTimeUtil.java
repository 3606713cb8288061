/*
 * Formats the current date, or date and time, in the default locale's SHORT style. It also counts
 * whole days between two date strings parsed with that same SHORT date format, so getNowDateOnly's
 * output can be passed to CompareDataDay.
 */
package com.miremex.library;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtil {
	public static String getNowDateOnly() {
		String date = "";
		try {
			Date now = new Date();
			DateFormat  d1 = DateFormat.getDateInstance(DateFormat.SHORT);
			date = d1.format(now);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	public static String getNowDateAndTime() {
		String date = "";
		try {
			Date now = new Date();
			DateFormat  d1 = DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.SHORT);
			date = d1.format(now);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	public static int CompareDataDay(String late, String early)  //相减天数
	{
		long between_days = 0;
		try{
			DateFormat  d1 = DateFormat.getDateInstance(DateFormat.SHORT);
			Calendar cal = Calendar.getInstance();
			cal.setTime(d1.parse(early));
			long time1 = cal.getTimeInMillis();
			cal.setTime(d1.parse(late));
			long time2 = cal.getTimeInMillis();
			// Integer division truncates toward zero: dates 36 hours apart give 1, late before
			// early gives a negative count, and a parse failure leaves 0.
			between_days=(time2-time1)/(1000*3600*24);
		}catch(ParseException e){
			e.printStackTrace();
		}  

		return (int)between_days;
	}
}
