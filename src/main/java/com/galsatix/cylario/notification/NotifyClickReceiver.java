/*
 * Handles notification-click broadcasts that carry a call's VoipInfo and raw push message.
 * onReceive accepts only its own action string and passes the extras to parsePushMsg. parsePushMsg
 * uses isRun to check whether any running task belongs to the app. If none does and the event code
 * is one of the three call types, it launches the app instead of continuing. Otherwise it starts
 * the service that matches the event code, passing on the same extras.
 */
package com.galsatix.cylario.notification;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.jsvoip.service.PollingService;
import com.galsatix.jsvoip.service.TalkService;
import com.galsatix.jsvoip.service.VoipService;

import entity.VoipInfo;

import java.util.List;

import util.L;
import util.StringUtils;

public class NotifyClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.e("NotifyClickReceiver", "接收到通知栏点击广播:" + action);
        // Broadcasts with any other action are logged and then ignored.
        if (action.equals("com.galsatix.cylario.notification.NotifyClickReceiver")) {
            // Reads the "talkInfo" key, one of the two keys under which NotificationVoipManager
            // stores the VoipInfo.
            VoipInfo voipInfo = (VoipInfo) intent.getSerializableExtra("talkInfo");
            String data = intent.getStringExtra("PUSH_MSG");
            parsePushMsg(context, data, voipInfo);
        }
    }

    private void parsePushMsg(Context context, String data, VoipInfo voipInfo) {
        // Any exception on this path is printed and swallowed, so the broadcast ends without
        // starting anything.
        try {
            if (!isRun(context)) {
                if (StringUtils.isEquals(voipInfo.getEventCode(), "VOIP") ||//VoipService
                        StringUtils.isEquals(voipInfo.getEventCode(), "JSH_GATEKEEPER_VISITOR_CALL") || //访客对讲
                        StringUtils.isEquals(voipInfo.getEventCode(), "APPLET_CALL_OWNER")) {//PollingService
                    //启动
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.galsatix.cylario");
                    // Opens the app's launcher activity. Returning right after means no service is
                    // started and the push data is not forwarded.
                    context.startActivity(intent);
                    L.d("TAG", "捷生活离线，已开启启动应用指令...->" + " ");
                    return;
                }
            }
            // Each event code sets both an explicit class and a matching action. An unmatched code
            // leaves the Intent with neither.
            Intent mintent = new Intent();
            /*关键词VOIP: 通知到 VoipService */
            if (StringUtils.isEquals(voipInfo.getEventCode(), "VOIP")) {//VoipService
                mintent.setClass(context, VoipService.class);
                mintent.setAction("com.galsatix.jsvoip.service.VoipService");
            } else if (StringUtils.isEquals(voipInfo.getEventCode(), "JSH_GATEKEEPER_VISITOR_CALL")) {//访客对讲
                mintent.setClass(GlobalApplication.getInstance().getApplicationContext(), TalkService.class);
                mintent.setAction("com.galsatix.jsvoip.service.TalkService");
            } else if (StringUtils.isEquals(voipInfo.getEventCode(), "APPLET_CALL_OWNER")) {//PollingService
                mintent.setClass(GlobalApplication.getInstance().getApplicationContext(), PollingService.class);
                mintent.setAction("com.galsatix.jsvoip.service.PollingService");
            }

            mintent.putExtra("VOIP_INFO", voipInfo);
            mintent.putExtra("talkInfo", voipInfo);
            mintent.putExtra("PUSH_MSG", data);
            context.startService(mintent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * True if the top or base activity of any of the first 100 running tasks belongs to
     * com.galsatix.cylario.
     */
    public boolean isRun(Context context) {
        boolean isAppRunning = false;
        //获取当前活动任务管理器
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at 100 tasks at most. Since Android 5.0, this call returns only the caller's own
        // tasks.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo info : list) {
            // Matches if either the top or the base activity is from the app. The loop stops at
            // the first match.
            if (info.topActivity.getPackageName().equals("com.galsatix.cylario")
                    || info.baseActivity.getPackageName().equals("com.galsatix.cylario")) {
                isAppRunning = true;
                Log.i("ActivityService isRun()", info.topActivity.getPackageName() + " info.baseActivity.getPackageName()=" + info.baseActivity.getPackageName());
                break;
            }
        }
        Log.i("ActivityService isRun()", "com.ad 程序  ...isAppRunning......" + isAppRunning);
        return isAppRunning;
    }
}
