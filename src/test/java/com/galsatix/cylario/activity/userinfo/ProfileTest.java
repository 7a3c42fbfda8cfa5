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
}
