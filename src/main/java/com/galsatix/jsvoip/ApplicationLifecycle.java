/*
 * Counts started activities to tell when the app moves to the foreground or the background. On
 * each of those changes it broadcasts ACTION_FRONT_DESK or ACTION_BACK_DESK, and it starts or
 * stops WindowShowService. On every activity resume it waits one second, then drains the pending
 * call entries that VoipApplication keeps in voipInfoMap. For each entry it launches the answer
 * screen that matches the key, then clears the map. When nothing is pending and the resumed screen
 * is not an answer screen, it asks VoipApplication to stop the ringtone. VoipApplication.onCreate
 * registers it, passing the application itself as the context.
 */
package com.galsatix.jsvoip;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.galsatix.jsvoip.application.VoipApplication;
import com.galsatix.jsvoip.service.WindowShowService;
import com.galsatix.jsvoip.ui.VOIPVideoCallActivity;
import com.galsatix.jsvoip.ui.VoipMusicType;
import com.galsatix.jsvoip.ui.property.SeatCallOwnerActivity;
import com.galsatix.jsvoip.ui.talkback.TalkVideoActivity;
import com.galsatix.jsvoip.ui.talkback2.AnswerActivity;

import config.UserConfig;

import entity.VoipInfo;

import java.util.Map;

import util.L;
import util.MainHandler;
import util.ShowTipUtil;
import util.StringUtils;

public class ApplicationLifecycle implements Application.ActivityLifecycleCallbacks {

    private Context context;
    /**
     * Number of activities between onStart and onStop. Zero means the app is in the background, so
     * only the step from 0 to 1 or from 1 to 0 marks a change of state.
     */
    private int started = 0;

    public ApplicationLifecycle(Context context) {
        this.context = context;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The pre-increment makes only the first start (0 to 1) run the foreground work. A second
        // visible activity (1 to 2) skips it.
        if (++started == 1) {
            Log.e("cxd", "应用在前台了！！！");
            Intent intent = new Intent(BroadcastAction.ACTION_FRONT_DESK);
            context.sendBroadcast(intent);

            // The talking flag is read from the persisted UserConfig value, not from
            // VoipApplication.isTalking. The floating window service is started only when that
            // flag is true and the returning screen is not TalkVideoActivity.
            boolean isTalking = UserConfig.getIsTalking(context);
            if (isTalking && !(activity instanceof TalkVideoActivity)) {
                if (context != null) {
                    Intent windowServiceIntent = new Intent(activity, WindowShowService.class);
                    activity.startService(windowServiceIntent);
                }
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        L.d("getui_test", "onActivityResumed --- onResume --- == " + activity.getLocalClassName());
        // The pending-call check runs 1000 ms after the resume, on the main handler. The captured
        // activity is still the context for any launch made then.
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, VoipInfo> voipInfoMap = VoipApplication.getInstance().getVoipInfoMap();
                if (voipInfoMap.size() > 0) {
                    for (Map.Entry<String, VoipInfo> entry : voipInfoMap.entrySet()) {
                        L.d("getui_test", "遍历 key == " + entry.getKey());
                        // The gatekeeper key chooses among three screens. Event type SEAT_CALL_APP
                        // opens SeatCallOwnerActivity. Otherwise version V2.0.0 opens the
                        // talkback2 AnswerActivity, and any other version opens the talkback
                        // AnswerActivity.
                        if (StringUtils.isEquals("JSH_GATEKEEPER_VISITOR_CALL", entry.getKey())) {
                            if (StringUtils.isEquals(entry.getValue().getEventType(), "SEAT_CALL_APP")) {
                                Intent intent = new Intent(activity, SeatCallOwnerActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("talkInfo", entry.getValue());
                                activity.startActivity(intent);
                            } else {
                                if (StringUtils.isEquals(entry.getValue().getVersion(), "V2.0.0")) {
                                    gotoLotActivity(activity, AnswerActivity.class, entry.getValue());
                                } else {
                                    gotoLotActivity(activity, com.galsatix.jsvoip.ui.talkback.AnswerActivity.class, entry.getValue());
                                }
                            }
                        } else if (StringUtils.isEquals("VOIP", entry.getKey())) {
                            gotoLotActivity(activity, com.galsatix.jsvoip.ui.voip.AnswerActivity.class, entry.getValue());
                        } else if (StringUtils.isEquals("VOIP_OLD", entry.getKey())) {
                            gotoVoipCallActivity(activity, entry.getValue());
                        } else if (StringUtils.isEquals("APPLET_CALL_OWNER", entry.getKey())) {
                            // This branch uses the same talkback2 AnswerActivity as V2.0.0
                            // gatekeeper calls. It is the only branch that adds the isWxCall
                            // extra.
                            Intent intent = new Intent(activity, AnswerActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("talkInfo", entry.getValue());
                            intent.putExtra("isWxCall", true);
                            activity.startActivity(intent);
                        }
                    }
                    // The map is cleared only after the loop. Each entry seen is therefore acted
                    // on at most once, and a key that matches no branch is dropped without a
                    // launch.
                    voipInfoMap.clear();
                    L.d("getui_test", "onActivityResumed --- voipInfoMap.size --- == " + voipInfoMap.size());
                } else {
                    // With nothing pending, the ringtone is stopped unless the resumed screen is
                    // one of the four answer screens. Resuming an answer screen leaves the music
                    // as it is.
                    if (!(activity instanceof com.galsatix.jsvoip.ui.talkback.AnswerActivity || activity instanceof com.galsatix.jsvoip.ui.voip.AnswerActivity || activity instanceof AnswerActivity || activity instanceof SeatCallOwnerActivity)) {
                        L.d("getui_test", "onActivityResumed --- onResume --- 11111 +++++ ");
                        VoipApplication.getInstance().doVoipMusic(VoipMusicType.stop);
                    }
                }
            }
        }, 1000);
    }

    /**
     * Common launcher for the AnswerActivity variants. It sets FLAG_ACTIVITY_NEW_TASK, because the
     * launch comes from a delayed task, and sends a log line through ShowTipUtil before starting.
     */
    private void gotoLotActivity(Activity activity, Class aClass, VoipInfo voipInfo) {
        Intent intent = new Intent(activity, aClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("talkInfo", voipInfo);
        ShowTipUtil.sendLog(activity, "ApplicationLifecycle gotoLotActivity =====" + " >>>>> ");
        activity.startActivity(intent);
    }

    /**
     * The old VOIP path puts the info in a Bundle as a Serializable under VOIP_INFO, not under the
     * talkInfo extra the other screens receive.
     */
    private void gotoVoipCallActivity(Activity activity, VoipInfo voipInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("VOIP_INFO", voipInfo);
        Intent intent = new Intent(activity, VOIPVideoCallActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Only the last stop (1 to 0) counts as going to the background. The window service is
        // then stopped whether or not a talk is marked active.
        if (--started == 0) {
            Log.e("cxx", "应用在后台了！！！");

            Intent intent = new Intent(BroadcastAction.ACTION_BACK_DESK);
            context.sendBroadcast(intent);

            if (activity != null) {
                Intent windowServiceIntent = new Intent(activity, WindowShowService.class);
                activity.stopService(windowServiceIntent);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
