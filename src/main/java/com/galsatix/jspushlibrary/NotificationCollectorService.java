package com.galsatix.jspushlibrary;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

/**
 * Logs every posted and removed notification on the device, from any app, once the user has
 * granted notification access.
 */
public class NotificationCollectorService extends NotificationListenerService {
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Log.d("getui_test", "open-----" + sbn.getPackageName());
        Log.d("getui_test", "open------" + sbn.getNotification().tickerText);
        Log.d("getui_test", "open-----" + sbn.getNotification().extras.get("android.title"));
        Log.d("getui_test", "open-----" + sbn.getNotification().extras.get("android.text"));
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        Log.d("getui_test", "remove-----" + sbn.getPackageName());
    }
}
