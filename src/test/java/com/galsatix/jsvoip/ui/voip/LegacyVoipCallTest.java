package com.galsatix.jsvoip.ui.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.company.mediactrl.IMediaCtrlSDK;
import com.galsatix.cylario.home.HomeActivity;
import com.galsatix.jsvoip.application.VoipApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import run.AppDriver;
import run.AppRunner;
import run.Backend;

/** J6: the legacy VOIP call (speakTecType "2"): its push (push: step) starts VoipService, which opens the ringing screen. */
@RunWith(AppRunner.class)
public class LegacyVoipCallTest {

    @Test
    public void answerOpenDoorThenCallerHangsUp() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        int opens = Backend.get().store().openLog().size();
        String call = "push:VOIP?speakTecType=2&eventId=EVV1&areaId=A001&equipId=E101&equipName=南大门&location=南大门&ip=127.0.0.1";
        d.run(call);
        assertEquals(d.describe(), AnswerActivity.class, d.current().getClass());

        d.tap("lnAnswer");
        assertEquals(d.describe(), TalkVideoActivity.class, d.current().getClass());

        d.tap("btn_confirm_auth");
        assertEquals(opens + 1, Backend.get().store().openLog().size());

        d.run(call + "&operateType=2");
        assertEquals(d.describe(), HomeActivity.class, d.current().getClass());
    }

    /** A wired headset plugged in during the call takes the sound off the speaker. */
    @Test
    public void headsetPluggedInDuringTheCallTurnsTheSpeakerOff() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        d.run("push:VOIP?speakTecType=2&eventId=EVV1&areaId=A001&equipId=E101&equipName=南大门&location=南大门&ip=127.0.0.1");
        d.tap("lnAnswer");
        AudioManager audio = (AudioManager) d.app().getSystemService(Context.AUDIO_SERVICE);
        assertTrue(audio.isSpeakerphoneOn());
        d.app().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        d.settle();
        assertFalse(audio.isSpeakerphoneOn());
    }

    /** The unit refuses the talk request: it is retried a second later on the main thread, and not after hang-up. */
    @Test
    public void refusedTalkIsRetriedOnTheMainThreadUntilHangUp() throws Exception {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        d.run("push:VOIP?speakTecType=2&eventId=EVV1&areaId=A001&equipId=E101&equipName=南大门&location=南大门&ip=127.0.0.1");
        final List<Thread> requests = new CopyOnWriteArrayList<>();
        ReflectionHelpers.setField(VoipApplication.getInstance(), "videoTalkObj", new IMediaCtrlSDK() {
            @Override
            public int reqMediaTalk(String deviceId, SurfaceView playSurface, SurfaceHolder holder, int mediaType) {
                requests.add(Thread.currentThread());
                return -1;
            }
        });
        d.tap("lnAnswer");
        d.run("wait:1600");
        Thread.sleep(2000); // each retry first waits a second on a thread of its own
        d.settle();
        assertTrue(requests.toString(), requests.size() >= 2);
        for (Thread t : requests) {
            assertEquals(Looper.getMainLooper().getThread(), t);
        }
        d.tap("lnCloseSound");
        d.tapText("确定");
        int atHangUp = requests.size();
        Thread.sleep(1500);
        d.settle();
        assertEquals(atHangUp, requests.size());
    }

    /** The picture-in-picture window is closed: the delayed stop ends the call, then the screen is destroyed; the talk is stopped once. */
    @Test
    public void closedInPictureInPictureStopsTheTalkOnce() throws Exception {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        d.run("push:VOIP?speakTecType=2&eventId=EVV1&areaId=A001&equipId=E101&equipName=南大门&location=南大门&ip=127.0.0.1");
        final AtomicInteger stops = new AtomicInteger();
        ReflectionHelpers.setField(VoipApplication.getInstance(), "videoTalkObj", new IMediaCtrlSDK() {
            @Override
            public int stopJsstMediaTalk() {
                stops.incrementAndGet();
                return 0;
            }
        });
        d.tap("lnAnswer");
        Activity talk = d.current();
        talk.onPictureInPictureModeChanged(true, new Configuration());
        closePictureInPicture(d, talk);
        Thread.sleep(500); // the talk is stopped on a thread of its own
        assertTrue(talk.isDestroyed());
        assertEquals(1, stops.get());
    }

    /** The person closes the picture-in-picture window of talk: it stops (with the screen on), and is destroyed 400 ms later unless it finished itself. */
    public static void closePictureInPicture(AppDriver d, Activity talk) {
        ActivityController<?> shown = null;
        for (ActivityController<?> c : ReflectionHelpers.<List<ActivityController<?>>>getField(d, "controllers")) {
            shown = c.get() == talk ? c : shown;
        }
        ReflectionHelpers.callInstanceMethod(d, "leave", ReflectionHelpers.ClassParameter.from(ActivityController.class, shown));
        d.run("wait:400");
        if (!talk.isDestroyed()) {
            shown.destroy();
        }
        d.settle();
    }
}
