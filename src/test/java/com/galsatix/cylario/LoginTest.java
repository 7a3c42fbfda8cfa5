package com.galsatix.cylario;

import static org.junit.Assert.assertEquals;

import com.galsatix.cylario.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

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
}
