package com.galsatix.cylario.utils;

/**
 * Masks personal data for display.
 */
public class SecurityUtils {

    /**
     * "13800000000" becomes "138****0000"; text shorter than 7 characters is returned as is.
     */
    public static String desensitizedPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Keeps the last character of a name and masks the rest ("张三" becomes "*三").
     */
    public static String desensitizedName(String name) {
        if (name == null || name.length() == 0) {
            return "";
        }
        if (name.length() == 1) {
            return name;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length() - 1; i++) {
            sb.append('*');
        }
        return sb.append(name.charAt(name.length() - 1)).toString();
    }
}
