/*
 * Started service that turns an incoming call intent into the answer screen. Each start first
 * makes sure the intercom socket is connected, then reads the VoipInfo stored under "talkInfo".
 * Unless a call is already in progress or an answer is already marked as started, it stores the
 * VoipInfo on VoipApplication, opens AnswerActivity flagged as isWxCall and starts the ring. It
 * relies on shared state in VoipApplication and IntercomSocketManager rather than on any state of
 * its own.
 */
package com.galsatix.jsvoip.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.easysocket.JshSocketClient;
import com.galsatix.jsvoip.application.VoipApplication;
import com.galsatix.jsvoip.ui.VoipMusicType;
import com.galsatix.jsvoip.ui.talkback2.AnswerActivity;
import com.galsatix.jsvoip.utils.IntercomSocketManager;

import entity.VoipInfo;

import util.L;
import util.MyLifecycleHandler;

public class PollingService extends Service {
    private static final String TAG = "getui_test";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.e(TAG, "====onStartCommand startId=" + startId);

        dealServiceStart(intent);

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The socket check runs before the intent checks, so even a null intent or one without a
     * payload still triggers a reconnect.
     */
    private void dealServiceStart(Intent intent) {
        if (!JshSocketClient.isConnect()) {
            IntercomSocketManager.connectSocket(getApplicationContext());
        }

        L.e(TAG, "====dealServiceStart intent=" + intent);
        // A sticky service that the system restarts can receive a null intent here.
        if (intent == null) {
            return;
        }

        VoipInfo voipInfo = (VoipInfo) intent.getSerializableExtra("talkInfo");
        L.e(TAG, "====dealServiceStart voipInfo=" + voipInfo);
        if (voipInfo == null) {
            return;
        }

        boolean isTalking = VoipApplication.getInstance().isTalking();
        L.e(TAG, "====dealServiceStart isTalking=" + isTalking);
        if (isTalking) {
            return;
        }

        // When IntercomSocketManager reports an answer as already started, nothing is launched and
        // no ring plays.
        if (!IntercomSocketManager.getInstance().isHasStartedAnswer()) {
            VoipApplication.getInstance().setVoipInfo(voipInfo);
            Intent answerActivity = new Intent(this, AnswerActivity.class);
            // Required because the activity is started from a service context rather than from
            // another activity.
            answerActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            answerActivity.putExtra("isWxCall", true);
            answerActivity.putExtra("talkInfo", voipInfo);
            getApplicationContext().startActivity(answerActivity);
            VoipApplication.getInstance().doVoipMusic(VoipMusicType.play);
            // When the app is in the background, the call is also recorded under APPLET_CALL_OWNER
            // and the answer-started flag is set back to false.
            if (!MyLifecycleHandler.isApplicationInForeground()) {
                VoipApplication.getInstance().addVoipInfo("APPLET_CALL_OWNER", voipInfo);
                IntercomSocketManager.getInstance().setHasStartedAnswer(false);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
