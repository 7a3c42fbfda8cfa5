/*
 * Shows a single "you are offline" prompt on the top activity when the user still has a stored
 * user id and token. A static flag keeps a second prompt from opening while one is visible. The
 * flag is cleared on dismissal. Confirming the prompt logs an analytics event, posts two
 * "loginOut" EventBus events and opens the login screen by explicit component name.
 */
package widget;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;

import base.BaseEventbusBean;

import com.example.jslifelibary.R;
import com.galsatix.jslifemodule.common.OfflineEvent;

import config.UserConfig;
import config.YouMengEvents;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import util.L;
import util.StringUtils;

public class UserOfflineDialog {

    /**
     * Shared by every caller in the process; it is set before the dialog is shown and cleared by
     * both the positive button and the dismiss listener.
     */
    private static boolean isShow;// 避免出现多个弹出框

    public static void offlineDialogShow(final Activity activity, String activityName) {

        L.d("getui_test","\nactivityName: " + activityName + " ; activity: " + activity);
        L.d("getui_test","isTopActivity: " + isTopActivity(activity, activityName)
                + " ; dialog已经显示？ isShow: " + isShow);
        L.d("getui_test","userId: " + UserConfig.getUserId(activity)
                + " ; userToken: " + UserConfig.getUserToken(activity));

        // All four conditions must hold: no prompt already open, the caller's activity on top, and
        // a non-empty user id and a non-empty token.
        boolean shouldShow = !isShow// 判断dialog是否已经显示
                && isTopActivity(activity, activityName)// 判断是否处于顶层界面
                && StringUtils.isNotEmpty(UserConfig.getUserId(activity))// 判断是否已经登录
                && StringUtils.isNotEmpty(UserConfig.getUserToken(activity));
        if (shouldShow) {

            // Set before building the dialog so that a second call arriving before the dismissal
            // finds the flag already true and shows nothing.
            isShow = true;
            JSCommonDialog.Builder builder = new JSCommonDialog.Builder(activity);
            builder.setTitle(R.string.string_offline_title);
            builder.setMessage(R.string.string_offline_content);
            builder.setMessageGravity(Gravity.NO_GRAVITY);
            builder.setPositiveButton(R.string.string_offline_positive_text,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            isShow = false;
                            //退出登录
                            goLogin(activity);
                        }
                    });

            JSCommonDialog dialog = builder.create();
            // Covers every way the dialog can close, including the dismiss() call in the positive
            // button, so the flag cannot stay true after the dialog is gone.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    isShow = false;
                }
            });
            dialog.show();
        }
    }

    public static boolean isTopActivity(Context context, String activityName) {
        boolean isTop = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Reads only the frontmost task; topActivityName stays empty when the list is null or
        // empty.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        String topActivityName = "";
        if (list != null && !list.isEmpty()) {
            ActivityManager.RunningTaskInfo runningTaskInfo = list.get(0);
            topActivityName = runningTaskInfo.topActivity.getClassName();
        }
        // This is a substring match on the full class name, so passing "MainActivity" matches a
        // class such as "a.b.MainActivity".
        if (topActivityName.contains(activityName)) {
            isTop = true;
        }
        return isTop;
    }

    /**
     * Each "loginOut" event goes out before the login activity starts, so subscribers can clear
     * session state first.
     */
    private static void goLogin(final Activity activity) {
        YouMengEvents.youMengOnEvent(activity, "online_off_01");
        EventBus.getDefault().post(new OfflineEvent("loginOut"));
        EventBus.getDefault().post(new BaseEventbusBean<String>("loginOut", ""));
        Intent intent = new Intent();
        intent.setClassName("com.galsatix.cylario",
                "com.galsatix.cylario.activity.userinfo.LoginMainActivity");
        activity.startActivity(intent);
    }
}
