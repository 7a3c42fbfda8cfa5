package com.galsatix.jsvoip.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galsatix.jsvoip.service.PollingService;

import entity.VoipInfo;

import org.junit.Test;
import org.junit.runner.RunWith;

import run.AppDriver;
import run.AppRunner;
import stubs.server.IntercomServer;

/** J1: after login the app keeps the intercom socket to the address setting and takes calls from it. */
@RunWith(AppRunner.class)
public class IntercomSocketTest {

    private final IntercomServer server = run.Backend.get().intercom();

    @Test
    public void connectsSendsHeartbeatsAndTakesCalls() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        for (int i = 0; i < 50 && !server.received().contains("U1001 HEARTBEAT "); i++) {
            d.run("wait:100");
        }
        assertTrue(server.received().toString(),
                server.received().contains("U1001 CONNECT {\"userId\":\"U1001\",\"bizSource\":\"APP_ANDROID\"}"));
        assertTrue(server.received().contains("U1001 HEARTBEAT "));

        server.send("U1001", "CALL", "{\"eventId\":\"EVWX1\",\"location\":\"南大门\",\"mediaId\":\"V101\"}");
        Intent started = null;
        for (int i = 0; i < 50 && started == null; i++) {
            d.run("wait:100");
            for (Intent s : d.startedServices) {
                if (PollingService.class.getName().equals(s.getComponent().getClassName())) {
                    started = s;
                }
            }
        }
        assertEquals("EVWX1", ((VoipInfo) started.getSerializableExtra("talkInfo")).getEventId());
    }

    /** J4: a WeChat mini-program visitor calls over the socket (ring: step); answer, open the door, the visitor hangs up. */
    @Test
    public void weChatCallAnswerOpenDoorAndRemoteHangUp() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        int opens = run.Backend.get().store().openLog().size();
        d.run("ring:wechat");
        assertEquals(d.describe(), com.galsatix.jsvoip.ui.talkback2.AnswerActivity.class, d.current().getClass());

        d.tap("lnAnswer");
        assertEquals(d.describe(), com.galsatix.jsvoip.ui.talkback2.TalkVideoActivity.class, d.current().getClass());
        for (int i = 0; i < 50 && !server.received().contains("U1001 ANSWER "); i++) {
            d.run("wait:100");
        }
        assertTrue(server.received().toString(), server.received().contains("U1001 ANSWER "));

        d.tap("btn_confirm_auth");
        assertEquals(opens + 1, run.Backend.get().store().openLog().size());

        d.run("hangup");
        assertEquals(d.describe(), com.galsatix.cylario.home.HomeActivity.class, d.current().getClass());
    }
}
