package com.galsatix.cylario.activity.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.flyco.tablayout.CommonTabLayout;
import com.galsatix.cylario.R;
import com.galsatix.cylario.home.mine.MyHomeSettingActivity;

import config.UserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import run.AppDriver;
import run.AppRunner;
import run.Backend;
import stubs.server.Store;

/** Account and security from the "我家" tab: change password, change phone, log out; a call with a dead token. */
@RunWith(AppRunner.class)
public class AccountSecurityTest {

    private final Store store = Backend.get().store();

    /** Logged in, then the "我家" tab. */
    public static AppDriver toMine(String phone) {
        AppDriver d = new AppDriver();
        d.loginWithPassword(phone, "abc12345");
        d.tap(((CommonTabLayout) d.find("tab")).getTitleView(2));
        return d;
    }

    @Test
    public void changePassword() {
        try {
            AppDriver d = toMine("13800000002");
            for (String s : new String[]{"tap:rl_setting", "tap:hu_settings", "tap:rl_account_and_safe", "tap:rl_modify_pwd",
                    "type:et_old_pwd=abc12345", "type:et_new_pwd=xyz98765", "tap:btn_ensure_modify"}) {
                d.run(s);
            }
            assertEquals(d.current().getString(R.string.toast_modify_ok), String.valueOf(ShadowToast.getTextOfLatestToast()));
            assertEquals(AccountAndSafeActivity.class, d.current().getClass());
        } finally {
            store.setUserField("13800000002", "password", "abc12345");
        }
    }

    @Test
    public void changePhoneThenLoginAgain() {
        try {
            AppDriver d = toMine("13800000002");
            for (String s : new String[]{"tap:rl_setting", "tap:hu_settings", "tap:rl_account_and_safe", "tap:rl_account_and_safe",
                    "type:edttxt_cellphone_no=13922223333", "tap:btn_obtain_code"}) {
                d.run(s);
            }
            d.type("edttxt_auth_code", store.lastSmsCode("13922223333"));
            d.tap("btn_sure");
            assertEquals(d.describe(), LoginMainActivity.class, d.current().getClass());
            assertEquals("13922223333", ((android.widget.TextView) d.find("et_phone")).getText().toString());
        } finally {
            store.setUserField("13922223333", "telephone", "13800000002");
        }
    }

    @Test
    public void logoutEndsSession() {
        AppDriver d = toMine("13800000001");
        String token = UserConfig.getUserToken(d.app());
        d.tap("rl_setting");
        assertEquals(MyHomeSettingActivity.class, d.current().getClass());
        d.tap("hu_logout");
        d.tapText(d.current().getString(R.string.btn_quit));
        assertEquals(d.describe(), LoginMainActivity.class, d.current().getClass());
        assertTrue(!store.isSessionOpen(token));
    }

    /** A logged-in call (changing the phone) with a dead token gets 1009 and goes back to login. */
    @Test
    public void deadTokenLeadsToLogin() {
        AppDriver d = toMine("13800000001");
        for (String s : new String[]{"tap:rl_setting", "tap:hu_settings", "tap:rl_account_and_safe", "tap:rl_account_and_safe",
                "type:edttxt_cellphone_no=13922224444", "tap:btn_obtain_code"}) {
            d.run(s);
        }
        UserConfig.saveUserToken(d.app(), "0badc0ffee");
        d.type("edttxt_auth_code", store.lastSmsCode("13922224444"));
        d.tap("btn_sure");
        assertEquals("token过期", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals(d.describe(), LoginMainActivity.class, d.current().getClass());
    }
}
