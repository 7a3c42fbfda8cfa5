package com.galsatix.cylario.activity.userinfo;

import static org.junit.Assert.assertEquals;

import com.galsatix.cylario.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import run.AppDriver;
import run.AppRunner;
import run.Backend;
import stubs.server.Store;

/** Forgot password from the login screen: phone, SMS code and new password, then logged in. */
@RunWith(AppRunner.class)
public class ResetPasswordTest {

    private final Store store = Backend.get().store();

    @Test
    public void forgotPasswordResetsAndLogsIn() {
        try {
            AppDriver d = new AppDriver();
            d.launch();
            for (String s : new String[]{"tap:btn_agreement", "tap:tv_guide_past", "tap:tv_psw", "tap:tv_forget_pwd"}) {
                d.run(s);
            }
            assertEquals(d.describe(), ResetPWDEnterPhoneNoActivity.class, d.current().getClass());
            d.type("et_phone_no", "13800000002");
            d.tap("btn_get_verification_ode");
            assertEquals(d.describe(), ResetPWDEnterVerifyingCodeAndPwdActivity.class, d.current().getClass());
            d.type("et_verification_code", store.lastSmsCode("13800000002"));
            d.type("et_pwd", "new12345");
            d.tap("btn_sure");
            assertEquals(d.describe(), HomeActivity.class, d.current().getClass());
        } finally {
            store.setUserField("13800000002", "password", "abc12345");
        }
    }
}
