package com.galsatix.jsvoip.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * 启动、停止通话中的前台通知服务
 */
public class NotificationServiceManager {

    public static void startNotificationService(Context context) {
        Intent intent = new Intent(context, NotificationService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void stopNotificationService(Context context) {
        context.stopService(new Intent(context, NotificationService.class));
    }
}
