package com.galsatix.jsvoip.ui.voip;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.galsatix.cylario.home.HomeActivity;
import com.galsatix.jsvoip.service.VoipService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import common.JSPushMsgParse;
import run.AppDriver;
import run.AppRunner;
import run.Backend;

/** J6: the legacy VOIP call (speakTecType "2"): its push starts VoipService, which opens the ringing screen. */
@RunWith(AppRunner.class)
public class LegacyVoipCallTest {

    /** The push's payload as JGPushMessageReceiver hands it to VoipService ("VOIP_INFO"). */
    private static Intent push(AppDriver d, String payload) {
        Intent intent = new Intent(d.app(), VoipService.class);
        intent.putExtra(VoipService.VOIP_INFO, JSPushMsgParse.parseVoipInfo(payload, false));
        return intent;
    }

    @Test
    public void answerOpenDoorThenCallerHangsUp() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        int opens = Backend.get().store().openLog().size();
        String call = "eventCode=VOIP&speakTecType=2&eventId=EVV1&areaId=A001&equipId=E101&equipName=南大门&location=南大门&ip=127.0.0.1";
        ServiceController<VoipService> service = Robolectric.buildService(VoipService.class, push(d, call)).create().startCommand(0, 1);
        d.settle();
        assertEquals(d.describe(), AnswerActivity.class, d.current().getClass());

        d.tap("lnAnswer");
        assertEquals(d.describe(), TalkVideoActivity.class, d.current().getClass());

        d.tap("btn_confirm_auth");
        assertEquals(opens + 1, Backend.get().store().openLog().size());

        service.withIntent(push(d, call + "&operateType=2")).startCommand(0, 2);
        d.settle();
        assertEquals(d.describe(), HomeActivity.class, d.current().getClass());
    }
}
