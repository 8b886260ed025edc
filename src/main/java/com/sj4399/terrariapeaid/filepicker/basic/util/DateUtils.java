/*
 * Parses timestamp text and tests a millisecond time against the current clock, either as a
 * rolling 24-hour window or as the same local calendar day.
 */
package com.sj4399.terrariapeaid.filepicker.basic.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtils {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * 解析"yyyy-MM-dd HH:mm:ss"为毫秒时间戳，格式不对时返回0
     */
    public static long parse(String dateStr) {
        try {
            // A new SimpleDateFormat is built on each call because instances are not thread-safe.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(dateStr).getTime();
        } catch (ParseException e) {
            Logger.warn("parse date failed: " + dateStr);
            return 0;
        }
    }

    /**
     * 是否在24小时之内
     */
    public static boolean isRecent(long millis) {
        long diff = System.currentTimeMillis() - millis;
        // A future time gives a negative diff and is rejected, and a time exactly 24 hours old is
        // also excluded.
        return diff >= 0 && diff < DAY;
    }

    /**
     * 是否为今天(本地时区)
     */
    public static boolean isToday(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        // Compares year and day-of-year in the default time zone, so 23:59 and 00:01 of the next
        // day count as different days although they are minutes apart.
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }
}
