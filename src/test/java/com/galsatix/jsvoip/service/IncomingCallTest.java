package com.galsatix.jsvoip.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Vibrator;

import androidx.test.platform.app.InstrumentationRegistry;

import com.galsatix.cylario.home.HomeActivity;
import com.galsatix.jsvoip.application.VoipApplication;
import com.galsatix.jsvoip.ui.voip.LegacyVoipCallTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

import run.AppDriver;
import run.AppRunner;
import run.Backend;
import stubs.server.Store;

/** J2, J3, J5: a door unit or the property desk rings (ring: step); its push starts TalkService, which opens the ringing screen. */
@RunWith(AppRunner.class)
public class IncomingCallTest {

    private final Store store = Backend.get().store();
    private AppDriver d;

    /** The status of the newest call to the user ("ringing", "answered", "cancelled", "ended"). */
    private String status() {
        return store.lastCall("U1001").get("status");
    }

    @Test
    public void visitorCallV2AnswerOpenDoorHangUp() {
        d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        int opens = store.openLog().size();

        d.run("ring:v2");
        assertEquals(d.describe(), com.galsatix.jsvoip.ui.talkback2.AnswerActivity.class, d.current().getClass());
        assertTrue(d.describe().contains("南大门"));

        d.tap("lnAnswer");
        assertEquals(d.describe(), com.galsatix.jsvoip.ui.talkback2.TalkVideoActivity.class, d.current().getClass());
        assertEquals("answered", status());

        d.run("wait:1600");
        d.tap("btn_confirm_auth");
        assertEquals(opens + 1, store.openLog().size());
        Object open = store.openLog().get(opens);
        assertTrue(open.toString(), open.toString().contains("\"equipId\":\"E101\""));

        d.tap("lnCloseSound");
        d.tapText("确定");
        assertEquals("ended", status());
        assertEquals(d.describe(), HomeActivity.class, d.current().getClass());
    }

    @Test
    public void visitorCallV1AnswerOpenDoorCallerHangsUp() {
        d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        int opens = store.openLog().size();

        d.run("ring:v1");
        assertEquals(d.describe(), com.galsatix.jsvoip.ui.talkback.AnswerActivity.class, d.current().getClass());
        assertTrue(d.describe().contains("3栋1单元门"));

        d.tap("lnAnswer");
        assertEquals(d.describe(), com.galsatix.jsvoip.ui.talkback.TalkVideoActivity.class, d.current().getClass());
        assertEquals("answered", status());

        d.tap("btn_confirm_auth");
        assertEquals(opens + 1, store.openLog().size());

        com.galsatix.jsvoip.mvp.jvideo.response.TalkStatusResponse error = new com.galsatix.jsvoip.mvp.jvideo.response.TalkStatusResponse();
        error.setResultCode("500"); // a status poll answered with an error (no obj) leaves the call on
        ((com.galsatix.jsvoip.ui.talkback.TalkVideoActivity) d.current()).successAction(com.galsatix.jsvoip.mvp.jvideo.JvideoPresenter.HTTP_GET_TALK_STATUS, error);
        d.settle();
        assertEquals(d.describe(), com.galsatix.jsvoip.ui.talkback.TalkVideoActivity.class, d.current().getClass());

        d.run("hangup");
        assertEquals("ended", status());
        assertEquals(d.describe(), HomeActivity.class, d.current().getClass());
    }

    @Test
    public void deskCallAnswerTalkHangUp() {
        d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");

        d.run("ring:desk");
        assertEquals(d.describe(), com.galsatix.jsvoip.ui.property.SeatCallOwnerActivity.class, d.current().getClass());

        d.run("allow"); // the camera and microphone the screen asks for; granted, it still rings
        assertEquals("ringing", status());
        d.tap("rl_answer");
        assertEquals("answered", status());
        // a wired headset plugged in turns the speaker off, unplugged on again
        AudioManager audio = (AudioManager) d.app().getSystemService(Context.AUDIO_SERVICE);
        assertTrue(audio.isSpeakerphoneOn());
        d.app().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        d.run("wait:100");
        assertFalse(audio.isSpeakerphoneOn());
        d.app().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        d.run("wait:100");
        assertTrue(audio.isSpeakerphoneOn());

        d.tap("rl_refuse");
        d.tapText("确定");
        assertEquals("ended", status());
        assertEquals(d.describe(), HomeActivity.class, d.current().getClass());
    }

    /** The property talk screen reopened from the floating window (start()) holds a live call: no no-answer countdown runs on it. */
    @Test
    public void propertyTalkReopenedFromWindowKeepsTheCall() throws InterruptedException {
        d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        d.run("ring:desk");
        d.run("allow");
        d.tap("rl_answer"); // a live call with the property desk
        com.galsatix.jsvoip.ui.property.PropertyTalkActivity.start(d.app());
        d.settle();
        Thread.sleep(1500); // the countdown ticks on a thread of its own, once a second
        d.run("wait:100");
        assertEquals(d.describe(), com.galsatix.jsvoip.ui.property.PropertyTalkActivity.class, d.current().getClass());
        assertEquals("", d.text("tvAnswerTime"));

        d.tap("lnCloseSound");
        d.tapText("确定");
        assertEquals(d.describe(), HomeActivity.class, d.current().getClass());
    }

    /** The desk call screen reopened from the floating window (start()) holds a live call: it neither vibrates nor rings again. */
    @Test
    public void deskCallReopenedFromWindowKeepsTheCall() {
        d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        d.run("ring:desk");
        d.run("allow");
        d.tap("rl_answer");
        com.galsatix.jsvoip.ui.property.SeatCallOwnerActivity.start(d.app());
        d.settle();
        assertEquals(d.describe(), com.galsatix.jsvoip.ui.property.SeatCallOwnerActivity.class, d.current().getClass());
        assertFalse(Shadows.shadowOf((Vibrator) d.app().getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertEquals("通话时长：", d.text("tvTimeTips"));
        assertFalse(d.describe(), d.describe().contains("接听"));

        d.tap("rl_refuse");
        d.tapText("确定");
        assertEquals("ended", status());
        assertEquals(d.describe(), HomeActivity.class, d.current().getClass());
    }

    /** The desk call ends within a second of its screen coming back: the invite the resume put off is not sent after the end. */
    @Test
    public void deskCallEndedRightAfterResumeStaysEnded() {
        d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        d.run("ring:desk");
        d.run("allow");
        d.tap("rl_answer");
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(d.current()); // the person leaves and comes back
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(d.current());
        VoipApplication.getInstance().iVidoTalkStatus.videoTalkStatusChanged("SPK101", 2104); // the media link fails then
        d.settle();
        assertEquals(d.describe(), HomeActivity.class, d.current().getClass());
        assertFalse(VoipApplication.getInstance().isTalking());
    }

    /** The property talk screen's picture-in-picture window is closed: the delayed stop ends the call, then the screen is destroyed; the end is reported once. */
    @Test
    public void propertyTalkClosedInPictureInPictureReportsTheEndOnce() {
        d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        d.run("ring:desk");
        d.run("allow");
        d.tap("rl_answer");
        com.galsatix.jsvoip.ui.property.PropertyTalkActivity.start(d.app());
        d.settle();
        android.app.Activity talk = d.current();
        talk.onPictureInPictureModeChanged(true, new android.content.res.Configuration());
        int ends = ends();
        LegacyVoipCallTest.closePictureInPicture(d, talk);
        assertEquals(ends + 1, ends());
    }

    /** The event results ending a call ("2") the app has sent so far. */
    public static int ends() {
        int n = 0;
        for (String line : Backend.get().store().log()) {
            n += line.startsWith("<- POST") && line.contains("visitor_event_handle_result") && line.contains("\"eventState\":\"2\"") ? 1 : 0;
        }
        return n;
    }

    /** The ringing screen's exits: the visitor cancels (talk status "1"), the user refuses (event "2003"). */
    @Test
    public void ringingEndsWhenCallerCancelsOrUserRefuses() {
        d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        d.run("ring:v2");
        d.run("hangup");
        assertEquals("对方已取消", String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(d.describe(), HomeActivity.class, d.current().getClass());

        d.run("ring:v2");
        d.tap("lnRefuse");
        assertEquals("ended", status());
        assertEquals(d.describe(), HomeActivity.class, d.current().getClass());
    }

    /** A call that rang while the phone was off is found at login (getCalleeInfo/{userId}) and rings then. */
    @Test
    public void callRingingBeforeLoginIsPickedUp() {
        Backend.get().ring("U1001", "v2");
        d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        assertEquals(d.describe(), com.galsatix.jsvoip.ui.talkback2.AnswerActivity.class, d.current().getClass());
        d.tap("lnRefuse");
        assertEquals("ended", status());
    }
}
