/*
 * Turns timestamps and counts into short Chinese display strings. formatTime parses numeric epoch
 * values or dash-separated date text, then picks relative wording by comparing local calendar
 * days, falling back to a month-day or full date. Counts switch to a one-decimal ten-thousands
 * form from 10000 up.
 */
package com.sj4399.terrariapeaid.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 列表中时间、浏览数、下载数的显示格式
 */
public class TextFormatUtils {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * 时间(秒数字符串或"yyyy-MM-dd HH:mm")显示为: 刚刚 / x分钟前 / x小时前 / 昨天 / MM-dd / yyyy-MM-dd
     */
    public static String formatTime(String time) {
        Date date = parseTime(time);
        if (date == null) {
            // Text that cannot be parsed is returned unchanged, and null becomes an empty string.
            return time == null ? "" : time;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        // Difference between local day numbers, so 23:50 yesterday and 00:10 today are one day
        // apart though only 20 minutes separate them.
        long days = startOfDay(new Date()) / DAY - startOfDay(date) / DAY;
        // On the same day it shows under a minute, then whole minutes, then whole hours, e.g. 90
        // minutes gives "1小时前"; a time later today gives a negative diff and also shows "刚刚".
        if (days == 0) {
            if (diff < 60 * 1000L) {
                return "刚刚";
            } else if (diff < 60 * 60 * 1000L) {
                return diff / (60 * 1000L) + "分钟前";
            }
            return diff / (60 * 60 * 1000L) + "小时前";
        } else if (days == 1) {
            return "昨天";
        }
        // Older dates show month-day within the current year and the full date otherwise; future
        // dates on other days also end up here.
        boolean sameYear = new SimpleDateFormat("yyyy", Locale.CHINA).format(date)
                .equals(new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date()));
        return new SimpleDateFormat(sameYear ? "MM-dd" : "yyyy-MM-dd", Locale.CHINA).format(date);
    }

    public static String formatPublishTime(String time) {
        return formatTime(time);
    }

    /**
     * 秒数显示为日期 yyyy-MM-dd
     */
    public static String formatDate(long seconds) {
        // Takes seconds, so millisecond values must be divided by 1000 first.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds * 1000L));
    }

    /**
     * 数量显示为 "1200人次", 万以上为 "x.x万人次" (视频页去掉末尾两个字只显示数字)
     */
    public static String formatCount(long count) {
        if (count < 10000) {
            return count + "人次";
        }
        // Float division printed with one decimal, e.g. 12345 gives "1.2万人次" and 15000 gives
        // "1.5万人次".
        return String.format(Locale.CHINA, "%.1f万人次", count / 10000f);
    }

    /**
     * 浏览数, 格式同 formatCount (视频模块去掉末尾两个字只显示数字)
     */
    public static String formatViewCount(long count) {
        return formatCount(count);
    }

    /**
     * 视频播放数显示为 "1200人播放", 万以上为 "x.x万人播放"
     */
    public static String formatVideoViewCount(long count) {
        // Uses the same threshold and rounding as formatCount, with a different suffix.
        if (count < 10000) {
            return count + "人播放";
        }
        return String.format(Locale.CHINA, "%.1f万人播放", count / 10000f);
    }

    /**
     * At UTC+8 local midnight is 16:00 UTC the previous day, and adding the 8-hour offset brings
     * it to an exact multiple of DAY, so integer division gives the local day number.
     */
    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // 加上时区偏移，使整除得到本地日期
        return calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
    }

    private static Date parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        // isDigitsOnly rejects signs and decimal points, so such values go to pattern parsing; a
        // digit string too long for a long throws NumberFormatException.
        if (TextUtils.isDigitsOnly(time)) {
            long value = Long.parseLong(time);
            // 13位为毫秒，否则为秒
            return new Date(time.length() >= 13 ? value : value * 1000L);
        }
        // Patterns are tried longest first because SimpleDateFormat accepts a prefix match, so
        // "yyyy-MM-dd" alone would parse the date part of a full timestamp and drop the time.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
            } catch (ParseException ignored) {
            }
        }
        // When nothing matches, formatTime falls back to the raw text.
        return null;
    }
}
