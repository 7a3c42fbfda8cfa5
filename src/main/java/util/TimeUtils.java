package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date arithmetic and Date/String conversion with SimpleDateFormat patterns.
 */
public class TimeUtils {

    public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat DEFAULT_DATE_CN_FORMAT = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }

    /**
     * The epoch milliseconds formatted with dateFormat.
     */
    public static String getTime(long timeInMillis, SimpleDateFormat dateFormat) {
        synchronized (dateFormat) {
            return dateFormat.format(new Date(timeInMillis));
        }
    }

    public static String dateFormatToString(Date date, SimpleDateFormat dateFormat) {
        synchronized (dateFormat) {
            return dateFormat.format(date);
        }
    }

    /**
     * Parses text with dateFormat.
     */
    public static Date stringFormatToDate(String text, SimpleDateFormat dateFormat) throws ParseException {
        synchronized (dateFormat) {
            return dateFormat.parse(text);
        }
    }

    /**
     * Hour of day (0-23) now.
     */
    public static int getNowHourFromDate() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Calendar.DAY_OF_WEEK of the date: 1 Sunday ... 7 Saturday.
     */
    public static int getWeekFromDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    private static Date add(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    public static Date addMonth(Date date, int months) {
        return add(date, Calendar.MONTH, months);
    }

    public static Date addDate(Date date, int days) {
        return add(date, Calendar.DAY_OF_MONTH, days);
    }

    public static Date addMin(Date date, int minutes) {
        return add(date, Calendar.MINUTE, minutes);
    }

    /**
     * The day after a "yyyy-MM-dd" date, in the same form; IllegalArgumentException when it does
     * not parse.
     */
    public static String getSpecifiedDayAfter(String date) {
        try {
            return dateFormatToString(addDate(stringFormatToDate(date, DATE_FORMAT_DATE), 1), DATE_FORMAT_DATE);
        } catch (ParseException e) {
            throw new IllegalArgumentException("unparsable date: " + date, e);
        }
    }

    /**
     * Whole days from start to end (end - start), counted on calendar dates.
     */
    public static long subtractDateForDay(Date end, Date start) {
        return (startOfDay(end) - startOfDay(start)) / DAY_MILLIS;
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // noon, so a daylight-saving shift cannot move the difference across a day boundary
        return calendar.getTimeInMillis();
    }
}
