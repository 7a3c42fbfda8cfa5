package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date fields, formatting with patterns, and the weekday labels ("周一" ... "周日") of the
 * visitor screens.
 */
public class DateUtil {

    private static final String[] WEEK_LABELS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static Calendar calendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static int getYear(Date date) {
        return calendar(date).get(Calendar.YEAR);
    }

    /** Month 1-12. */
    public static int getMonth(Date date) {
        return calendar(date).get(Calendar.MONTH) + 1;
    }

    public static int getDay(Date date) {
        return calendar(date).get(Calendar.DAY_OF_MONTH);
    }

    /** Hour of day 0-23. */
    public static int getHour(Date date) {
        return calendar(date).get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(Date date) {
        return calendar(date).get(Calendar.MINUTE);
    }

    /**
     * The date formatted with pattern; "" for no date.
     */
    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * The text parsed with pattern; null when it does not parse.
     */
    public static Date parseDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** "yyyy-MM-dd HH:mm:ss". */
    public static String getDateTimeString3(Date date) {
        return format(date, "yyyy-MM-dd HH:mm:ss");
    }

    /** "yyyy-MM-dd". */
    public static String getDate2(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    /** "yyyy-MM", a billing month. */
    public static String getDateMonth(Date date) {
        return format(date, "yyyy-MM");
    }

    /** The day of the epoch milliseconds, "yyyy-MM-dd". */
    public static String stampToDate(long timeMillis) {
        return getDate2(new Date(timeMillis));
    }

    /** Today's weekday label, e.g. "周一". */
    public static String getWeek() {
        return WEEK_LABELS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** Tomorrow's weekday label. */
    public static String getTomorrowWeek() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return WEEK_LABELS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * A duration in milliseconds as "X天X小时X分钟" (leading zero parts left out).
     */
    public static String formatMinetus(long millis) {
        long minutes = millis / 60000;
        long days = minutes / (24 * 60);
        long hours = (minutes % (24 * 60)) / 60;
        long mins = minutes % 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        if (days > 0 || hours > 0) {
            sb.append(hours).append("小时");
        }
        sb.append(mins).append("分钟");
        return sb.toString();
    }
}
