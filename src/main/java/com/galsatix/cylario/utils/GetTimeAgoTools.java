/*
 * Turns timestamps into short Chinese relative-time labels counted in minutes, hours, days, months
 * or years. getTimeAgo accepts epoch values in seconds or milliseconds and rejects future ones,
 * getTimeFormatText picks the largest whole unit, and getTimeAgoFormatText uses the short-range
 * wording of the first with the month and year units of the second. The String overloads parse the
 * "yyyy-MM-dd HH:mm:ss" form through getDate first.
 */
package com.galsatix.cylario.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GetTimeAgoTools {
    private static final long minute = 60 * 1000;// 1分钟
    private static final long hour = 60 * minute;// 1小时
    private static final long day = 24 * hour;// 1天
    /**
     * A month is a fixed 31 days and a year 12 of those, 372 days, so real calendar lengths are
     * not followed.
     */
    private static final long month = 31 * day;// 月
    private static final long year = 12 * month;// 年

    /**
     * 返回文字描述的日期
     *
     * @param date:毫秒数（小于1000000000000时按秒数处理）
     */
    public static String getTimeAgo(long date) {
        // Values below 10^12 are taken as seconds, e.g. 1500000000 becomes 1500000000000 ms before
        // comparison.
        if (date < 1000000000000L) {
            date *= 1000;
        }
        long now = new Date().getTime();
        long diff = now - date;
        if (date > now || date <= 0) {
            return "未知时间";
        }

        if (diff < minute) {
            return "刚刚";//刚刚
        }

        if (diff < 2 * minute) {
            return "1分钟前";
        }

        // Minutes are floored, so 49 min 59 s shows 49; from 50 up to 90 minutes the label is
        // 1小时前, and after that hours are floored, so 2 h 59 min shows 2.
        if (diff < 50 * minute) {//小于50分钟 返回"N分钟前"
            return (diff / minute) + "分钟前";
        }

        if (diff < 90 * minute) {//小于90分钟 返回"1小时前"
            return "1小时前";
        }

        if (diff < 1 * day) {//小于一天,//返回时间
            return (diff /  hour) + "小时前";
        }


        if (diff < 2 * day) {//两天之内返回昨天,//返回时间
            return "昨天";
        }else {
            return  (diff / day) + "天前";
        }
    }

    public static String getTimeAgo(String createTime){
        Date date = getDate(createTime);
        if (date != null){
            return getTimeAgo(date.getTime());
        }
        return "未知时间";
    }


    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return null;
        }
        long diff = new Date().getTime() - date.getTime();
        long r = 0;
        // Thresholds are strict, so exactly one minute still reads 刚刚, and a future date's
        // negative diff also falls through to 刚刚.
        if (diff > year) {
            r = (diff / year);
            return r + "年前";
        }
        if (diff > month) {
            r = (diff / month);
            return r + "个月前";
        }
        if (diff > day) {
            r = (diff / day);
            return r + "天前";
        }
        if (diff > hour) {
            r = (diff / hour);
            return r + "个小时前";
        }
        if (diff > minute) {
            r = (diff / minute);
            return r + "分钟前";
        }
        return "刚刚";
    }

    public static String getTimeAgoFormatText(Date date){
        if (date == null) {
            return null;
        }
        long diff = new Date().getTime() - date.getTime();// 时间差（毫秒）
        if (diff < minute) {
            return "刚刚";//刚刚
        }

        if (diff < 2 * minute) {
            return "1分钟前";
        }

        if (diff < 50 * minute) {//小于50分钟 返回"N分钟前"
            return (diff / minute) + "分钟前";
        }

        if (diff < 90 * minute) {//小于90分钟 返回"1小时前"
            return "1小时前";
        }

        if (diff < 1 * day) {//小于一天,//返回时间
            return (diff /  hour) + "小时前";
        }


        if (diff < 2 * day) {//两天之内返回昨天,//返回时间
            return "昨天";
        }

        // Past two days the unit is years above 372 days, months above 31 days, otherwise days,
        // e.g. 40 days gives 1个月前 and 400 days gives 1年前.
        if (diff > year) {
            long r = (diff / year);
            return r + "年前";
        }

        if (diff > month) {
            long r = (diff / month);
            return r + "个月前";
        }

        long r = (diff / day);
        return r + "天前";
    }

    public static String getTimeFormatText(String createTime){
        Date date = getDate(createTime);
        return getTimeFormatText(date);
    }

    public static String getTimeAgoFormatText(String createTime){
        Date date = getDate(createTime);
        return getTimeAgoFormatText(date);
    }

    /**
     * Parses with the device's default time zone and locale; text that fails to parse yields null,
     * which the String overloads turn into 未知时间 or null. A new formatter per call means no
     * SimpleDateFormat, which is not thread-safe, is shared.
     */
    public static Date getDate(String createTime){
        SimpleDateFormat formatter = null;
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return formatter.parse(createTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

}
