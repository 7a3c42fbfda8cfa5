package com.galsatix.cylario.activity.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galsatix.cylario.home.HomeActivity;

import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import run.AppDriver;
import run.AppRunner;
import run.Backend;
import stubs.server.Store;

/** The login screen: SMS code login with its captcha step and limits, one-click fallback, new device, real name. */
@RunWith(AppRunner.class)
public class LoginMainActivityTest {

    private final Store store = Backend.get().store();

    /** From the launcher to the login screen (SMS code tab first), agreement ticked. */
    private AppDriver toLogin() {
        AppDriver d = new AppDriver();
        d.launch();
        d.tap("btn_agreement");
        d.tap("tv_guide_past");
        d.tap("checkbox");
        return d;
    }

    private void smsLogin(AppDriver d, String phone) {
        d.type("et_phone", phone);
        d.tap("get_verification_ode");
        d.run("sms:et_verification_code");
        d.tap("btn_login");
    }

    @Test
    public void smsCodeLoginOpensHome() {
        AppDriver d = toLogin();
        assertEquals(LoginMainActivity.class, d.current().getClass());
        smsLogin(d, "13911110001");
        assertEquals(d.describe(), HomeActivity.class, d.current().getClass());
    }

    @Test
    public void captchaStepAndSmsLimits() {
        AppDriver d = toLogin();
        d.type("et_phone", "13911110002");
        store.setSetting("smsFreeBeforeCaptcha", 0);
        try {
            d.tap("get_verification_ode");                    // 3214: the captcha dialog shows
            typeCaptcha(d, "0000");                            // 3169: wrong captcha
            assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast());
            d.tap("get_verification_ode");
            typeCaptcha(d, lastCaptcha());                     // right captcha: the code is sent
            assertEquals(d.describe(), 1, sentTo("13911110002"));
            // the person leaves the screen and comes back: the countdown stops and the button takes taps again
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(d.current());
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(d.current());
            d.tap("get_verification_ode");                     // 3138 within a minute
            assertEquals("获取验证码过于频繁，请稍后再试", ShadowToast.getTextOfLatestToast());
            store.setSetting("smsDailyLimit", 1);
            store.setSetting("smsResendSeconds", 0);
            d.tap("get_verification_ode");                     // 3137 daily limit
            assertEquals("获取次数已达24小时内上限，请稍后再试", ShadowToast.getTextOfLatestToast());
        } finally {
            store.setSetting("smsFreeBeforeCaptcha", 3);
            store.setSetting("smsDailyLimit", 10);
            store.setSetting("smsResendSeconds", 60);
        }
    }

    @Test
    public void oneClickLoginFallsBackToCodeLogin() {
        AppDriver d = toLogin();
        d.tap("tv_one_key");
        assertEquals(LoginMainActivity.class, d.current().getClass());
        assertTrue(d.describe(), d.find("get_verification_ode").isShown());
    }

    @Test
    public void newDeviceAsksPasswordThenOpensHome() {
        store.addRecord("users", "{\"userId\":\"U7002\",\"telephone\":\"13955550002\",\"password\":\"abc12345\","
                + "\"nickName\":\"新机\",\"userType\":\"APP\",\"status\":\"1\",\"isNeedValidateRealname\":\"0\","
                + "\"newDeviceCheck\":true,\"devices\":[\"another-phone\"]}");
        AppDriver d = toLogin();
        smsLogin(d, "13955550002");
        assertEquals(d.describe(), AccountSafeActivity.class, d.current().getClass());
        d.type("et_pwd", "abc12345");
        d.tap("btn_summit");
        assertEquals(d.describe(), HomeActivity.class, d.current().getClass());
    }

    @Test
    public void realNameCheckAfterLogin() {
        store.setUserField("13800000001", "isNeedValidateRealname", "1");
        try {
            AppDriver d = new AppDriver();
            d.loginWithPassword("13800000001", "abc12345");
            assertEquals(d.describe(), IdentityCheckActivity.class, d.current().getClass());
            d.type("identity_check_activity_ed", "林晓");
            d.tap("identity_check_activity_btn");
            assertEquals(d.describe(), HomeActivity.class, d.current().getClass());
        } finally {
            store.setUserField("13800000001", "isNeedValidateRealname", "0");
        }
    }

    /** Wrong password (2002), unknown phone (3141) on the password tab. */
    @Test
    public void passwordLoginErrors() {
        AppDriver d = toLogin();
        d.tap("tv_psw");
        d.type("et_phone", "13800000001");
        d.type("et_psw", "wrong999");
        d.tap("btn_login");
        String invalid = d.current().getString(com.galsatix.cylario.R.string.str_invalid_account);
        assertEquals(invalid, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        d.type("et_phone", "13977776666");
        d.tap("btn_login");
        assertEquals(invalid, ShadowToast.getTextOfLatestToast());
        assertEquals(LoginMainActivity.class, d.current().getClass());
    }

    private String lastCaptcha() {
        List<String> log = store.log();
        for (int i = log.size() - 1; i >= 0; i--) {
            if (log.get(i).startsWith("[captcha] ")) {
                return log.get(i).substring(log.get(i).lastIndexOf(' ') + 1);
            }
        }
        throw new AssertionError("no captcha issued");
    }

    private int sentTo(String phone) {
        int n = 0;
        for (String line : store.log()) {
            if (line.startsWith("[sms] to " + phone + " ")) {
                n++;
            }
        }
        return n;
    }

    /** Types into the captcha dialog (the latest dialog may be a dismissed loading dialog). */
    private static void typeCaptcha(AppDriver d, String code) {
        View box = null;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(com.galsatix.cylario.R.id.verificationcodeview) != null) {
                box = dialog.findViewById(com.galsatix.cylario.R.id.verificationcodeview);
            }
        }
        assertTrue(d.describe(), box != null);
        for (int i = 0; i < ((ViewGroup) box).getChildCount(); i++) {
            View v = ((ViewGroup) box).getChildAt(i);
            if (v instanceof EditText) {
                ((EditText) v).setText(code);
            }
        }
        d.settle();
    }
}
