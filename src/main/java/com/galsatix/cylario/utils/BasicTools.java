package com.galsatix.cylario.utils;

/**
 * Number conversions with defaults.
 */
public class BasicTools {

    /**
     * The text as an int, 0 when empty or not a number.
     */
    public static int String2Int(String str) {
        if (str == null || str.trim().length() == 0) {
            return 0;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A rating as text: whole values without decimals ("4"), others with one ("4.5").
     */
    public static String float2String(float value) {
        if (value == (int) value) {
            return String.valueOf((int) value);
        }
        return String.valueOf(Math.round(value * 10) / 10f);
    }
}
