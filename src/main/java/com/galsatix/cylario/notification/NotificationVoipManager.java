/*
 * Builds and posts Android notifications for incoming call push messages, and briefly puts a
 * service in the foreground. sendNotificationService picks a target service from the event code,
 * packs the call info and raw push data into an Intent, and wraps it in a PendingIntent that
 * starts that service when the notification is tapped. startForeground shows a minimal
 * notification, on API 26 and above on a channel made by createNotificationChannel, and takes it
 * down two seconds later through the main handler.
 */
package com.galsatix.cylario.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.galsatix.cylario.R;
import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.jsvoip.service.PollingService;
import com.galsatix.jsvoip.service.TalkService;
import com.galsatix.jsvoip.service.VoipService;

import entity.VoipInfo;

import util.MainHandler;
import util.StringUtils;

public class NotificationVoipManager {

    /**
     * 发送通知<br/>
     *
     * @param title   通知标题<br/>
     * @param content 通知内容<br/>
     */
    public static void sendNotificationService(VoipInfo voipInfo, String data, String title, String content) {
        /*创建intent*/
        Context context = GlobalApplication.getInstance().getApplicationContext();
        // An event code other than the three checked below leaves this Intent with no target
        // class.
        Intent mintent = new Intent();
        /*关键词VOIP: 通知到 VoipService */
        if (StringUtils.isEquals(voipInfo.getEventCode(), "VOIP")) {//VoipService
            mintent.setClass(context, VoipService.class);
        } else if (StringUtils.isEquals(voipInfo.getEventCode(), "JSH_GATEKEEPER_VISITOR_CALL")) {//访客对讲
            mintent.setClass(GlobalApplication.getInstance().getApplicationContext(), TalkService.class);
        } else if (StringUtils.isEquals(voipInfo.getEventCode(), "APPLET_CALL_OWNER")) {//PollingService
            mintent.setClass(GlobalApplication.getInstance().getApplicationContext(), PollingService.class);
        }
        // The same VoipInfo goes under both keys, the same two names NotifyClickReceiver writes
        // when it forwards a call.
        mintent.putExtra("VOIP_INFO", voipInfo);
        mintent.putExtra("talkInfo", voipInfo);
        mintent.putExtra("PUSH_MSG", data);//原始数据
        // A time-based request code gives each notification its own PendingIntent, so a tap
        // delivers the extras of the call that notification was created for.
        PendingIntent sender = PendingIntent.getService(context, (int) System.currentTimeMillis(), mintent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        /*创建通知*/
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "捷生活")
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.drawable.ic_launcher)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setTicker(title)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(sender);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 适配android 8.0不显示bug
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel ID is the package name, and 82 reuses it. Creating a channel whose ID
            // already exists does not make a second channel.
            NotificationChannel channel = new NotificationChannel(context.getPackageName(), "捷生活", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        // This replaces the "捷生活" channel given to the Builder above. Android versions before 8.0
        // ignore it.
        builder.setChannelId(context.getPackageName());
        Notification notification = builder.build();
        // The ID is the low 32 bits of the current time in milliseconds and may be negative.
        // Because it changes between calls, each call posts a separate notification instead of
        // replacing the last one.
        notificationManager.notify(new Long(System.currentTimeMillis()).intValue(), notification);
    }


    //启动一个前台service
    public static void startForeground(Service service) {
        // Used as the notification's content text. The ticker itself is not set.
        CharSequence tickerText = "充电控制服务已启动！";
        // Stays empty below Android 8.0, where notification channels do not apply.
        String CHANNEL_ID = "";
        // 适配android 8.0不显示bug
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CHANNEL_ID = createNotificationChannel(service.getApplicationContext(),
                    "com.galsatix.jsvoip.service.VoipService",
                    "ForegroundService");
        }
        // Passing the Service as the Context ties the notification to this service's package.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, CHANNEL_ID);
        builder.setContentText(tickerText)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setCategory(Notification.CATEGORY_SERVICE);
        Notification notification = builder.build();
        //使用startForeground方法来显示这个通知
        service.startForeground(1, notification);
        // After 2000 ms on the main thread, stopForeground(true) drops foreground state and
        // removes the notification. It does not stop the service.
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                service.stopForeground(true);
            }
        }, 2000);
    }

    /**
     * Requires API 26; the only caller here runs it under that version check. It returns the ID it
     * was given so the caller can hand it to the Builder.
     */
    public static String createNotificationChannel(Context context, String channelID, String channelNAME) {
        // With IMPORTANCE_NONE, notifications posted on this channel are not shown to the user.
        NotificationChannel channel = new NotificationChannel(channelID, channelNAME, NotificationManager.IMPORTANCE_NONE);
        channel.setLightColor(Color.BLUE);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager service = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        service.createNotificationChannel(channel);
        return channelID;
    }
}
