package com.galsatix.cylario.activity.userinfo;

import static org.junit.Assert.assertEquals;

import com.galsatix.cylario.home.HomeActivity;
import com.galsatix.jslifemodule.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;

import run.AppDriver;
import run.AppRunner;
import run.Backend;
import stubs.server.Store;

/** Forgot password from the login screen (phone, SMS code, new password, then logged in), and the saved-account password screen. */
@RunWith(AppRunner.class)
public class ResetPasswordTest {

    private final Store store = Backend.get().store();

    @Test
    public void forgotPasswordResetsAndLogsIn() {
        store.addRecord("users", "{\"userId\":\"U7001\",\"telephone\":\"13955550001\",\"password\":\"abc12345\","
                + "\"nickName\":\"重置\",\"userType\":\"APP\",\"status\":\"1\",\"isNeedValidateRealname\":\"0\",\"devices\":[]}");
        AppDriver d = new AppDriver();
        d.launch();
        for (String s : new String[]{"tap:btn_agreement", "tap:tv_guide_past", "tap:tv_psw", "tap:tv_forget_pwd"}) {
            d.run(s);
        }
        assertEquals(d.describe(), ResetPWDEnterPhoneNoActivity.class, d.current().getClass());
        d.type("et_phone_no", "13955550001");
        d.tap("btn_get_verification_ode");
        assertEquals(d.describe(), ResetPWDEnterVerifyingCodeAndPwdActivity.class, d.current().getClass());
        d.type("et_verification_code", store.lastSmsCode("13955550001"));
        d.type("et_pwd", "new12345");
        d.tap("btn_sure");
        assertEquals(d.describe(), HomeActivity.class, d.current().getClass());
        assertEquals("new12345", store.userField("13955550001", "password"));
    }

    /**
     * The saved-account password screen, which the reset screen opens (CLEAR_TOP) when its login fails:
     * after a logout it offers the account used before and logs in with its password.
     */
    @Test
    public void savedAccountPasswordScreenLogsIn() {
        AppDriver d = AccountSecurityTest.toMine("13800000001");
        d.tap("rl_setting");
        d.tap("hu_logout");
        d.tapText(d.current().getString(com.galsatix.cylario.R.string.btn_quit));
        assertEquals(LoginMainActivity.class, d.current().getClass());
        d.app().startActivity(new android.content.Intent(d.app(), PwdLoginActivity.class)
                .setFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP | android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
        d.settle();
        assertEquals(d.describe(), PwdLoginActivity.class, d.current().getClass());
        assertEquals("13800000001", ((android.widget.TextView) d.find("et_phone_no")).getText().toString().replace(" ", ""));
        d.type("et_pwd", "abc12345");
        d.tap("btn_login");
        assertEquals(d.describe(), HomeActivity.class, d.current().getClass());
        assertEquals("", LitePal.where("userName = ?", "13800000001").find(User.class).get(0).getUserPassword());
    }
}
