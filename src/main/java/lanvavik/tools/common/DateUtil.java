/*
 * Formats the current time by a given pattern and shifts day strings in yyyyMMdd form, returning
 * eight-digit results.
 */
package lanvavik.tools.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtil {
	
	/**
	 * 根据格式返回时间串
	 * 
	 * @param fmt
	 * @return
	 * @throws Exception
	 */
	public static String getSystemDateTime(String fmt) throws Exception {
		Calendar cal = Calendar.getInstance();
		// fmt is a SimpleDateFormat pattern; an invalid pattern throws IllegalArgumentException.
		SimpleDateFormat sdf = new SimpleDateFormat(fmt);
		return sdf.format(cal.getTime());
	}
	
	/**
	 * 获取前一日
	 * 
	 * @param day
	 * @return
	 * @throws Exception
	 */
	public static String getLastdayOfTheDay(String day) throws Exception {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		// Appending six zeros fits the day string to the yyyyMMddHHmmss pattern at midnight.
		cal.setTime(sdf.parse(day+"000000"));
		// Calendar is lenient, so day 1 minus one becomes the last day of the previous month.
		cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH)-1);
		// The substring keeps only the yyyyMMdd part.
		return sdf.format(cal.getTime()).substring(0, 8);
	}
	
	/**
	 * 获取后一日
	 * 
	 * @param day
	 * @return
	 * @throws Exception
	 */
	public static String getNextdayOfTheDay(String day) throws Exception {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		cal.setTime(sdf.parse(day+"000000"));
		cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH)+1);
		return sdf.format(cal.getTime()).substring(0, 8);
	}
	
	/**
	 * 获取指定月的末尾日
	 * 
	 * @param month
	 * @return
	 * @throws Exception
	 */
	public static String getFinalDayOfTheMoth(String month) throws Exception {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		cal.setTime(sdf.parse(month+"000000"));
		cal.set(Calendar.DAY_OF_MONTH, 1);
		// roll changes only the day field, so rolling day 1 back by one wraps to this month's last
		// day, e.g. 30 for a 30-day month.
		cal.roll(Calendar.DAY_OF_MONTH, -1);
		return sdf.format(cal.getTime()).substring(0, 8);
	}

}
