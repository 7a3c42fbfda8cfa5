package com.galsatix.cylario.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.userinfo.LoginMainActivity;
import com.galsatix.cylario.home.HomeActivity;

import config.UserConfig;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import run.AppDriver;
import run.AppRunner;

/** Consent, guide pages once per version, the splash with its cached start ad, and routing by stored user and token. */
@RunWith(AppRunner.class)
public class StartRoutingTest {

    @Test
    public void agreementPagesOpenInWebContainerAndDisagreeExits() {
        AppDriver d = new AppDriver();
        d.launch();
        d.tap("tv_user_agreement");
        assertEquals(AgreementBaseWebActivity.class, d.current().getClass());
        assertEquals(httpClient.HttpUrl.WEB_USER_AGREEMENT,
                Shadows.shadowOf(((android.webkit.WebView) d.find("fragment_base_webview"))).getLastLoadedUrl());
        d.run("back");
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            d.tap("btn_noagreement");
            throw new AssertionError("disagree did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(d.current().isFinishing());
    }

    @Test
    public void secondStartSkipsGuideShowsStartAdAndRoutesByToken() {
        AppDriver d = new AppDriver();
        assertEquals(HomeActivity.class, d.loginWithPassword("13800000001", "abc12345").getClass());

        // the same version again: no consent dialog, no guide pages; the start ad fetched last time shows with its skip button
        Activity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.advertise_past).getVisibility());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(HomeActivity.class.getName(),
                Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(HomeActivity.class, new AppDriver().launch().getClass());

        UserConfig.clearUserToken(d.app());
        assertEquals(LoginMainActivity.class, new AppDriver().launch().getClass());
    }
}
