package com.galsatix.cylario.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.userinfo.LoginMainActivity;
import com.galsatix.cylario.activity.userinfo.LoginOutSetPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import run.AppDriver;
import run.AppRunner;
import run.Backend;
import stubs.server.Store;

/** The legacy main screen that payment and invite flows return to: its tabs, and logout with 3212 (set a password first). */
@RunWith(AppRunner.class)
public class MainFragmentActivityTest {

    private final Store store = Backend.get().store();

    /** Logged in, then back from a payment: the pay result screens start the legacy main screen. */
    private static AppDriver toLegacyMain() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000002", "abc12345");
        d.app().startActivity(new Intent(d.app(), MainFragmentActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        d.settle();
        assertEquals(d.describe(), MainFragmentActivity.class, d.current().getClass());
        return d;
    }

    @Test
    public void opensWithTabs() {
        AppDriver d = toLegacyMain();
        for (String tab : new String[]{"tv_home_page", "tv_car_life", "tv_mini_community", "tv_user_page"}) {
            assertTrue(d.describe(), d.find(tab).isShown());
        }
        d.tap("tv_user_page");
        assertTrue(d.describe(), d.find("rlUnRegisterUser").isShown());
    }

    /** The community tab shows the community services page (the pager has three pages). */
    @Test
    public void communityTabShowsCommunityServices() {
        AppDriver d = toLegacyMain();
        d.tap("tv_mini_community");
        assertTrue(d.describe(), d.describe().contains("我的小区"));
    }

    @Test
    public void logoutWithoutPasswordAsksToSetOne() {
        store.setUserField("13800000002", "password", null);
        try {
            AppDriver d = new AppDriver();
            d.launch();
            for (String s : new String[]{"tap:btn_agreement", "tap:tv_guide_past", "tap:checkbox",
                    "type:et_phone=13800000002", "tap:get_verification_ode"}) {
                d.run(s);
            }
            d.type("et_verification_code", store.lastSmsCode("13800000002"));
            d.tap("btn_login");
            d.app().startActivity(new Intent(d.app(), MainFragmentActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            d.settle();
            d.tap("tv_user_page");
            d.tap("rlUnRegisterUser");
            d.tapText(d.current().getString(R.string.btn_quit));
            assertEquals(d.describe(), LoginOutSetPwdActivity.class, d.current().getClass());
            d.type("et_pwd", "abc12345");
            d.tap("btn_out");
            assertEquals(d.describe(), LoginMainActivity.class, d.current().getClass());
        } finally {
            store.setUserField("13800000002", "password", "abc12345");
        }
    }
}
