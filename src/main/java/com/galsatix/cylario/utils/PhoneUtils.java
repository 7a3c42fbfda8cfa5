package com.galsatix.cylario.utils;

/**
 * Phone number helpers.
 */
public class PhoneUtils {

    /**
     * True for a non-empty text of digits only (a dialable number).
     */
    public static boolean isNumeric(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
