package com.galsatix.jsvoip.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.galsatix.jsvoip.application.VoipApplication;
import com.galsatix.jsvoip.ui.property.PropertyTalkActivity;
import com.galsatix.jsvoip.widget.OnViewClickCallback;
import com.galsatix.jsvoip.widget.RelativeLayoutView;

import util.ScreenUtils;

/**
 * 通话退到后台时的视频悬浮窗(Android 8.0 以下)。
 * 点击悬浮窗回到发起它的通话页面：EVENT_FROM 为 "V1.0" 回 talkback，"V2.0"/"wxTalk" 回 talkback2，
 * "Property" 回物业通话，未指明时回 voip 通话页。
 */
public class WindowUtil {

    private static volatile WindowUtil instance;

    private WindowManager windowManager;
    private RelativeLayoutView windowView;

    private WindowUtil() {
    }

    public static WindowUtil getInstance() {
        if (instance == null) {
            synchronized (WindowUtil.class) {
                if (instance == null) {
                    instance = new WindowUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 有悬浮窗权限时显示悬浮窗，否则交给 listener 提示用户授权
     */
    public void showPermissionWindow(Context context, String fromEvent, OnPermissionListener listener) {
        if (RomUtils.checkFloatWindowPermission(context)) {
            showWindow(context.getApplicationContext(), fromEvent);
        } else if (listener != null) {
            listener.showPermissionDialog();
        }
    }

    private void showWindow(final Context context, final String fromEvent) {
        if (windowView != null) {
            return;
        }
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowView = new RelativeLayoutView(context);
        final boolean isWxCall = "wxTalk".equals(fromEvent);
        if (!isWxCall) {
            // 把对讲视频切到悬浮窗里的surface上
            final SurfaceView surfaceView = new SurfaceView(context);
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    VoipApplication.getInstance().resetSurfaceView(surfaceView);
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                }
            });
            windowView.addView(surfaceView, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        windowView.setOnViewClickCallback(new OnViewClickCallback() {
            @Override
            public void clickBack() {
                dismissWindow();
                backToTalk(context, fromEvent);
            }
        });

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.TOP | Gravity.END;
        params.width = ScreenUtils.dip2px(context, 125);
        params.height = ScreenUtils.dip2px(context, 187);
        params.y = ScreenUtils.dip2px(context, 100);
        windowManager.addView(windowView, params);
    }

    private void backToTalk(Context context, String fromEvent) {
        if ("V1.0".equals(fromEvent)) {
            com.galsatix.jsvoip.ui.talkback.TalkVideoActivity.start(context);
        } else if ("V2.0".equals(fromEvent)) {
            com.galsatix.jsvoip.ui.talkback2.TalkVideoActivity.start(context, false);
        } else if ("wxTalk".equals(fromEvent)) {
            com.galsatix.jsvoip.ui.talkback2.TalkVideoActivity.start(context, true);
        } else if ("Property".equals(fromEvent)) {
            PropertyTalkActivity.start(context);
        } else {
            com.galsatix.jsvoip.ui.voip.TalkVideoActivity.start(context);
        }
    }

    /**
     * 关闭悬浮窗
     */
    public void dismissWindow() {
        if (windowView != null && windowManager != null) {
            windowManager.removeView(windowView);
        }
        windowView = null;
    }

    public interface OnPermissionListener {
        void showPermissionDialog();
    }
}
