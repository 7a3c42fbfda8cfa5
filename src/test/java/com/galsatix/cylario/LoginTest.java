package com.galsatix.cylario;

import static org.junit.Assert.assertEquals;

import com.galsatix.cylario.home.HomeActivity;
import com.galsatix.jslifemodule.entity.User;

import config.UserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;

import run.AppDriver;
import run.AppRunner;

/** Password login through the real login screen against the backend stand-in. */
@RunWith(AppRunner.class)
public class LoginTest {

    @Test
    public void passwordLoginOpensHome() {
        AppDriver driver = new AppDriver();
        assertEquals(driver.describe(), HomeActivity.class, driver.loginWithPassword("13800000001", "abc12345").getClass());
    }

    @Test
    public void passwordIsNotStoredOnThePhone() {
        AppDriver driver = new AppDriver();
        driver.loginWithPassword("13800000001", "abc12345");
        assertEquals("", UserConfig.getUserPassWord(driver.app()));
        assertEquals("", LitePal.where("userName = ?", "13800000001").find(User.class).get(0).getUserPassword());
    }
}
