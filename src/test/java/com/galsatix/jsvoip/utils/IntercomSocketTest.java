package com.galsatix.jsvoip.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.galsatix.jsvoip.service.PollingService;

import entity.VoipInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import run.AppDriver;
import run.AppRunner;
import stubs.server.IntercomServer;

/** J1: after login the app keeps the intercom socket to the address setting and takes calls from it. */
@RunWith(AppRunner.class)
public class IntercomSocketTest {

    private static IntercomServer server;

    @BeforeClass
    public static void pointAtIntercomServer() throws Exception {
        server = IntercomServer.shared();
        System.setProperty("app.socket.port", String.valueOf(server.port()));
    }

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

    /** J4: a WeChat mini-program visitor calls over the socket; answer, open the door, the visitor hangs up. */
    @Test
    public void weChatCallAnswerOpenDoorAndRemoteHangUp() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        // The user looks at the door monitor and comes back home first: the login leaves a second,
        // finishing home screen whose end drops the socket; the home screen's resume reconnects it.
        clickable(((com.flyco.tablayout.CommonTabLayout) d.find("tab")).getTitleView(1)).performClick();
        d.settle();
        View entry = (View) AppDriver.withText(d.current().getWindow().getDecorView(), "门口监控", true).getParent();
        entry.findViewById(d.app().getResources().getIdentifier("property_menu", "id", d.app().getPackageName())).performClick();
        d.settle();
        d.current().onBackPressed();
        d.settle();
        for (int i = 0; i < 50 && !server.isConnected("U1001"); i++) {
            d.run("wait:100");
        }
        int opens = run.Backend.get().store().openLog().size();
        server.send("U1001", "CALL", "{\"eventId\":\"EVWX2\",\"eventCode\":\"APPLET_CALL_OWNER\",\"location\":\"南大门\","
                + "\"bizType\":\"访客\",\"mediaId\":\"V101\",\"schedulingServiceIp\":\"127.0.0.1\",\"schedulingServicePort\":\"10988\","
                + "\"equipmentId\":\"E101\",\"cardId\":\"K9001\",\"scenarios\":\"1\",\"isAuthByWY\":\"0\",\"imgClassify\":\"0\"}");
        Intent polling = null;
        for (int i = 0; i < 50 && polling == null; i++) {
            d.run("wait:100");
            for (Intent s : d.startedServices) {
                if (PollingService.class.getName().equals(s.getComponent().getClassName())) {
                    polling = s;
                }
            }
        }
        d.settle();
        assertEquals(d.describe(), com.galsatix.jsvoip.ui.talkback2.AnswerActivity.class, d.current().getClass());

        d.tap("lnAnswer");
        assertEquals(d.describe(), com.galsatix.jsvoip.ui.talkback2.TalkVideoActivity.class, d.current().getClass());
        for (int i = 0; i < 50 && !server.received().contains("U1001 ANSWER "); i++) {
            d.run("wait:100");
        }
        assertTrue(server.received().toString(), server.received().contains("U1001 ANSWER "));

        d.tap("btn_confirm_auth");
        assertEquals(opens + 1, run.Backend.get().store().openLog().size());

        server.send("U1001", "HANGUP", null);
        for (int i = 0; i < 50 && d.current() instanceof com.galsatix.jsvoip.ui.talkback2.TalkVideoActivity; i++) {
            d.run("wait:100");
        }
        assertEquals(d.describe(), com.galsatix.cylario.home.HomeActivity.class, d.current().getClass());
    }

    private static View clickable(View v) {
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        return v;
    }
}
