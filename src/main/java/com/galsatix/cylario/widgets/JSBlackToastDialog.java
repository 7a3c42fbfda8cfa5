/*
 * Shows a text message in a custom black-background toast centred on screen and removes it after
 * 700 ms, using one Timer to show it and a second to cancel it.
 */
package com.galsatix.cylario.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.galsatix.cylario.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 文字黑色背景toast
 */
public class JSBlackToastDialog {


    public static void showToastDialog(Context context, int textId) {

        // Resolves the string resource with the given context and delegates to the String
        // overload.
        showToastDialog(context, context.getString(textId));
    }

    public static void showToastDialog(Context context, String showText) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.js_black_toast_dialog,
                null);
        // creat toast
        TextView text = (TextView) layout.findViewById(R.id.js_black_toast_dialog_textview);

        text.setText(showText);
        final Toast toast = new Toast(context);
        WindowManager wm =(WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenHeight = wm.getDefaultDisplay().getHeight();
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        // With 700 ms, the 3000 ms repeat never fires, so the toast is shown once and cancelled
        // before LENGTH_SHORT would end it.
        showMyToast(toast, 700);
    }

    /**
     * The first timer shows the toast at once and would repeat every 3000 ms. The second timer
     * cancels the toast and stops the first after duration ms, so with duration below 3000 it shows only
     * once.
     */
    private static void showMyToast(final Toast toast, final int duration) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.show();
            }
        }, 0, 3000);
        // 取消显示toast
        final Timer cancelTimer = new Timer();
        cancelTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.cancel();
                timer.cancel();
                // Cancelling this timer from inside its own task ends its thread once the task
                // returns, so no timer thread stays alive.
                cancelTimer.cancel();
            }
        }, duration);
    }




}
