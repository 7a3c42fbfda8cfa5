package com.galsatix.jsvoip.ui.voip;

import static org.junit.Assert.assertEquals;

import com.galsatix.cylario.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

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
}
