package util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.util.List;
import java.util.UUID;

import entity.MobileInfo;

/**
 * Device and window helpers.
 */
public class SystemUtils {

    private static final String TAG = "SystemUtils";

    /**
     * IMEI, IMSI, phone number, OS version and operator of the device. Values the system refuses
     * to give (no READ_PHONE_STATE, or Android 10+ for the identifiers) are left empty.
     */
    public static MobileInfo getPhoneInfo(Context context) {
        MobileInfo info = new MobileInfo();
        info.setSysVersion(Build.VERSION.RELEASE);
        info.setMobileImei("");
        info.setMobileImsi("");
        info.setMobileNum1("");
        info.setCompanyName("");
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return info;
        }
        info.setCompanyName(StringUtils.nullStringToDefault(tm.getNetworkOperatorName()));
        try {
            info.setMobileImei(StringUtils.nullStringToDefault(tm.getDeviceId()));
            info.setMobileImsi(StringUtils.nullStringToDefault(tm.getSubscriberId()));
            info.setMobileNum1(StringUtils.nullStringToDefault(tm.getLine1Number()));
        } catch (SecurityException e) {
            L.w(TAG, "phone identifiers not readable: " + e.getMessage());
        }
        return info;
    }

    /**
     * A new random id, without dashes.
     */
    public static String getUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * True while a call is ringing or in progress.
     */
    public static boolean getPhoneCalling(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return false;
        }
        try {
            return tm.getCallState() != TelephonyManager.CALL_STATE_IDLE;
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Hides the soft keyboard opened for the window of this view.
     */
    public static void hideKeyBoardByView(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Lets the activity's content draw under a transparent status bar.
     */
    public static void fullScreen(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * When the soft keyboard covers scrollToView, scrolls root up so scrollToView sits just above
     * the keyboard; scrolls back when the keyboard goes.
     */
    public static void autoScrollView(final View root, final View scrollToView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                int invisibleHeight = root.getRootView().getHeight() - rect.bottom;
                if (invisibleHeight > root.getRootView().getHeight() / 4) {
                    int[] location = new int[2];
                    scrollToView.getLocationInWindow(location);
                    int scrollHeight = location[1] + scrollToView.getHeight() - rect.bottom;
                    if (scrollHeight > 0) {
                        root.scrollTo(0, root.getScrollY() + scrollHeight);
                    }
                } else {
                    root.scrollTo(0, 0);
                }
            }
        });
    }

    /**
     * True when no activity of this app is in the foreground.
     */
    public static boolean isBackgroundNew(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }

    /**
     * True when an activity of the given class is at the bottom or top of one of this app's tasks.
     */
    public static boolean isActivityAlive(Context context, String activityClassName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        if (tasks == null) {
            return false;
        }
        for (ActivityManager.AppTask task : tasks) {
            try {
                ActivityManager.RecentTaskInfo info = task.getTaskInfo();
                if (matches(info.baseActivity, activityClassName) || matches(info.topActivity, activityClassName)) {
                    return true;
                }
            } catch (IllegalArgumentException e) {
                // the task went away meanwhile
            }
        }
        return false;
    }

    private static boolean matches(ComponentName name, String className) {
        return name != null && name.getClassName().equals(className);
    }

    /**
     * versionName of this app, "" when unknown.
     */
    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return StringUtils.nullStringToDefault(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Logs the model, maker and OS of the device.
     */
    public static void showDeviceInfo() {
        L.d(TAG, "device: " + Build.MANUFACTURER + " " + Build.MODEL + ", brand " + Build.BRAND
                + ", Android " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")");
    }
}
