package com.cylario.opendoor.ui.styleSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.galsatix.cylario.home.main.OpenDoorMoreActivity;

import config.AppDefualtConfig;

import org.junit.Test;
import org.junit.runner.RunWith;

import run.AppDriver;
import run.AppRunner;
import run.Backend;

/**
 * On the door page of OpenDoorMoreActivity the set menu's style item opens ShowSetActivity; the
 * QR choice is kept and the page turns to the pass QR code. No screen in the app starts OpenDoorMoreActivity,
 * so the test starts it as an Intent, from the home screen after login.
 */
@RunWith(AppRunner.class)
public class DoorShowStyleTest {

    private static void openDoorMore(AppDriver d) {
        Intent i = new Intent(d.app(), OpenDoorMoreActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        d.app().startActivity(i);
        d.settle();
    }

    @Test
    public void choosingQrViewKeepsItAndShowsPassCode() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        openDoorMore(d);
        assertEquals(1f, d.find("open_door_mainfragment_view_rl_01").getAlpha(), 0f);
        assertEquals(0f, d.find("open_door_mainfragment_view_rl_02").getAlpha(), 0f);

        d.tap("open_door_mainfragment_title_set_btn_view");
        d.tap("open_door_com_style_set_btn"); // on the set button's menu (a popup)
        assertEquals(ShowSetActivity.class, d.current().getClass());
        assertTrue(((RadioButton) d.find("show_set_activity_doorlist_btn")).isChecked());
        int before = Backend.get().store().records("passCodes").size();
        d.tap("show_set_activity_ecode_view");
        d.tap("show_set_activity_save_btn");

        assertEquals(OpenDoorMoreActivity.class, d.current().getClass());
        assertEquals("OPEN_DOOR_SHOW_STYLE_QCODE", AppDefualtConfig.getOpenDoorShowStyle(d.app()));
        assertEquals(1f, d.find("open_door_mainfragment_view_rl_02").getAlpha(), 0f);
        assertEquals(0f, d.find("open_door_mainfragment_view_rl_01").getAlpha(), 0f);
        assertEquals(before + 1, Backend.get().store().records("passCodes").size());
        ImageView qr = (ImageView) d.find("open_door_mainfragment_view02_content_img");
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);

        // the door page opened again starts in the kept QR view
        d.tap("btn_back");
        openDoorMore(d);
        assertEquals(1f, d.find("open_door_mainfragment_view_rl_02").getAlpha(), 0f);
        assertEquals(0f, d.find("open_door_mainfragment_view_rl_01").getAlpha(), 0f);
    }
}
