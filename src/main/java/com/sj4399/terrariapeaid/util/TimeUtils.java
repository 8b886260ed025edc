/*
 * Time helpers: a process-wide timestamp cached on first use and replaced by refreshTimestamp, a
 * check whether the current user registered recently, formatting of millisecond times by pattern,
 * and a coarse duration text in days or hours.
 */
package com.sj4399.terrariapeaid.util;

import com.sj4399.terrariapeaid.data.model.UserEntity;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.filepicker.basic.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    /**
     * Each thread gets its own formatter, because one SimpleDateFormat holds mutable state while
     * it parses or formats.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormatter =
            new ThreadLocal<SimpleDateFormat>() {

                @Override
                protected SimpleDateFormat initialValue() {
                    return createFormatter();
                }

                protected SimpleDateFormat createFormatter() {
                    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                }
            };
    /**
     * 0 means no timestamp has been taken yet.
     */
    private static long lastTimestamp = 0L;

    public static String getCachedTimestamp() {
        // Taken once and then reused until refreshTimestamp, so URLs built from it stay the same.
        if (lastTimestamp == 0L) {
            lastTimestamp = new Date().getTime();
        }
        return String.valueOf(lastTimestamp);
    }

    /**
     * 当前用户是否为新注册用户
     */
    public static boolean isRecentUser() {
        UserEntity entity = UserManager.getInstance().getCurrentUser();
        boolean flag = false;
        if (entity != null) {
            // add_time is in seconds, so it is multiplied by 1000 for milliseconds. It is
            // formatted and then parsed back, and DateUtils decides what counts as recent. With no
            // user logged in, the result is false.
            String regTime = TimeUtils.formatTime(entity.add_time * 1000L, "yyyy-MM-dd HH:mm:ss");
            flag = DateUtils.isRecent(DateUtils.parse(regTime));
        }

        return flag;
    }

    public static String refreshTimestamp() {
        lastTimestamp = new Date().getTime();
        return String.valueOf(lastTimestamp);
    }

    public static String formatTime(long time, String time_pattern) {
        String data = null;
        SimpleDateFormat simpleDateFormat = null;

        try {
            simpleDateFormat = new SimpleDateFormat(time_pattern);
            data = simpleDateFormat.format(time);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null when the pattern is invalid, since the exception is caught and printed.
        return data;
    }

    /**
     * 格式化时长
     *
     * @param duration 秒
     */
    public static String formatDuration(long duration) {
        String fomatDuration = "";

        // Whole days are shown when there is at least one; otherwise whole hours of what remains.
        // For example, 90000 s gives "1天", 7300 s gives "2小时", and under 3600 s gives an empty
        // string.
        int days = (int) Math.floor(duration / 60 / 60 / 24);

        if (days > 0) {
            fomatDuration = days + "天";
        } else {
            int hours = (int) (duration % (60 * 60 * 24)) / (60 * 60);

            if (hours > 0) {
                fomatDuration = hours + "小时";
            }
        }

        return fomatDuration;
    }
}
