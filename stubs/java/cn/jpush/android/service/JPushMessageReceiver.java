// Stand-in for JPush's callback receiver base (cn.jpush.android.service.JPushMessageReceiver; JPush
// is not served by the registry). A notification push reaches it as the broadcast
// "cn.jpush.android.intent.RECEIVE_MESSAGE" with the JPushInterface.EXTRA_* extras (the start
// runner's push step plays the push service): it shows the SDK's notification (getNotification's,
// else a plain one whose tap comes back here as onNotifyMessageOpened), then calls
// onNotifyMessageArrived. The other callbacks keep the SDK's defaults.
package cn.jpush.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    private static final String OPENED = "cn.jpush.android.NOTIFICATION_OPENED";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationMessage m = new NotificationMessage();
        m.msgId = intent.getStringExtra(JPushInterface.EXTRA_MSG_ID);
        m.notificationId = intent.getIntExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 0);
        m.notificationTitle = intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        m.notificationContent = intent.getStringExtra(JPushInterface.EXTRA_ALERT);
        m.notificationExtras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        m.appId = context.getPackageName();
        m.targetPkgName = context.getPackageName();
        if (intent.getBooleanExtra(OPENED, false)) {
            onNotifyMessageOpened(context, m);
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = getNotification(context, m);
        if (n == null) {
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(new NotificationChannel("jpush", "JPush", NotificationManager.IMPORTANCE_DEFAULT));
            }
            PendingIntent tap = PendingIntent.getBroadcast(context, m.notificationId,
                    new Intent(intent).putExtra(OPENED, true), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            n = new NotificationCompat.Builder(context, "jpush").setSmallIcon(context.getApplicationInfo().icon)
                    .setContentTitle(m.notificationTitle).setContentText(m.notificationContent)
                    .setAutoCancel(true).setContentIntent(tap).build();
        }
        manager.notify(m.notificationId, n);
        onNotifyMessageArrived(context, m);
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onPropertyOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    /**
     * The notification to show for a message; null lets the SDK build its default one.
     */
    public Notification getNotification(Context context, NotificationMessage notificationMessage) {
        return null;
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
    }

    /**
     * Whether notifications are enabled for the app (source: where the check ran).
     */
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    }
}
