package com.welsara.jsif.comm.impl;

import java.text.DateFormat;
import java.util.Date;

/**
 * 將字串轉成程式數值型態的工具物件
 * 
 *
 */
public class ValueParser {

	private static String[] TRUE_VALUES = {"true", "t", "y", "on", "1"};

	/**
	 * 將字串轉換成double
	 * @param numberToParse 字串
	 * @param defaultValue 當例外狀況時所回傳之預設值
	 * @return double
	 */
	public static double parseDouble(String numberToParse, double defaultValue) {
		// Any failure returns defaultValue instead of throwing. This includes null or empty input,
		// text that strips to nothing, and extra dots such as "1.2.3".
		try {
			return Double.parseDouble(stripToNumber(numberToParse));
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * 將字串轉換成float
	 * @param numberToParse 字串
	 * @param defaultValue 當例外狀況時所回傳之預設值
	 * @return float
	 */
	public static float parseFloat(String numberToParse, float defaultValue) {
		try {
			return Float.parseFloat(stripToNumber(numberToParse));
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * 將字串轉換成integer
	 * @param numberToParse 字串
	 * @param defaultValue 當例外狀況時所回傳之預設值
	 * @return int
	 */
	public static int parseInt(String numberToParse, int defaultValue) {
		try {
			// Dots survive stripToNumber, so "3.7" fails here and yields defaultValue rather than
			// 3. Out-of-range values such as "99999999999" also fall back to the default.
			return Integer.parseInt(stripToNumber(numberToParse));
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * 將字串轉換成long
	 * @param numberToParse 字串
	 * @return long
	 */
	public static long parseLong(String numberToParse) {
		// Falls back to 0 when the text cannot be parsed.
		return parseLongOrDefault(numberToParse, 0L);
	}

	/**
	 * 將字串轉換成long
	 * @param numberToParse 字串
	 * @param defaultValue 當例外狀況時所回傳之預設值
	 * @return long
	 */
	public static long parseLong(String numberToParse, long defaultValue) {
		try {
			return Long.parseLong(stripToNumber(numberToParse));
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * 將字串轉換成Date
	 * @param dateToParse 字串
	 * @param dateFormat 字串的格式
	 * @return Date
	 */
	public static Date parseDate(String dateToParse, DateFormat dateFormat) {
		// On failure this returns the current time, not null, so a bad string cannot be told apart
		// from "now".
		return parseDateOrDefault(dateToParse, dateFormat, new Date());
	}

	/**
	 * 將字串轉換成Date
	 * @param dateToParse 字串
	 * @param dateFormat 字串的格式
	 * @param defaultValue 當例外狀況時所回傳之預設值
	 * @return Date
	 */
	public static Date parseDate(String dateToParse, DateFormat dateFormat,
			Date defaultValue) {
		try {
			// The text is trimmed but not stripped. DateFormat.parse(String) only needs a leading
			// match, so trailing text after a valid date is ignored. A null string or a null
			// format ends in defaultValue.
			Date d = dateFormat.parse(dateToParse.trim());
			if (d != null) {
				return d;
			}
		} catch (Exception e) {
			return defaultValue;
		}
		return defaultValue;
	}

	/**
	 * 將字串轉換成short
	 * @param numberToParse 字串
	 * @param defaultValue 當例外狀況時所回傳之預設值
	 * @return short
	 */
	public static short parseShort(String numberToParse, short defaultValue) {
		try {
			// As with parseInt, values outside -32768..32767 fall back to defaultValue.
			return Short.parseShort(stripToNumber(numberToParse));
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * 將字串轉換成double
	 * @param numberToParse 字串
	 * @param defaultValue 當例外狀況時所回傳之預設值
	 * @return double
	 */
	public static double parseDoubleOrDefault(String numberToParse,
			double defaultValue) {
		return parseDouble(numberToParse, defaultValue);
	}

	/**
	 * 將字串轉換成float
	 * @param numberToParse 字串
	 * @param defaultValue 當例外狀況時所回傳之預設值
	 * @return float
	 */
	public static float parseFloatOrDefault(String numberToParse,
			float defaultValue) {
		return parseFloat(numberToParse, defaultValue);
	}

	/**
	 * 將字串轉換成integer
	 * @param numberToParse 字串
	 * @param defaultValue 當例外狀況時所回傳之預設值
	 * @return int
	 */
	public static int parseIntOrDefault(String numberToParse, int defaultValue) {
		return parseInt(numberToParse, defaultValue);
	}

	/**
	 * 將字串轉換成long
	 * @param numberToParse 字串
	 * @param defaultValue 當例外狀況時所回傳之預設值
	 * @return long
	 */
	public static long parseLongOrDefault(String numberToParse,
			long defaultValue) {
		return parseLong(numberToParse, defaultValue);
	}

	/**
	 * Keeps only digits, dots and a minus sign in the first position after trimming: " 1,234.5 "
	 * becomes "1234.5", "5-3" becomes "53", "+7" becomes "7" and "1e3" becomes "13". A null input
	 * stays null.
	 */
	private static String stripToNumber(String str) {
		String retStr = str;
		if (retStr != null) {
			retStr = retStr.trim();
			StringBuffer sb = new StringBuffer();
			char[] tmp = retStr.toCharArray();
			for (int i = 0; i < tmp.length; i++) {
				// Character.isDigit also accepts digits from other scripts, so those are kept too.
				if ((Character.isDigit(tmp[i])) || (tmp[i] == '-' && i == 0)
						|| tmp[i] == '.') {
					sb.append(tmp[i]);
				}
			}
			retStr = sb.toString();
		}
		return retStr;
	}

	/**
	 * 將字串轉換成Date
	 * @param dateToParse 字串
	 * @param dateFormat 字串的格式
	 * @param defaultValue 當例外狀況時所回傳之預設值
	 * @return Date
	 */
	public static Date parseDateOrDefault(String dateToParse,
			DateFormat dateFormat, Date defaultValue) {
		return parseDate(dateToParse, dateFormat, defaultValue);
	}

	/**
	 * 將字串轉換成short
	 * @param numberToParse 字串
	 * @param defaultValue 當例外狀況時所回傳之預設值
	 * @return short
	 */
	public static short parseShortOrDefault(String numberToParse,
			short defaultValue) {
		return parseShort(numberToParse, defaultValue);
	}

	/**
	 * 將字串轉換成double
	 * @param numberToParse 字串
	 * @return double
	 */
	public static double parseDoubleOrZero(String numberToParse) {
		return parseDoubleOrDefault(numberToParse, 0.0);
	}

	/**
	 * 將字串轉換成float
	 * @param numberToParse 字串
	 * @return float
	 */
	public static float parseFloatOrZero(String numberToParse) {
		return parseFloatOrDefault(numberToParse, 0.0f);
	}

	/**
	 * 將字串轉換成short
	 * @param numberToParse 字串
	 * @return short
	 */
	public static short parseShortOrZero(String numberToParse) {
		return parseShortOrDefault(numberToParse, (short) 0);
	}

	/**
	 * 將字串轉換成integer
	 * @param numberToParse 字串
	 * @return int
	 */
	public static int parseIntOrZero(String numberToParse) {
		return parseIntOrDefault(numberToParse, 0);
	}

}
