package com.galsatix.cylario.activity.userinfo;

import static org.junit.Assert.assertEquals;

import com.galsatix.cylario.widgets.DateSelectDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import run.AppDriver;
import run.AppRunner;
import run.Backend;
import stubs.server.Store;

/** The profile from "我家": nickname, real name, signature, sex and birth date saved on the server. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h780dp") // a phone-sized screen, as the start command has: the date dialog's buttons show
public class ProfileTest {

    private final Store store = Backend.get().store();

    @Test
    public void editsReachServer() {
        AppDriver d = AccountSecurityTest.toMine("13800000002");
        d.tap("cl_user_info");
        assertEquals(d.describe(), UserInfoNewActivity.class, d.current().getClass());
        d.tap("tv_user_phone"); // unmasked, the phone row shows the account's number
        assertEquals("13800000002", d.text("tv_user_phone"));

        for (String s : new String[]{"tap:rl_user_nick", "type:editxt_nickname=小周", "tap:btn_save_userinfo"}) {
            d.run(s);
        }
        assertEquals("小周", store.userField("13800000002", "nickName"));

        for (String s : new String[]{"tap:rl_user_name", "type:editxt_nickname=周宁", "tap:btn_save_userinfo"}) {
            d.run(s);
        }
        assertEquals("周宁", store.userField("13800000002", "realName"));

        for (String s : new String[]{"tap:rl_align", "type:editxt_align=早睡早起", "tap:btn_save_align"}) {
            d.run(s);
        }
        assertEquals("早睡早起", store.userField("13800000002", "personSign"));
        assertEquals(UserInfoNewActivity.class, d.current().getClass());

        d.tap("rl_user_sex");
        d.tap("rl_male"); // on the sex popup
        assertEquals("MALE", store.userField("13800000002", "sex"));

        d.tap("rl_user_birthdate");
        DateSelectDialog date = (DateSelectDialog) ShadowDialog.getLatestDialog();
        date.getDatePicker().updateDate(1991, 2, 3);
        d.tapText("确定");
        assertEquals("1991-03-03", store.userField("13800000002", "birthdate"));
    }

    /** The avatar: gallery pick, clip, upload through the OSS client to the stand-in, saved as photoUrl. */
    @Test
    public void avatarFromGalleryIsClippedAndUploaded() throws Exception {
        AppDriver d = AccountSecurityTest.toMine("13800000001");
        d.tap("cl_user_info");
        UserInfoNewActivity profile = (UserInfoNewActivity) d.current();
        // the settings app's part: all-files access is granted
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        Shadows.shadowOf(d.app().getPackageManager()).setPackagesForUid(d.app().getApplicationInfo().uid, d.app().getPackageName());
        Shadows.shadowOf((android.app.AppOpsManager) d.app().getSystemService(android.content.Context.APP_OPS_SERVICE)).setMode(
                android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, d.app().getApplicationInfo().uid, d.app().getPackageName(),
                android.app.AppOpsManager.MODE_ALLOWED);
        profile.onContextItemSelected(new org.robolectric.fakes.RoboMenuItem(0));   // "从手机相册获取"
        d.settle();
        d.run("allow"); // storage; then the gallery hands back a picture
        assertEquals(d.describe(), ClipActivity.class, d.current().getClass());
        d.tap("tv_more");
        d.run("wait:2000");
        String photoUrl = store.userField("13800000001", "photoUrl");
        // the object key of the picture the OSS client put into the "cylario" bucket
        org.junit.Assert.assertTrue(photoUrl, photoUrl.startsWith("CYLARIO/HEAD/") && store.upload("/cylario/" + photoUrl) != null);
    }
}
