/*
 * Turns "yyyy-MM-dd HH:mm" strings into shorter display text relative to now, and counts whole
 * days between two "yyyy-MM-dd" strings; both methods swallow parse errors.
 */
package com.miremex.library;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatUtil {

    /**
     * 格式时间
     */
    public static String FormatTime(String cntime) {
        String formattime = cntime;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = sdf.parse(formattime);
            Date d = new Date();
            Calendar infocalendar = Calendar.getInstance();
            infocalendar.setTime(date);
            Calendar nowcalendar = Calendar.getInstance();
            SimpleDateFormat newsdf = new SimpleDateFormat();
            // If the year and day of year match now, only HH:mm is printed, such as 14:05. If only
            // the year matches, MM-dd HH:mm is printed. Any other year keeps the input pattern.
            if (infocalendar.get(Calendar.YEAR) == nowcalendar.get(Calendar.YEAR)
                    && infocalendar.get(Calendar.DAY_OF_YEAR) == nowcalendar.get(Calendar.DAY_OF_YEAR)) {
                newsdf.applyPattern("HH:mm");
            } else if (infocalendar.get(Calendar.YEAR) == nowcalendar.get(Calendar.YEAR)) {
                newsdf.applyPattern("MM-dd HH:mm");
            } else {
                newsdf = sdf;
            }
            formattime = newsdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // After a parse failure this is still the untouched input.
        return formattime;
    }

    public static long getDayWithNowDate(String line) {
        long day = 0;
        if (line == null || line.trim().equals("")) return 0;

        return day;
    }

    public static long getTwoDay(String sj1, String sj2) {
        SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
        long day = 0;
        try {
            Date date = myFormatter.parse(sj1);
            Date mydate = myFormatter.parse(sj2);
            // Milliseconds are divided by 86,400,000 and truncated toward zero, positive when sj1
            // is later, so 36 hours apart gives 1. Unparseable input returns 0.
            day = (date.getTime() - mydate.getTime()) / (24 * 60 * 60 * 1000);
        } catch (Exception e) {
            return 0;
        }
        return day;
    }
}
