package com.cylario.opendoor.ui.doorConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;

import run.AppDriver;
import run.AppRunner;
import run.Backend;

/** The pass QR code from the door page's scan entry, asked again every five minutes; 3043 shows "no permission". */
@RunWith(AppRunner.class)
public class DoorPassCodeTest {

    @Test
    public void homeQrTileShowsPassCodeAndRequeries() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        int before = Backend.get().store().records("passCodes").size();
        // 绿荫花园 has common doors, so the home shows them; its door page offers the QR code (scan open is on)
        d.tap("img_common_access_more");
        d.tap("rl_open_scan");
        assertEquals(OpeningCodeActivity.class, d.current().getClass());
        ImageView qr = (ImageView) d.find("open_door_mainfragment_view02_content_img");
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);
        assertEquals(before + 1, Backend.get().store().records("passCodes").size());

        d.run("wait:300000");
        assertEquals(before + 2, Backend.get().store().records("passCodes").size());
    }

    /** A user who lives in no community (the home shows no doors; the page is started directly): the stand-in answers 3043 and the page says there is no QR permission. */
    @Test
    public void noPermissionShowsHint() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000002", "abc12345");
        int n = Backend.get().store().log().size();
        d.app().startActivity(new Intent(d.app(), OpeningCodeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        d.settle();
        assertTrue(String.join("\n", Backend.get().store().log().subList(n, Backend.get().store().log().size()))
                .contains("\"resultCode\":\"3043\""));
        String screen = d.describe();
        assertTrue(screen, screen.contains("'没有二维码开门权限'") && screen.contains("'请用其它方式开门'"));
    }
}
