package com.galsatix.jsvoip.ui;

import static org.junit.Assert.assertEquals;

import com.galsatix.cylario.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import run.AppDriver;
import run.AppRunner;
import run.Backend;

/** J7: the legacy Peergine VOIP call (speakTecType other than "2"): its push starts VoipService, which opens VOIPVideoCallActivity. */
@RunWith(AppRunner.class)
public class PeergineCallTest {

    @Test
    public void answerThroughPeergineOpenDoorThenHangUp() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        int opens = Backend.get().store().openLog().size();
        // The push reaches the app's receiver, which starts VoipService: the one instance the call screen binds.
        d.run("push:VOIP?speakTecType=1&eventId=EVP1&areaId=A001&equipId=E101&equipNatId=N101&equipName=南大门");
        assertEquals(d.describe(), VOIPVideoCallActivity.class, d.current().getClass());

        d.tap("img_call_up"); // answer: "ready" to the device, which replies "calling"; the button becomes open-door
        d.run("wait:500");
        d.tap("img_call_up");
        d.run("wait:500");
        assertEquals(d.describe(), opens + 1, Backend.get().store().openLog().size());

        d.tap("img_call_down");
        d.run("wait:1500");
        assertEquals(d.describe(), HomeActivity.class, d.current().getClass());
    }
}
