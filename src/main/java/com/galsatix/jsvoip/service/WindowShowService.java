/*
 * Shows WindowUtil's permission window while a video call is in progress on devices below Android
 * O, passing along the EVENT_FROM extra, and removes the window when destroyed. When WindowUtil
 * asks for the permission dialog, a local "window_broad_cast" broadcast is sent for a receiver to
 * act on.
 */
package com.galsatix.jsvoip.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galsatix.jsvoip.utils.WindowUtil;

import config.UserConfig;

public class WindowShowService extends Service implements WindowUtil.OnPermissionListener {
    /**
     * Extra naming the event that started the service; forwarded to showPermissionWindow, null
     * when the intent is missing.
     */
    public static final String EVENT_FROM = "EVENT_FROM";

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("cxd", "WindowShowService onStartCommand -------->>>>>>>>");
        //是否正在视频通话
        if (UserConfig.getIsTalking(this) && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // 服务被系统重启时intent可能为空
            String fromEvent = intent != null ? intent.getStringExtra(EVENT_FROM) : null;
            WindowUtil.getInstance().showPermissionWindow(this, fromEvent, this);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("cxd", "WindowShowService onDestroy -------->>>>>>>>");
        WindowUtil.getInstance().dismissWindow();
    }

    @Override
    public void showPermissionDialog() {
        //发送广播
        LocalBroadcastManager
                .getInstance(this)
                .sendBroadcast(new Intent("window_broad_cast"));
    }
}
