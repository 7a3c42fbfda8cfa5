/*
 * Shows centered toasts through one shared Toast instance. The first call creates it from the
 * application context with the requested duration and centers it. Later calls only replace its
 * text and show it again, so a new message replaces the visible one rather than queuing. Because
 * the instance is reused, durations given after the first call are ignored; e.g. showLong after
 * showShort still shows a short toast.
 */
package com.galsatix.cylario.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import util.StringUtils;

public class T {
    /**
     * Created once and never reset, not even by hideToast.
     */
    private static Toast toast;

    public static void showShort(Context context, CharSequence message) {
        // Empty text is skipped entirely; the int overloads take a string resource id and have no
        // such check.
        if (!StringUtils.isEmpty(message)) {
            if (toast == null) {
                // The application context is used so that the static toast is not created from the
                // caller's context.
                toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
            } else {
                toast.setText(message);
            }
            toast.show();
        }
    }

    public static void showShort(Context context, int message) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(message);
        }
        toast.show();
    }


    public static void showLong(Context context, CharSequence message) {
        if (!StringUtils.isEmpty(message)) {
            if (toast == null) {
                toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
            } else {
                toast.setText(message);
            }
            toast.show();
        }
    }

    public static void showLong(Context context, int message) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(message);
        }
        toast.show();
    }


    /**
     * duration applies only when this call is the one that creates the shared toast.
     */
    public static void show(Context context, CharSequence message, int duration) {
        if (!StringUtils.isEmpty(message)) {
            if (toast == null) {
                toast = Toast.makeText(context.getApplicationContext(), message, duration);
                toast.setGravity(Gravity.CENTER, 0, 0);
            } else {
                toast.setText(message);
            }
            toast.show();
        }

    }

    public static void show(Context context, int message, int duration) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), message, duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    public static void hideToast() {
        if (toast != null) {
            // cancel leaves the instance in place, so later calls reuse it through setText.
            toast.cancel();
        }
    }

}
