/*
 * Converts date strings in yyyyMMdd form into neighbouring days, month ends and adjacent yyyyMM
 * months, and computes month counts and millisecond gaps between dates. The day and month helpers
 * all follow the same steps: append "000000" so the date parses as midnight, shift one field on a
 * lenient Calendar, format the result and keep the wanted prefix.
 */
package lanvavik.tools.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * 获得当前系统的日期时间
     *
     * @param format 日期时间的格式："yyyyMMddHHmmss"或"MMddHHmmss"...
     * @return
     * @throws Exception
     */
    public static String getSystemDateTime(String format) throws Exception {
        // The pattern is used as given, with the default time zone; an invalid pattern makes the
        // SimpleDateFormat constructor throw.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpledateformat = new SimpleDateFormat(format);
        return simpledateformat.format(calendar.getTime());
    }

    /**
     * 返回指定日期的前一天的日期
     *
     * @param nowcurdate 日期格式必须为：yyyyMMdd
     * @return
     * @throws Exception
     */
    public static String getLastdayOfTheDay(String nowcurdate) throws Exception {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMddHHmmss");
        // The default lenient parse carries an out-of-range day into the next month instead of
        // failing.
        calendar.setTime(simpledateformat.parse(nowcurdate + "000000"));
        // On the first of a month this sets day 0, which the lenient calendar turns into the last
        // day of the previous month, across a year end too.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 1);
        return simpledateformat.format(calendar.getTime()).substring(0, 8);
    }

    /**
     * 返回指定日期的下一天的日期
     *
     * @param nowcurdate 日期格式必须为：yyyyMMdd
     * @return
     * @throws Exception
     */
    public static String getNextdayOfTheDay(String nowcurdate) throws Exception {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMddHHmmss");
        calendar.setTime(simpledateformat.parse(nowcurdate + "000000"));
        // A day past the month's end carries into the first of the next month.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
        return simpledateformat.format(calendar.getTime()).substring(0, 8);
    }

    /**
     * 返回指定日期当月的最后一天日期
     *
     * @param nowdate
     * @return
     * @throws Exception
     */
    public static String getFinalDayOfTheMoth(String nowdate) throws Exception {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMddHHmmss");
        calendar.setTime(simpledateformat.parse(nowdate + "000000"));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Roll never changes the month or year, so moving day 1 back by one wraps to the same
        // month's highest day.
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        return simpledateformat.format(calendar.getTime()).substring(0, 8);
    }

    /**
     * 返回sdate与edate相差的月数再加一(不考虑天数，只看年份和月份)。
     *
     * @param sdate 起始日
     * @param edate 终止日
     * @return
     * @throws Exception
     */
    public static int calcTwoMonthsDiff(String sdate, String edate) throws Exception {
        // Each year counts 12 months, and the +1 makes the count inclusive: start month 11 and end
        // month 2 of the next year give 12 + (2 - 11 + 1) = 4, and the same month gives 1.
        return (Integer.parseInt(edate.substring(0, 4)) - Integer.parseInt(sdate.substring(0, 4))) * 12 + (Integer.parseInt(edate.substring(4, 6)) - Integer.parseInt(sdate.substring(4, 6)) + 1);
    }

    /**
     * 计算两个日期相差的时间(毫秒),格式:yyyyMMddHHmmss
     *
     * @param edate 终止日
     * @param sdate 起始日
     * @return
     * @throws Exception
     */
    public static long calcTwoTimesDiff(String edate, String sdate) throws Exception {
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date edt = simpledateformat.parse(edate);
        Date sdt = simpledateformat.parse(sdate);
        // The end date comes first, so the result is negative when it is the earlier of the two.
        return edt.getTime() - sdt.getTime();
    }

    /**
     * 返回起始日的下一个月份
     *
     * @param nowCurMonth
     * @return
     * @throws Exception
     */
    public static String getNextMonthOfTheDay(String nowCurMonth) throws Exception {

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMddHHmmss");
        calendar.setTime(simpledateformat.parse(nowCurMonth + "000000"));
        // Setting day 1 first stops a 31st from overflowing a shorter next month and skipping it.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);


        return simpledateformat.format(calendar.getTime()).substring(0, 6);
    }

    /**
     * 返回起始日上个月的日期字符串(格式:yyyyMM)
     *
     * @param currentDate 起始日
     * @return
     */
    public static String getLastMonthOfTheDay(String currentDate) throws Exception {
        // 构造一个日历对象
        Calendar calendar = Calendar.getInstance();
        // 格式化一个格式对象
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMddHHmmss");
        // 将起始日转化成简单日期对象
        calendar.setTime(simpledateformat.parse(currentDate + "000000"));
        // 日历减一个月变成上个月
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Month 0 minus one carries back into the last month of the previous year.
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
        // 转化成日期字符串返回
        return simpledateformat.format(calendar.getTime()).substring(0, 6);
    }
}
