package com.galsatix.cylario.home.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import run.AppDriver;
import run.AppRunner;
import run.Backend;

/** J8, J9: the service tab's door monitoring (JSH0000099): the door-unit list, live view, the owner calls a unit. */
@RunWith(AppRunner.class)
public class DoorMonitoringTest {

    /**
     * Each test is a new app process: the process-wide manager's SDK objects (kept in a static
     * singleton that outlives Robolectric's per-test Application) start unmade, as after a restart.
     */
    @Before
    public void newProcess() throws Exception {
        for (String field : new String[]{"videoTalkObj", "videoTalkV1Obj"}) {
            java.lang.reflect.Field f = MonitoringIntercomManager.class.getDeclaredField(field);
            f.setAccessible(true);
            f.set(MonitoringIntercomManager.getInstance(), null);
        }
    }

    /** Logged in, the "物业" tab, then its "门口监控" entry. */
    private static AppDriver openMonitoring() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        d.tap(((CommonTabLayout) d.find("tab")).getTitleView(1));
        View entry = (View) AppDriver.withText(d.current().getWindow().getDecorView(), "门口监控", true).getParent();
        d.tap(entry.findViewById(d.app().getResources().getIdentifier("property_menu", "id", d.app().getPackageName())));
        d.run("wait:1500");
        return d;
    }

    @Test
    public void listAndLiveViewOfBothKindsOfUnit() {
        AppDriver d = openMonitoring();
        assertEquals(d.describe(), DoorMonitoringActivity.class, d.current().getClass());
        assertTrue(d.describe().contains("南大门对讲机"));
        assertTrue(d.describe().contains("3栋1单元门对讲机"));

        d.tapText("南大门对讲机");    // the row (not its call button): a V2 unit
        assertEquals(d.describe(), DoorMonitoringVideoActivity.class, d.current().getClass());
        d.run("back");
        assertEquals(d.describe(), DoorMonitoringActivity.class, d.current().getClass());

        d.tapText("3栋1单元门对讲机");      // a V1 unit: opens on the SDK's 2001
        assertEquals(d.describe(), DoorMonitoringVideoActivity.class, d.current().getClass());
    }

    @Test
    public void ownerCallsUnitOpensDoorAndHangsUp() {
        AppDriver d = openMonitoring();
        int opens = Backend.get().store().openLog().size();
        d.tap("btn_voip_call"); // the first row's: 南大门对讲机
        d.run("allow"); // the microphone
        assertEquals(d.describe(), DoorMonitoringMediaActivity.class, d.current().getClass());

        d.run("wait:1200");
        d.tap("btn_confirm_auth");
        assertEquals(opens + 1, Backend.get().store().openLog().size());

        d.tap("lnCloseSound");
        d.tapText("确定");
        assertEquals(d.describe(), DoorMonitoringActivity.class, d.current().getClass());
    }

    /** A wired headset plugged in during the owner's call takes the sound off the speaker. */
    @Test
    public void headsetPluggedInDuringTheCallTurnsTheSpeakerOff() {
        AppDriver d = openMonitoring();
        d.tap("btn_voip_call");
        d.run("allow");
        AudioManager audio = (AudioManager) d.app().getSystemService(Context.AUDIO_SERVICE);
        assertTrue(audio.isSpeakerphoneOn());
        d.app().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        d.settle();
        assertFalse(audio.isSpeakerphoneOn());
    }
}
