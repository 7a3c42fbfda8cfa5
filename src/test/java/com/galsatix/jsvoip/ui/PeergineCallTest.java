package com.galsatix.jsvoip.ui;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.galsatix.cylario.home.HomeActivity;
import com.galsatix.jsvoip.service.VoipService;

import org.junit.Test;
import org.junit.runner.RunWith;

import common.JSPushMsgParse;
import run.AppDriver;
import run.AppRunner;
import run.Backend;

/** J7: the legacy Peergine VOIP call (speakTecType other than "2"): its push starts VoipService, which opens VOIPVideoCallActivity. */
@RunWith(AppRunner.class)
public class PeergineCallTest {

    /** The running VoipService, the one the call screen binds (as on a device, start and bind reach one instance). */
    private static VoipService runningService(AppDriver d) {
        final VoipService[] service = new VoipService[1];
        d.app().bindService(new Intent(d.app(), VoipService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service[0] = ((VoipService.MyBinder) binder).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        d.settle();
        return service[0];
    }

    @Test
    public void answerThroughPeergineOpenDoorThenHangUp() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        int opens = Backend.get().store().openLog().size();
        Intent push = new Intent(d.app(), VoipService.class);
        push.putExtra(VoipService.VOIP_INFO, JSPushMsgParse.parseVoipInfo(
                "eventCode=VOIP&speakTecType=1&eventId=EVP1&areaId=A001&equipId=E101&equipNatId=N101&equipName=南大门", false));
        runningService(d).onStartCommand(push, 0, 1);
        d.settle();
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
