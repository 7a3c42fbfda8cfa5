package com.galsatix.jsvoip.ui.talkback2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.widget.ImageView;

import com.galsatix.jspushlibrary.jgpush.PushTest;
import com.galsatix.jsvoip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

import run.AppDriver;
import run.AppRunner;
import run.Backend;

/** J10: the controls of a call in progress: speaker, mute, the "call in progress" notification, picture-in-picture. */
@RunWith(AppRunner.class)
public class InCallControlsTest {

    private String eventId;

    /** Logged in; a V2 door unit calls (its push reaches the app, which starts TalkService) and the call is answered. */
    private AppDriver inCall() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        eventId = Backend.get().store().ring("U1001", "SPK101");
        PushTest.push(d, "JSH_GATEKEEPER_VISITOR_CALL", Backend.get().store().call(eventId));
        d.settle();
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
        Backend.get().store().endCall(eventId);
        d.run("wait:2500");
        assertFalse(d.describe(), d.current() instanceof TalkVideoActivity);
    }
}
