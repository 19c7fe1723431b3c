/*
 * Formats epoch timestamps into display strings using the default locale and time zone. Zero or
 * negative input gives "". `getMessageTime` and `getVideoTime` treat a 10-digit value as seconds
 * and multiply it by 1000; other lengths are taken as milliseconds.
 */
package com.valnorix.android.student.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    public static String getStrTime(long time) {
        return getStrTime(time, "yyyy.MM.dd HH:mm:ss");
    }

    /**
     * pattern is a SimpleDateFormat pattern; values <= 0 give "". Uses the default locale and time
     * zone.
     */
    public static String getStrTime(long time, String pattern) {
        if (time <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(time);
    }

    /**
     * Date only, as year.month.day.
     */
    public static String getStrData(long time) {
        if (time <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        return sdf.format(time);
    }

    /**
     * 根据不同时间格式，返回字符串
     */
    public static String getMessageTime(long timeInMillis) {
        if (timeInMillis <= 0) {
            return "";
        }
        Calendar cal = Calendar.getInstance();
        // For example, 1700000000 has 10 digits and becomes 1700000000000 ms, while a 13-digit
        // value is kept.
        cal.setTimeInMillis(("" + timeInMillis).length() == 10 ? timeInMillis * 1000 : timeInMillis);
        Date date = cal.getTime();
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 00);
        today.set(Calendar.MINUTE, 00);
        today.set(Calendar.SECOND, 00);
        today.set(Calendar.MILLISECOND, 00);
        if (today.before(cal)) {
            SimpleDateFormat format = new SimpleDateFormat("h:mm");
            return format.format(date);
        } else {
            // `today` now holds yesterday's midnight for the second comparison.
            today.add(Calendar.DATE, -1);
            if (today.before(cal)) {
                return "昨天";
            } else {
                //显示 今年 日期
                today.set(Calendar.DAY_OF_MONTH, 1);
                today.set(Calendar.MONTH, 0);
                if (today.before(cal)) {
                    SimpleDateFormat format = new SimpleDateFormat("M月d日");
                    return format.format(date);
                } else {
                    // 显示日期
                    SimpleDateFormat format = new SimpleDateFormat("yyyy/M/d ");
                    return format.format(date);
                }
            }
        }
    }

    /**
     * Always prints the full start time, then picks the end format by comparing the start with the
     * end's day. Same day after midnight shows only `HH:mm`. Same year shows `MM.dd HH:mm`.
     * Otherwise the full end time is shown.
     */
    public static String getVideoTime(long startTime, long endTime){
        if (startTime <= 0 || endTime <= 0) {
            return "";
        }
        Calendar start = Calendar.getInstance();
        startTime = ("" + startTime).length() == 10 ? startTime * 1000 : startTime;
        start.setTimeInMillis(startTime);
        Calendar endDay = Calendar.getInstance();
        endTime = ("" + endTime).length() == 10 ? endTime * 1000 : endTime;
        endDay.setTimeInMillis(endTime);
        // Captured before `endDay` is cut to midnight, so `date` keeps the real end time used in
        // the output.
        Date date = endDay.getTime();
        endDay.set(Calendar.HOUR_OF_DAY, 00);
        endDay.set(Calendar.MINUTE, 00);
        endDay.set(Calendar.SECOND, 00);
        endDay.set(Calendar.MILLISECOND, 00);
        if (endDay.before(start)) {
            //显示时间
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            return getStrTime(startTime,"yyyy.MM.dd HH:mm")+"-"+format.format(date);
        } else {
            //显示今年时间
            endDay.set(Calendar.DAY_OF_MONTH, 1);
            endDay.set(Calendar.MONTH, 0);
            if (endDay.before(start)) {
                SimpleDateFormat format = new SimpleDateFormat("MM.dd HH:mm");
                return getStrTime(startTime,"yyyy.MM.dd HH:mm")+"-"+format.format(date);
            } else {
                // 显示日期
                return getStrTime(startTime,"yyyy.MM.dd HH:mm")+"-"+getStrTime(endTime,"yyyy.MM.dd HH:mm");
            }
        }
    }

}
