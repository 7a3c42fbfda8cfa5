package com.galsatix.jspushlibrary.getuipush.pushLogic;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.galsatix.jspushlibrary.R;
import com.galsatix.jspushlibrary.getuipush.ResquestBean.UserBindCidRequest;
import com.orhanobut.logger.Logger;

import config.UserConfig;

import net.HttpUrl;
import net.ParamsUtil;
import net.melsatia.ILogicCallBack;
import net.exception.ExceptionHandler;
import net.exception.ResponeThrowable;
import net.torvirio.rx.BaseObserver;
import net.torvirio.rx.RxRestClient;
import net.util.FastJsonTools;

import util.L;
import util.Rom;

import widget.LoadingProgressDialog;

/**
 * 个推绑定
 */

public class BindCIDRequest {

    /**
     * Shared by every call and reset by each bindCid, so overlapping binds share one retry budget.
     */
    private static int queryCount ;

    public static void bindCid(final Activity activity, final String clientId, final ILogicCallBack<String> callBack){
        final String alias = "jsh" + UserConfig.getUserId(activity);
        Log.e("http","别名alias = "+alias);
        String sound = "shake_stop_voice";
        Log.e("http","sound名称 = "+sound);
        // On EMUI this becomes "HUAWEI" and no local channel is created, so the server receives
        // "HUAWEI" as the channel.
        String channelId = "high_custom_1"; //通道
        Log.e("http","通道channelId = "+channelId);
        JPushInterface.setAlias(activity.getApplicationContext(), 0, alias); //设置别名
        boolean emui_tag = Rom.isEmui();
        if (emui_tag){
            L.e("http","华为手机不设置推送通道:");
            channelId = "HUAWEI";
            L.e("http","bindCid 华为手机清除channel_Id  notificationChannel="+channelId);
        }else {
            initChannel(activity,channelId);
        }
        queryCount = 0;
        L.e("http","是否是华为手机:"+emui_tag);
        final UserBindCidRequest request = new UserBindCidRequest ();
        request.setUserId(UserConfig.getUserId(activity));
        request.setClientId(clientId);
        request.setAlias(alias);
        request.setSound(sound);
        request.setNotificationChannel(channelId);
        // Common params are added after the fields are set and before the request is serialized.
        ParamsUtil.commonParams(activity,request);
        L.d("http","bindCid 参数" +new Gson().toJson(request));
        postConnection(activity, request, callBack);
    }


    /**
     * 初始化推送渠道
     */
    public static void initChannel(final Context mContext,final String channelId) {
        // The raw sound "shake_stop_voice" is attached only if that resource exists.
        createChannel(mContext, channelId,
                "来访事件",
                NotificationManager.IMPORTANCE_HIGH,
                "捷生活访客来访通知.",
                "shake_stop_voice");

        // 清除角标
        JPushInterface.setBadgeNumber(mContext, 0);

        // 设置这个通知显示的最新条数
        JPushInterface.setLatestNotificationNumber(mContext, 3);

        BasicPushNotificationBuilder builder =
                new BasicPushNotificationBuilder(mContext);
        builder.statusBarDrawable = R.drawable.ic_launcher;
        builder.notificationFlags =
                Notification.FLAG_AUTO_CANCEL |
                        Notification.FLAG_SHOW_LIGHTS;  // 设置为自动消失、显示灯光
        builder.notificationDefaults =
                Notification.DEFAULT_SOUND|
                        Notification.DEFAULT_VIBRATE|
                        Notification.DEFAULT_LIGHTS; // 设置为铃声、灯光、震动效果

        // Registered as builder id 1, so only pushes that name builder 1 use these flags and
        // defaults.
        JPushInterface.setPushNotificationBuilder(1, builder);
        return;
    }
    /**
     * 创建一个频道
     *
     * @param context
     * @param channelID       频道ID
     * @param channelNAME     频道NAME
     * @param level           频道优先级
     * @param des             频道简介 默认为null
     * @param soundUriName    频道的铃声id eg:mylog
     */
    public static void createChannel(Context context, String channelID, String channelNAME, int level,String des,String soundUriName) {
        // Notification channels exist only from API 26, so older devices skip all of this.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notifyManager == null) return;
        NotificationChannel channel = notifyManager.getNotificationChannel(channelID);
        // An existing channel is left as is, so a new name, level or sound here does not reach
        // devices where the channel already exists.
        if (channel == null) {
            channel = new NotificationChannel(channelID, channelNAME, level);
            // 如果描述不存在，则不设置
            if (!TextUtils.isEmpty(des)) {
                channel.setDescription(des);
            }
            // soundUri不存在，则不设置
            Uri uri = findUri(context, soundUriName);
            if (uri != null) {
                channel.setSound(uri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            }
            notifyManager.createNotificationChannel(channel);
            Log.e("http",  "channel: [" + channelID + "] is create. ");
        } else {
            Log.w("http",  "channel: [" + channelID + "] is already exists");
        }
    }

    /**
     * 通过资源名称找到声音
     *
     * @param context
     * @param soundName
     * @return
     */
    private static Uri findUri(Context context, String soundName) {
        try {
            if (!TextUtils.isEmpty(soundName)) {// 获得铃声地址的方法
                // getIdentifier returns 0 when no raw resource has this name, and then no uri is
                // returned.
                int resouceId = context.getResources().getIdentifier(
                        soundName,
                        "raw",
                        context.getPackageName());
                if (resouceId != 0) {
                    Uri mUri = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + soundName);
                    Log.d("http",  "found sound uri:" + mUri);
                    return mUri;
                } else {
                    Log.w("http",  "not found sound:" + soundName);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }


    private static void postConnection(final Context activity,final UserBindCidRequest request, final ILogicCallBack<String> callBack) {

        RxRestClient.builder()
                .raw(new Gson().toJson(request))
                .url(HttpUrl.jwg_user_bind_cid)
                .loader(activity,new LoadingProgressDialog(activity))
                .build()
                .post().subscribe(new BaseObserver<String>() {
            @Override
            public void onSuccess(String response) {
                Logger.e("HTTP_LOGIN 请求成功：" + response);
                try {
                    String data = FastJsonTools.getObjJsonFromBaseResponse(response);
                    String  userData = FastJsonTools.createJsonBean(data, String.class);
                    if(callBack!=null){
                        callBack.finishEnd(userData);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if(callBack!=null){
                        callBack.errorEnd(ExceptionHandler.handlerException(e));
                    }
                }
            }

            @Override
            public void onFailure(ResponeThrowable throwable) {
                Logger.e("HTTP_LOGIN 请求失败 code:" + throwable.getCode() + "\nmessage:" + throwable.getMessage());
                // 失败时最多重试4次，每次间隔1秒
                if(queryCount < 4){
                    L.d("http","网络异常  绑定 个推CID  第"+queryCount+"次失败");
                    queryCount ++;
                    // This Handler binds to the looper of the thread running onFailure, so the
                    // retry runs on that thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            postConnection(activity,request,callBack);
                        }
                    },1000);
                }else {
                    if(callBack!=null){
                        callBack.errorEnd(throwable);
                    }
                }
            }
        });
    }

}
