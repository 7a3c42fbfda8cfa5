package com.galsatix.cylario.activity.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.galsatix.cylario.activity.common.BaseWebActivity;
import com.galsatix.cylario.activity.opendoor.BletoothLogActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import run.AppDriver;
import run.AppRunner;
import run.Backend;
import stubs.server.Store;
import util.PreferencesUtils;

/** The settings screen reached from "我家": push switches, door preferences, about, update, cancel account. */
@RunWith(AppRunner.class)
public class SettingsTest {

    private final Store store = Backend.get().store();

    private static AppDriver toSettings(String phone) {
        AppDriver d = AccountSecurityTest.toMine(phone);
        d.tap("rl_setting");
        d.tap("hu_settings");
        assertEquals(SettingActivity.class, d.current().getClass());
        return d;
    }

    @Test
    public void pushSwitchesReachServer() {
        AppDriver d = toSettings("13800000001");
        d.tap("rl_msg_setting");
        d.tap("cb_no_disturb");
        assertEquals("1", store.userField("13800000001", "isDisturb"));
        d.tap("cb_open_msg_push");
        assertEquals("1", store.userField("13800000001", "isOpen"));   // "1": push off
        d.tap("cb_open_msg_push");
        d.tap("cb_no_disturb");
        assertEquals("0", store.userField("13800000001", "isOpen"));
        assertEquals("0", store.userField("13800000001", "isDisturb"));
    }

    /** The push screen that reads its settings from the message service: its switch works again once it has moved. */
    @Test
    public void commonPushSwitchIsEnabledAgainAfterToggle() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        d.current().startActivity(new android.content.Intent(d.current(), MessageSettingActivityCommon.class));
        d.settle();
        d.tap("cb_open_msg_push");
        d.run("wait:1100");
        assertTrue(d.find("cb_open_msg_push").isEnabled());
    }

    @Test
    public void doorOpeningPreferenceIsKept() {
        AppDriver d = toSettings("13800000001");
        d.tap("rl_door_safe_setting");
        boolean before = PreferencesUtils.getAppBoolean(d.app(), "USER_OPEN_DOOR_BY_DEFAULT");
        d.tap("cb_open_door_by_shake");
        assertEquals(!before, PreferencesUtils.getAppBoolean(d.app(), "USER_OPEN_DOOR_BY_DEFAULT"));
    }

    @Test
    public void aboutShowsVersionQrCodeAndShare() {
        AppDriver d = toSettings("13800000001");
        d.tap("rl_about_us");
        assertEquals("4.4.7", d.text("tv_version_no"));
        assertTrue(((ImageView) d.find("imgview_qr_code")).getDrawable() != null);
        d.tap("tv_more");
        assertTrue(d.describe(), d.describe().contains("[popup]"));
    }

    @Test
    public void aboutQrCodeAndIconReachTheirHandlers() {
        AppDriver d = toSettings("13800000001");
        d.tap("rl_about_us");
        View qr = d.find("imgview_qr_code");
        for (int i = 0; i < 5; i++) {
            qr.performClick(); // quick taps: the fifth offers the server switch
        }
        d.settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, d.find("tv_environment").getVisibility());
        ShadowDialog.getLatestDialog().dismiss();
        d.tap("iv_launcher");
        assertEquals(d.describe(), BletoothLogActivity.class, d.current().getClass());
    }

    @Test
    public void updateCheckOffersAndDownloadsNewVersion() {
        AppDriver d = toSettings("13800000001");
        String seeded = String.valueOf((java.util.List<?>) store.records("appVersions")).replaceAll("^\\[|\\]$", ""); // 4.4.8, its package served
        store.clear("appVersions");
        store.addRecord("appVersions", seeded.replace("404008", "404007")); // the installed code
        try {
            d.tap("rl_check_new_version");
            assertEquals("恭喜你，已经是最新版本！", String.valueOf(ShadowToast.getTextOfLatestToast()));
        } finally {
            store.clear("appVersions");
            store.addRecord("appVersions", seeded);
        }
        d.tap("rl_check_new_version");
        assertTrue(d.describe(), d.describe().contains("发现新版本 4.4.8"));
        d.tapText("立即更新");
        d.run("wait:1000");
        File dir = d.app().getExternalFilesDir(null) != null ? d.app().getExternalFilesDir(null) : d.app().getFilesDir();
        try {
            assertTrue(java.util.Arrays.equals(store.upload("/files/cylario-4.4.8.apk"), Files.readAllBytes(new File(dir, "update.apk").toPath())));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void cancelAccountOpensH5() {
        AppDriver d = toSettings("13800000001");
        d.tap("btn_cancel_account");
        assertEquals(BaseWebActivity.class, d.current().getClass());
        WebView web = AppDriver.firstOf(d.current().getWindow().getDecorView(), WebView.class);
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("/jslifeh5/index.html") && url.endsWith("#/writeOff") && url.contains("userId=U1001"));
    }
}
