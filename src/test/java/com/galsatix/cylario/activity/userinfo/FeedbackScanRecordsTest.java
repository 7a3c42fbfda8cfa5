package com.galsatix.cylario.activity.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import run.AppDriver;
import run.AppRunner;
import run.Backend;

/**
 * Screens the message centre and the scanner open, started as they start them: the feedback chat, the
 * scan-to-authorise login of another device, the consumption records.
 */
@RunWith(AppRunner.class)
public class FeedbackScanRecordsTest {

    private static AppDriver open(Class<? extends Activity> screen, Intent extras) {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        Intent intent = new Intent(d.app(), screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extras != null) {
            intent.putExtras(extras);
        }
        d.app().startActivity(intent);
        d.settle();
        assertEquals(d.describe(), screen, d.current().getClass());
        return d;
    }

    private static int posts(String path) {
        int n = 0;
        for (String line : Backend.get().store().log()) {
            if (line.startsWith("<- POST") && line.contains(path)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void feedbackSendsTextAndOneImage() {
        AppDriver d = open(FeedbackProblemsActivity.class, null);
        int before = posts("add_feeback");
        d.type("editxt_msg", "门禁卡刷不开");
        d.tap("layout_send_msg");
        assertEquals(before + 1, posts("add_feeback"));

        d.tap("iv_send_image");
        d.tapText("拍照"); // the camera gives back a photo
        d.run("wait:2000");
        assertEquals(d.describe(), before + 2, posts("add_feeback"));
        boolean uploaded = false;
        for (String line : Backend.get().store().log()) {
            uploaded |= line.startsWith("[upload] ");
        }
        assertTrue("the photo went up through the OSS client", uploaded);
    }

    @Test
    public void scanAuthorisesLoginOnAnotherDevice() {
        Intent extras = new Intent().putExtra("params",
                "{\"type\":\"authorLogin\",\"qrcodeDeviceId\":\"PC-77\",\"timestamp\":\"" + System.currentTimeMillis() + "\"}");
        AppDriver d = open(AuthCodeActivity.class, extras);
        d.tap("btnAuthLogin");
        assertEquals("登录成功", String.valueOf(ShadowToast.getTextOfLatestToast()));
        List<String> log = Backend.get().store().log();
        assertTrue(log.contains("[qr-login] device PC-77 authorised by U1001"));
    }

    @Test
    public void consumptionRecordsAreListed() {
        AppDriver d = open(ConsumeRecordActivity.class, null);
        ListView list = (ListView) d.find("content_view");
        assertTrue(d.describe(), list.getAdapter().getCount() > 0);
    }
}
