package com.galsatix.jsvoip.ui.voip;

import static org.junit.Assert.assertEquals;

import com.galsatix.cylario.home.HomeActivity;
import com.galsatix.jspushlibrary.jgpush.PushTest;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;

import run.AppDriver;
import run.AppRunner;
import run.Backend;

/** J6: the legacy VOIP call (speakTecType "2"): its push starts VoipService, which opens the ringing screen. */
@RunWith(AppRunner.class)
public class LegacyVoipCallTest {

    /** The call's push ("VOIP") reaches the app's receiver, which hands it to VoipService, its one instance. */
    private static void push(AppDriver d, String fields) {
        Map<String, String> call = new LinkedHashMap<>();
        for (String kv : fields.split("&")) {
            call.put(kv.split("=", 2)[0], kv.split("=", 2)[1]);
        }
        PushTest.push(d, "VOIP", call);
        d.settle();
    }

    @Test
    public void answerOpenDoorThenCallerHangsUp() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        int opens = Backend.get().store().openLog().size();
        String call = "speakTecType=2&eventId=EVV1&areaId=A001&equipId=E101&equipName=南大门&location=南大门&ip=127.0.0.1";
        push(d, call);
        assertEquals(d.describe(), AnswerActivity.class, d.current().getClass());

        d.tap("lnAnswer");
        assertEquals(d.describe(), TalkVideoActivity.class, d.current().getClass());

        d.tap("btn_confirm_auth");
        assertEquals(opens + 1, Backend.get().store().openLog().size());

        push(d, call + "&operateType=2");
        assertEquals(d.describe(), HomeActivity.class, d.current().getClass());
    }
}
