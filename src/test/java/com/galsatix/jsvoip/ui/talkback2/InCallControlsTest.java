package com.galsatix.jsvoip.ui.talkback2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.Surface;
import android.widget.ImageView;

import com.company.mediactrl.IMediaCtrlSDK;
import com.galsatix.jsvoip.R;
import com.galsatix.jsvoip.application.VoipApplication;
import com.galsatix.jsvoip.mvp.jvideo.JvideoPresenter;
import com.galsatix.jsvoip.service.IncomingCallTest;
import com.galsatix.jsvoip.mvp.jvideo.response.TalkStatusResponse;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.util.ReflectionHelpers;

import run.AppDriver;
import run.AppRunner;

/** J10: the controls of a call in progress: speaker, mute, the "call in progress" notification, picture-in-picture. */
@RunWith(AppRunner.class)
public class InCallControlsTest {

    /** Logged in; a V2 door unit calls (ring: step, its push starts TalkService) and the call is answered. */
    private AppDriver inCall() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        d.run("ring:v2");
        d.tap("lnAnswer");
        d.run("wait:1600");
        return d;
    }

    private static int shownIcon(AppDriver d, String idName) {
        return Shadows.shadowOf(((ImageView) d.find(idName)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void speakerMuteNotificationAndPictureInPicture() {
        AppDriver d = inCall();
        assertEquals(d.describe(), TalkVideoActivity.class, d.current().getClass());
        AudioManager audio = (AudioManager) d.app().getSystemService(Context.AUDIO_SERVICE);

        assertTrue(audio.isSpeakerphoneOn());
        d.tap("lnVoice");
        assertFalse(audio.isSpeakerphoneOn());
        assertEquals(R.drawable.ic_voice_on, shownIcon(d, "imgSpeakIcon"));

        d.tap("lnSound");
        assertEquals(R.drawable.ic_sound_close, shownIcon(d, "imgSoundIcon"));

        NotificationManager nm = (NotificationManager) d.app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("正在通话", Shadows.shadowOf(nm.getActiveNotifications()[0].getNotification()).getContentText());

        d.tap("imgZoomIn");
        assertTrue(d.current().isInPictureInPictureMode());

        // The door unit ends the call: the talk screen's status poll closes it.
        d.run("hangup");
        assertFalse(d.describe(), d.current() instanceof TalkVideoActivity);
    }

    /** A wired headset plugged in during the call takes the sound off the speaker. */
    @Test
    public void headsetPluggedInDuringTheCallTurnsTheSpeakerOff() {
        AppDriver d = inCall();
        AudioManager audio = (AudioManager) d.app().getSystemService(Context.AUDIO_SERVICE);
        assertTrue(audio.isSpeakerphoneOn());
        d.app().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        d.settle();
        assertFalse(audio.isSpeakerphoneOn());
    }

    /** The door unit refuses the invite: it is retried a second later on the main thread, and not after hang-up. */
    @Test
    public void refusedInviteIsRetriedOnTheMainThreadUntilHangUp() throws Exception {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        d.run("ring:v2");
        final List<Thread> invites = new CopyOnWriteArrayList<>();
        ReflectionHelpers.setField(VoipApplication.getInstance(), "videoTalkObj", new IMediaCtrlSDK() {
            @Override
            public int invite(String deviceId, Surface surface, int mediaType) {
                invites.add(Thread.currentThread());
                return -1;
            }
        });
        d.tap("lnAnswer");
        d.run("wait:1600");
        Thread.sleep(2000); // each retry first waits a second on a thread of its own
        d.settle();
        assertTrue(invites.toString(), invites.size() >= 2);
        for (Thread t : invites) {
            assertEquals(Looper.getMainLooper().getThread(), t);
        }
        d.tap("lnCloseSound");
        d.tapText("确定");
        int atHangUp = invites.size();
        Thread.sleep(1500);
        d.settle();
        assertEquals(atHangUp, invites.size());
    }

    /** The door unit's media link fails (status 2104): the end of the call is reported once, not again at destroy. */
    @Test
    public void failedTalkReportsTheEndOnce() {
        AppDriver d = inCall();
        int ends = IncomingCallTest.ends();
        ((TalkVideoActivity) d.current()).changeStatusCode("", 2104);
        d.settle();
        assertFalse(d.describe(), d.current() instanceof TalkVideoActivity);
        assertEquals(ends + 1, IncomingCallTest.ends());
    }

    /** A status poll answered with an error (no obj) leaves the call on. */
    @Test
    public void statusPollErrorKeepsTheCall() {
        AppDriver d = inCall();
        TalkStatusResponse error = new TalkStatusResponse();
        error.setResultCode("500");
        ((TalkVideoActivity) d.current()).successAction(JvideoPresenter.HTTP_GET_TALK_STATUS, error);
        d.settle();
        assertEquals(d.describe(), TalkVideoActivity.class, d.current().getClass());
    }

    /** A phone without Bluetooth and without a headset answers the call on the speaker. */
    @Test
    public void callOnAPhoneWithoutBluetooth() {
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        AppDriver d = inCall();
        assertEquals(d.describe(), TalkVideoActivity.class, d.current().getClass());
        assertTrue(((AudioManager) d.app().getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn());
    }
}
