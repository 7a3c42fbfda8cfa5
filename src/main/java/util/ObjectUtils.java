package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Null-safe conversion of loosely typed values (map attributes of XMPP replies, JSON strings)
 * into the types of the beans.
 */
public class ObjectUtils {

    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * The value as text, "" for null.
     */
    public static String nullStrToEmpty(Object value) {
        return value == null ? "" : value.toString();
    }

    /**
     * The value as text, "" for null and for the text "null" (what JSONObject.optString gives
     * for a JSON null).
     */
    public static String empty2String(Object value) {
        if (value == null) {
            return "";
        }
        String s = value.toString();
        return "null".equals(s) ? "" : s;
    }

    /**
     * The value as an int, 0 for null or text that is no number.
     */
    public static int nullIntegerToDefault(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        String s = value.toString().trim();
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    /**
     * The value as a double, 0 for null or text that is no number.
     */
    public static double nullDoubleToDefault(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The value as a boolean: Boolean as is, text "true"/"1" (any case) true, anything else false.
     */
    public static boolean nullBooleanToDefault(Object value) {
        if (value == null) {
            return false;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        String s = value.toString().trim();
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    /**
     * The value as a Date: a Date as is, a number as epoch milliseconds, text as
     * "yyyy-MM-dd HH:mm:ss" (or epoch milliseconds); null when it is none of these.
     */
    public static Date nullDateToDefault(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Date) {
            return (Date) value;
        }
        if (value instanceof Number) {
            return new Date(((Number) value).longValue());
        }
        String s = value.toString().trim();
        if (s.length() == 0) {
            return null;
        }
        try {
            return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.getDefault()).parse(s);
        } catch (ParseException e) {
            try {
                return new Date(Long.parseLong(s));
            } catch (NumberFormatException e2) {
                return null;
            }
        }
    }
}
