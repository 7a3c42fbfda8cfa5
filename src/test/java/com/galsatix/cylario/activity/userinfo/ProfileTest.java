package com.galsatix.cylario.activity.userinfo;

import static org.junit.Assert.assertEquals;

import com.galsatix.cylario.R;
import com.galsatix.cylario.widgets.DateSelectDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import run.AppDriver;
import run.AppRunner;
import run.Backend;
import stubs.server.Store;

/** The profile from "我家": nickname, real name, signature, sex and birth date saved on the server. */
@RunWith(AppRunner.class)
public class ProfileTest {

    private final Store store = Backend.get().store();

    @Test
    public void editsReachServer() {
        AppDriver d = AccountSecurityTest.toMine("13800000002");
        d.tap("cl_user_info");
        assertEquals(d.describe(), UserInfoNewActivity.class, d.current().getClass());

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
        Shadows.shadowOf(d.app()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_male).performClick();
        d.settle();
        assertEquals("MALE", store.userField("13800000002", "sex"));

        d.tap("rl_user_birthdate");
        DateSelectDialog date = (DateSelectDialog) ShadowDialog.getLatestDialog();
        date.getDatePicker().updateDate(1991, 2, 3);
        AccountSecurityTest.tapDialogButton(d, "确定");
        assertEquals("1991-03-03", store.userField("13800000002", "birthdate"));
    }

    /** The avatar: gallery pick, clip, upload through the OSS client to the stand-in, saved as photoUrl. */
    @Test
    public void avatarFromGalleryIsClippedAndUploaded() throws Exception {
        AppDriver d = AccountSecurityTest.toMine("13800000001");
        d.tap("cl_user_info");
        UserInfoNewActivity profile = (UserInfoNewActivity) d.current();
        // the host's part: all-files access and the storage and camera permissions are granted
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        Shadows.shadowOf(d.app().getPackageManager()).setPackagesForUid(d.app().getApplicationInfo().uid, d.app().getPackageName());
        Shadows.shadowOf((android.app.AppOpsManager) d.app().getSystemService(android.content.Context.APP_OPS_SERVICE)).setMode(
                android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, d.app().getApplicationInfo().uid, d.app().getPackageName(),
                android.app.AppOpsManager.MODE_ALLOWED);
        Shadows.shadowOf(d.app()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_MEDIA_IMAGES);
        profile.onContextItemSelected(new org.robolectric.fakes.RoboMenuItem(0));   // "从手机相册获取"
        d.settle();
        // the gallery's part: a picture is picked
        java.io.File pic = new java.io.File(d.app().getFilesDir(), "pick.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(pic)) {
            android.graphics.Bitmap.createBitmap(120, 120, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        Shadows.shadowOf(profile).receiveResult(new android.content.Intent(android.content.Intent.ACTION_PICK).setType("image/*"),
                android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(pic)));
        d.settle();
        android.app.Activity clip = d.current();
        assertEquals(d.describe(), ClipActivity.class, clip.getClass());
        d.tap("tv_more");
        Shadows.shadowOf(profile).receiveResult(new android.content.Intent(d.app(), ClipActivity.class),
                Shadows.shadowOf(clip).getResultCode(), Shadows.shadowOf(clip).getResultIntent());
        d.run("wait:2000");
        String photoUrl = store.userField("13800000001", "photoUrl");
        // the object key of the picture the OSS client put into the "cylario" bucket
        org.junit.Assert.assertTrue(photoUrl, photoUrl.startsWith("CYLARIO/HEAD/") && store.upload("/cylario/" + photoUrl) != null);
    }
}
