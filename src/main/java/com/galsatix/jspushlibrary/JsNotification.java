package com.galsatix.jspushlibrary;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import config.AppConfig;

import entity.VoipInfo;

import util.L;
import util.StringUtils;

/**
 * Static helpers that post a notification whose tap starts a service, sends a broadcast or opens
 * an activity.
 */
public class JsNotification {
    /**
     * 发送通知 -> 启动服务
     */
    public static void sendNotificationToService(Context context, String title, String message, Intent intent) {

        // A time-based request code gives each notification its own PendingIntent, so a tap
        // delivers the extras that notification was created with.
        PendingIntent pIntent = PendingIntent.getService(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);//切记这里最后一个参数设置为 PendingIntent.FLAG_UPDATE_CURRENT,不然无法传递数据

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                .bigText(message);
        // No channel is created here, so from API 26 this posts only if a channel with id "捷生活"
        // already exists.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "捷生活")
                .setStyle(bigTextStyle)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(R.drawable.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.push))
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setTicker(title)//通知首次出现在通知栏，带上升动画效果的
                .setWhen(System.currentTimeMillis())//通知产生的时间，会在通知信息里显示，一般是系统获取到的时间   可修改
                .setDefaults(Notification.DEFAULT_ALL)//向通知添加声音、闪灯和振动效果
                .setContentIntent(pIntent);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notice = mBuilder.build();

        // The id is the low 32 bits of the current millis, so each call adds a notification rather
        // than replacing one; two calls in the same millisecond share an id and the second
        // replaces the first.
        manager.notify(new Long(System.currentTimeMillis()).intValue(), notice);
    }

    /**
     * 发送通知 -> 按事件类型启动对应服务
     */
    public static void sendNotificationService(Context context, VoipInfo info, String PUSH_MSG, String title, String message) {
        Intent intent = new Intent();
        // The event code picks the target service; any other code leaves the intent with no
        // component set.
        if (StringUtils.isEquals(info.getEventCode(), "VOIP")) {
            // VOIP resolves the class in AppConfig.appPackageName, the other two in this context's
            // package.
            intent.setClassName(AppConfig.appPackageName, "com.galsatix.jsvoip.service.VoipService");
        } else if (StringUtils.isEquals(info.getEventCode(), "JSH_GATEKEEPER_VISITOR_CALL")) {
            intent.setClassName(context, "com.galsatix.jsvoip.service.TalkService");
        } else if (StringUtils.isEquals(info.getEventCode(), "APPLET_CALL_OWNER")) {
            intent.setClassName(context, "com.galsatix.jsvoip.service.PollingService");
        }
        // The same object goes under both keys, so the started service finds it whichever key it
        // reads.
        intent.putExtra("VOIP_INFO", info);
        intent.putExtra("talkInfo", info);
        intent.putExtra("PUSH_MSG", PUSH_MSG);
        PendingIntent pIntent = PendingIntent.getService(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);//切记这里最后一个参数设置为 PendingIntent.FLAG_UPDATE_CURRENT,不然无法传递数据
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                .bigText(message);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "捷生活")
                .setStyle(bigTextStyle)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(R.drawable.ic_launcher)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setTicker(title)//通知首次出现在通知栏，带上升动画效果的
                .setWhen(System.currentTimeMillis())//通知产生的时间，会在通知信息里显示，一般是系统获取到的时间   可修改
                .setDefaults(Notification.DEFAULT_ALL)//向通知添加声音、闪灯和振动效果
                .setContentIntent(pIntent);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channel id is the package name; an existing channel keeps the importance it was
            // first created with.
            NotificationChannel channel = new NotificationChannel(context.getPackageName(), "捷生活", NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }
        // Overrides the "捷生活" id given to the builder, so the post uses the channel created just
        // above.
        mBuilder.setChannelId(context.getPackageName());
        Notification notice = mBuilder.build();
        manager.notify(new Long(System.currentTimeMillis()).intValue(), notice);
    }

    /**
     * 发送通知 -> 广播
     */
    public static void sendVoipNotificationToBroadcast(Context context, String title, String message, Intent intent) {

        // FLAG_CANCEL_CURRENT cancels the previous PendingIntent, so only the newest notification
        // from this method still sends its broadcast on tap.
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                .bigText(message);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "捷生活")
                .setStyle(bigTextStyle)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(R.drawable.ic_launcher)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setTicker(title)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pIntent);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(context.getPackageName(), "捷生活", NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }
        mBuilder.setChannelId(context.getPackageName());
        Notification notice = mBuilder.build();

        manager.notify(new Long(System.currentTimeMillis()).intValue(), notice);
    }


    /**
     * Posts a notification that opens an activity on "channel_id", which is created here with high
     * importance and custom vibration.
     */
    public static void sendNotificationToActivity(Context context, String title, String message, Intent intent) {
        L.d("cxd", "sendNotificationToActivity ---- ---- ");

        PendingIntent pIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));//切记这里最后一个参数设置为 PendingIntent.FLAG_UPDATE_CURRENT,不然无法传递数据

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                        .bigText(message);
        // This id matches the channel created below, so no setChannelId call is needed.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context,"channel_id")
                        .setStyle(bigTextStyle)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.push))
                        .setAutoCancel(true)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setTicker(title)//通知首次出现在通知栏，带上升动画效果的
                        .setWhen(System.currentTimeMillis())//通知产生的时间，会在通知信息里显示，一般是系统获取到的时间   可修改
                .setDefaults(Notification.DEFAULT_ALL)//向通知添加声音、闪灯和振动效果
                .setContentIntent(pIntent);


        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O /* 26 */) {

            //创建通知渠道id
            final String channel_id = "channel_id";

            //创建渠道名字
            final String channel_name = "channel_name";

            // Importance, vibration and description apply only when the channel is first created;
            // later edits here leave an existing channel unchanged.
            int importance = NotificationManager.IMPORTANCE_HIGH;

            //创建渠道描述
            String chanel_description = "chanel_description";

            //创建通知渠道对象
            NotificationChannel channel = new NotificationChannel(channel_id, channel_name, importance);
            channel.setDescription(chanel_description);

            //是否启动震动
            boolean enableVibration = true;
            channel.enableVibration(enableVibration);

            //自定义震动模式
            long[] vibrationPattern = {100, 200, 200, 200};
            // Off and on durations in ms: wait 100, vibrate 200, wait 200, vibrate 200.
            channel.setVibrationPattern(vibrationPattern);

            //创建通知渠道
            manager.createNotificationChannel(channel);

        }
        Notification notice = mBuilder.build();

        manager.notify(new Long(System.currentTimeMillis()).intValue(), notice);
    }

}
