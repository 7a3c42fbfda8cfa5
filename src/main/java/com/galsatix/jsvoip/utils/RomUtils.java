package com.galsatix.jsvoip.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 悬浮窗权限的检查与申请
 */
public class RomUtils {

    public static final int REQUEST_CODE_FLOAT_WINDOW = 0x1F01;

    private static OnSuspensionPermissionListener permissionListener;

    /**
     * 是否已有悬浮窗权限；6.0以下安装时即授予
     */
    public static boolean checkFloatWindowPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    /**
     * 打开系统的悬浮窗授权页，用户返回后回调 listener.onPermissionGranted()，由调用方再检查授权结果
     */
    public static void applyPermission(Context context, OnSuspensionPermissionListener listener) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (listener != null) {
                listener.onPermissionGranted();
            }
            return;
        }
        permissionListener = listener;
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_FLOAT_WINDOW);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 在授权页返回的 Activity.onActivityResult 中调用
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_FLOAT_WINDOW && permissionListener != null) {
            OnSuspensionPermissionListener listener = permissionListener;
            permissionListener = null;
            listener.onPermissionGranted();
        }
    }

    public interface OnSuspensionPermissionListener {
        void onPermissionGranted();
    }
}
