package com.galsatix.jsvoip.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galsatix.cylario.home.HomeActivity;
import com.galsatix.jspushlibrary.jgpush.PushTest;

import org.junit.Test;
import org.junit.runner.RunWith;

import run.AppDriver;
import run.AppRunner;
import run.Backend;
import stubs.server.Store;

/** J2, J3, J5: a door unit or the property desk calls; the push starts TalkService, which opens the ringing screen. */
@RunWith(AppRunner.class)
public class IncomingCallTest {

    private final Store store = Backend.get().store();
    private AppDriver d;

    /** The call's push reaches the app's receiver, which starts TalkService; the driver follows the screen it opens. */
    private void deliver(String eventId) {
        PushTest.push(d, "JSH_GATEKEEPER_VISITOR_CALL", store.call(eventId));
        d.settle();
    }

    private String status(String eventId) {
        return store.call(eventId).get("status");
    }

    @Test
    public void visitorCallV2AnswerOpenDoorHangUp() {
        d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        String eventId = store.ring("U1001", "SPK101");
        int opens = store.openLog().size();

        deliver(eventId);
        assertEquals(d.describe(), com.galsatix.jsvoip.ui.talkback2.AnswerActivity.class, d.current().getClass());
        assertTrue(d.describe().contains("南大门"));

        d.tap("lnAnswer");
        assertEquals(d.describe(), com.galsatix.jsvoip.ui.talkback2.TalkVideoActivity.class, d.current().getClass());
        assertEquals("answered", status(eventId));

        d.run("wait:1600");
        d.tap("btn_confirm_auth");
        assertEquals(opens + 1, store.openLog().size());
        Object open = store.openLog().get(opens);
        assertTrue(open.toString(), open.toString().contains("\"equipId\":\"E101\""));

        d.tap("lnCloseSound");
        d.tapText("确定");
        assertEquals("ended", status(eventId));
        assertEquals(d.describe(), HomeActivity.class, d.current().getClass());
    }

    @Test
    public void visitorCallV1AnswerOpenDoorHangUp() {
        d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        String eventId = store.ring("U1001", "SPK102");
        int opens = store.openLog().size();

        deliver(eventId);
        assertEquals(d.describe(), com.galsatix.jsvoip.ui.talkback.AnswerActivity.class, d.current().getClass());
        assertTrue(d.describe().contains("北门"));

        d.tap("lnAnswer");
        assertEquals(d.describe(), com.galsatix.jsvoip.ui.talkback.TalkVideoActivity.class, d.current().getClass());
        assertEquals("answered", status(eventId));

        d.tap("btn_confirm_auth");
        assertEquals(opens + 1, store.openLog().size());

        d.tap("lnCloseSound");
        d.tapText("确定");
        assertEquals("ended", status(eventId));
        assertEquals(d.describe(), HomeActivity.class, d.current().getClass());
    }

    @Test
    public void deskCallAnswerTalkHangUp() {
        d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        String eventId = store.deskCall("U1001", "SPK101");

        deliver(eventId);
        assertEquals(d.describe(), com.galsatix.jsvoip.ui.property.SeatCallOwnerActivity.class, d.current().getClass());

        d.run("allow"); // the camera and microphone the screen asks for; granted, the call is answered
        assertEquals("answered", status(eventId));

        d.tap("rl_refuse");
        d.tapText("确定");
        assertEquals("ended", status(eventId));
        assertEquals(d.describe(), HomeActivity.class, d.current().getClass());
    }

    /** The ringing screen's exits: the visitor cancels (talk status "1"), the user refuses (event "2003"). */
    @Test
    public void ringingEndsWhenCallerCancelsOrUserRefuses() {
        d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        String cancelled = store.ring("U1001", "SPK101");
        deliver(cancelled);
        store.cancelCall(cancelled);
        d.run("wait:2500");
        assertEquals("对方已取消", String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(d.describe(), HomeActivity.class, d.current().getClass());

        String refused = store.ring("U1001", "SPK101");
        deliver(refused);
        d.tap("lnRefuse");
        assertEquals("ended", status(refused));
        assertEquals(d.describe(), HomeActivity.class, d.current().getClass());
    }
}
