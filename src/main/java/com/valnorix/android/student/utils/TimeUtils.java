package com.valnorix.android.student.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    public static String getStrTime(long cc_time) {
        return getStrTime(cc_time, "yyyy.MM.dd HH:mm:ss");
    }

    /**
     * regex is a SimpleDateFormat pattern; values <= 0 give "". Uses the default locale and time
     * zone.
     */
    public static String getStrTime(long cc_time, String regex) {
        if (cc_time <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(regex);
        return sdf.format(cc_time);
    }

    public static String getStrData(long data) {
        if (data <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        return sdf.format(data);
    }

    /**
     * 根据不同时间格式，返回字符串
     */
    public static String getMessageTime(long timeInMillis) {
        if (timeInMillis <= 0) {
            return "";
        }
        Calendar cal = Calendar.getInstance();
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
            // Moves the boundary back to yesterday's midnight.
            today.add(Calendar.DATE, -1);
            if (today.before(cal)) {
                SimpleDateFormat format = new SimpleDateFormat("h:mm");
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
     * Ten-digit values are seconds, as in getMessageTime. If start falls after midnight of the
     * end's day, only the end's time is appended; otherwise more of the end date is shown.
     */
    public static String getVideoTime(long startTime, long endTime){
        if (startTime <= 0 || endTime <= 0) {
            return "";
        }
        Calendar start = Calendar.getInstance();
        startTime = ("" + startTime).length() == 10 ? startTime * 1000 : startTime;
        start.setTimeInMillis(startTime);
        Calendar temp = Calendar.getInstance();
        endTime = ("" + endTime).length() == 10 ? endTime * 1000 : endTime;
        temp.setTimeInMillis(endTime);
        Date date = temp.getTime();
        temp.set(Calendar.HOUR_OF_DAY, 00);
        temp.set(Calendar.MINUTE, 00);
        temp.set(Calendar.SECOND, 00);
        temp.set(Calendar.MILLISECOND, 00);
        if (temp.before(start)) {
            //显示时间
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            return getStrTime(startTime,"yyyy.MM.dd HH:mm")+"-"+format.format(date);
        } else {
            //显示今年时间
            temp.set(Calendar.DAY_OF_MONTH, 1);
            temp.set(Calendar.MONTH, 0);
            if (temp.before(start)) {
                SimpleDateFormat format = new SimpleDateFormat("MM.dd HH:mm");
                return getStrTime(startTime,"yyyy.MM.dd HH:mm")+"-"+format.format(date);
            } else {
                // 显示日期
                return getStrTime(startTime,"yyyy.MM.dd HH:mm")+"-"+getStrTime(endTime,"yyyy.MM.dd HH:mm");
            }
        }
    }

}
