package com.galsatix.jsvoip.ui.talkback2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.ImageView;

import com.galsatix.jsvoip.R;
import com.galsatix.jsvoip.service.TalkService;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import common.JSPushMsgParse;
import run.AppDriver;
import run.AppRunner;
import run.Backend;

/** J10: the controls of a call in progress: speaker, mute, the "call in progress" notification, picture-in-picture. */
@RunWith(AppRunner.class)
public class InCallControlsTest {

    private String eventId;

    /** Logged in; a V2 door unit calls (its push starts TalkService) and the call is answered. */
    private AppDriver inCall() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        StringBuilder payload = new StringBuilder();
        eventId = Backend.get().store().ring("U1001", "SPK101");
        for (Map.Entry<String, String> e : Backend.get().store().call(eventId).entrySet()) {
            payload.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        Intent talk = new Intent(d.app(), TalkService.class).putExtra("talkInfo", JSPushMsgParse.parseVoipInfo(payload.toString(), false));
        Robolectric.buildService(TalkService.class, talk).create().startCommand(0, 1);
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
