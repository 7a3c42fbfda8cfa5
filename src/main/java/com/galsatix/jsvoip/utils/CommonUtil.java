/*
 * Small helpers: measuring a view without size limits, turning a count of seconds into a Chinese
 * hour, minute and second string, and parsing JSON text with Gson.
 */
package com.galsatix.jsvoip.utils;

import android.view.View;

import com.easysocket.utils.LogUtil;
import com.google.gson.Gson;

import util.L;

public class CommonUtil {

    /**
     * UNSPECIFIED specs let the view report its natural size through getMeasuredWidth and
     * getMeasuredHeight.
     */
    public static void measureWidthAndHeight(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
    }

    /**
     * time is in seconds. For example, 3725 gives 1 hour, 2 minutes and 5 seconds, with minutes
     * shown even when zero. Below an hour, zero minutes are left out, so 5 gives only the seconds
     * part.
     */
    public static String transfom(long time) {
        long hour = time / 3600;
        long min = (time % 3600) / 60;
        long second = (time % 3600) % 60;
        String duration;
        if (hour > 0) {
            duration = hour + "小时" + min + "分" + second + "秒";
        } else {
            duration = (min > 0 ? min + "分" : "") + second + "秒";
        }
        L.d("zzzz",duration + ",time = " + time);
        return duration;
    }


    /**
     * Returns null instead of throwing when Gson fails to parse, so callers must handle a null
     * result.
     */
    public static <T> T bytesToJsonObject(String bytes, Class<T> clazz) {
        try {
            Gson gson = new Gson();
            LogUtil.d("bytesToJsonObject json == " + bytes);
            return gson.fromJson(bytes, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("bytesToJsonObject json == " + e.getMessage());
        }
        return null;
    }
}
