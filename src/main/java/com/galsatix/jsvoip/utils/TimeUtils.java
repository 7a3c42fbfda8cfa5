package com.galsatix.jsvoip.utils;

import java.util.Locale;

/**
 * 通话计时显示
 */
public class TimeUtils {

    /**
     * 秒数转成 mm:ss，满一小时为 HH:mm:ss
     */
    public static String formatTime(int seconds) {
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minute, second);
    }
}
