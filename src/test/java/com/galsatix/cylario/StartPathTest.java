package com.galsatix.cylario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galsatix.cylario.activity.common.AgreementActivity;
import com.galsatix.cylario.activity.common.WelcomeActivity;
import com.galsatix.cylario.activity.userinfo.LoginMainActivity;

import config.CommonConfig;

import org.junit.Test;
import org.junit.runner.RunWith;

import run.AppDriver;
import run.AppRunner;

/** The start: consent, agree, guide pages, splash, login screen. */
@RunWith(AppRunner.class)
public class StartPathTest {

    @Test
    public void agreeLeadsThroughGuideAndSplashToLogin() {
        AppDriver driver = new AppDriver();
        assertEquals(AgreementActivity.class, driver.launch().getClass());
        assertTrue(driver.describe(), driver.describe().contains("btn_agreement"));

        driver.tap("btn_agreement");
        assertTrue(CommonConfig.getAgreement());
        assertEquals(WelcomeActivity.class, driver.current().getClass());

        driver.tap("tv_guide_past");
        assertEquals(driver.describe(), LoginMainActivity.class, driver.current().getClass());
    }
}
