/*
 * Started service that routes an incoming call, passed as a VoipInfo under "talkInfo", to the
 * matching answer screen. onStartCommand hands the intent to dealGeTuiCall, which drops a null
 * intent or payload. gotoVoipActivity then returns early if a call is in progress or
 * IntercomSocketManager reports an answer as already started. Otherwise it stores the VoipInfo on
 * VoipApplication, opens one of three activities and starts the ring. Unlike PollingService, it
 * never touches the socket connection.
 */
package com.galsatix.jsvoip.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.galsatix.jsvoip.application.VoipApplication;
import com.galsatix.jsvoip.ui.VoipMusicType;
import com.galsatix.jsvoip.ui.property.SeatCallOwnerActivity;
import com.galsatix.jsvoip.ui.talkback2.AnswerActivity;
import com.galsatix.jsvoip.utils.IntercomSocketManager;

import entity.VoipInfo;

import util.L;
import util.MyLifecycleHandler;
import util.ShowTipUtil;
import util.StringUtils;
import util.SystemUtils;

public class TalkService extends Service {

    @Override
    public void onCreate() {
        L.d("http", "进入talkback2 onCreate ** ");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        dealGeTuiCall(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    private void dealGeTuiCall(Intent intent) {
        if (intent == null) {
            L.d("http", "进入talkback2 dealGeTuiCall ** " + "intent = null");
            return;
        }

        VoipInfo voipInfo = (VoipInfo) intent.getSerializableExtra("talkInfo");
        if (voipInfo == null) {
            L.d("http", "进入talkback2 dealGeTuiCall ** " + "voipInfo = null");
            return;
        }

        // Only logs whether the app is in the background; this value does not affect which path is
        // taken.
        ShowTipUtil.sendLog(TalkService.this, "gotoVoipActivity isBackgroundNew = " + SystemUtils.isBackgroundNew(TalkService.this));
        gotoVoipActivity(voipInfo);
    }

    /**
     * Assumes a non-null voipInfo, which dealGeTuiCall checks before calling.
     */
    private void gotoVoipActivity(VoipInfo voipInfo) {
        ShowTipUtil.sendLog(TalkService.this, "gotoVoipActivity isTalking = " + VoipApplication.getInstance().isTalking());
        L.d("http", "gotoVoipActivity ** version = " + voipInfo.getVersion());

        // isTalking is read again after the log line above, and the decision uses this second
        // read.
        boolean isTalking = VoipApplication.getInstance().isTalking();
        if (isTalking) {
            return;
        }

        if (!IntercomSocketManager.getInstance().isHasStartedAnswer()) {
            VoipApplication.getInstance().setVoipInfo(voipInfo);

            // A match in either eventType or eventCode selects the seat call screen. For example,
            // any other eventType combined with eventCode SEAT_CALL_APP still opens
            // SeatCallOwnerActivity, and this check takes priority over the version check below.
            if (StringUtils.isEquals(voipInfo.getEventType(), "SEAT_CALL_APP") || StringUtils.isEquals(voipInfo.getEventCode(), "SEAT_CALL_APP")) {
                Intent activity = new Intent(TalkService.this, SeatCallOwnerActivity.class);
                activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.putExtra("talkInfo", voipInfo);

                L.d("http", "进入talkback2 SeatCallOwnerActivity **** " + "startActivity=" + JSON.toJSONString(voipInfo));
                startActivity(activity);
            } else {
                // Only the exact string V2.0.0 selects the talkback2 screen. Any other version,
                // such as V2.0.1, falls through to the older talkback AnswerActivity.
                if (StringUtils.isEquals(voipInfo.getVersion(), "V2.0.0")) {
                    Intent answerActivity = new Intent(TalkService.this, AnswerActivity.class);
                    answerActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    answerActivity.putExtra("talkInfo", voipInfo);

                    ShowTipUtil.sendLog(TalkService.this, "进入talkback2 AnswerActivity **** " + JSON.toJSONString(voipInfo));
                    startActivity(answerActivity);
                } else {
                    // Fully qualified because the imported AnswerActivity is the talkback2 one.
                    Intent answerActivity = new Intent(TalkService.this, com.galsatix.jsvoip.ui.talkback.AnswerActivity.class);
                    answerActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    answerActivity.putExtra("talkInfo", voipInfo);

                    ShowTipUtil.sendLog(TalkService.this, "TalkService 跳到VOIP界面 " + JSON.toJSONString(voipInfo));
                    startActivity(answerActivity);
                }
            }

            // The ring starts after whichever of the three screens was launched.
            VoipApplication.getInstance().doVoipMusic(VoipMusicType.play);
            if (!MyLifecycleHandler.isApplicationInForeground()) {
                // When the app is not in the foreground, the call is recorded under
                // JSH_GATEKEEPER_VISITOR_CALL on every branch, seat calls included, and the
                // answer-started flag is then set back to false.
                VoipApplication.getInstance().addVoipInfo("JSH_GATEKEEPER_VISITOR_CALL", voipInfo);
                IntercomSocketManager.getInstance().setHasStartedAnswer(false);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
