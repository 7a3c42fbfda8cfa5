package com.cylario.opendoor.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.cylario.opendoor.R;
import com.galsatix.cylario.home.main.OpenDoorMoreActivity;

import config.UserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

import run.AppDriver;
import run.AppRunner;

/**
 * The first-use guide over the door page. OpenDoorMainFragmentBase.showOpenGuideImg starts it only
 * when its host has set callBack, and no host in the app does; so, on the door page, the test starts the
 * guide with the Intent showOpenGuideImg builds.
 */
@RunWith(AppRunner.class)
public class DoorOpenGuideTest {

    @Test
    public void guideShowsOnceAndClosesOnlyByItsButton() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        Intent page = new Intent(d.app(), OpenDoorMoreActivity.class);
        page.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        d.app().startActivity(page);
        d.settle();
        Activity doorPage = d.current();
        assertFalse(UserConfig.isAlreadyOpenGuide(doorPage));

        int key = OpenGuideDialog.getShowGuideImg(doorPage, true);
        assertEquals(R.drawable.open_door_guide_1_1, key);
        doorPage.startActivity(new Intent(doorPage, OpenGuideDialog.class).putExtra(OpenGuideDialog.OpenGuideDialog_imgid, key));
        d.settle();
        Activity guide = d.current();
        assertEquals(OpenGuideDialog.class, guide.getClass());
        ImageView img = (ImageView) d.find("open_guide_dialog_img");
        assertEquals(key, Shadows.shadowOf(img.getDrawable()).getCreatedFromResId());
        assertTrue(UserConfig.isAlreadyOpenGuide(guide));

        guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(guide.isFinishing());
        d.tap("open_guide_dialog_btn");
        assertEquals(OpenDoorMoreActivity.class, d.current().getClass());

        // the list guide is given once; the QR view's own guide is still to come, once
        assertEquals(0, OpenGuideDialog.getShowGuideImg(doorPage, true));
        assertEquals(R.drawable.open_door_guide_1_2, OpenGuideDialog.getShowGuideImg(doorPage, false));
        assertEquals(0, OpenGuideDialog.getShowGuideImg(doorPage, false));
    }
}
