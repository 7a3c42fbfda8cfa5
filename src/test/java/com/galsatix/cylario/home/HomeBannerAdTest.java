package com.galsatix.cylario.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cylario.opendoor.dbDao.AdvertisingImgDao;
import com.cylario.opendoor.data.AdvertisingEvent;
import com.galsatix.cylario.activity.common.BaseWebActivity;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

import run.AppDriver;
import run.AppRunner;

/** The splash advert is kept as LoadingActivity keeps it; a home banner opens its page. */
@RunWith(AppRunner.class)
public class HomeBannerAdTest {

    @Test
    public void splashAdStoredAndBannerOpensItsPage() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        AdvertisingEvent splash = new AdvertisingImgDao().getAdvertisingByType(AdvertisingImgDao.QUERY_STARTING_PAGE_IMG);
        assertNotNull(splash);
        assertEquals("https://h5.example/ad/AD1001", splash.getAdvertisementUrl());
        assertTrue(splash.getLocalPath(), new java.io.File(splash.getLocalPath()).length() > 0); // its picture, fetched from the stand-in

        // the banner turns every 5 s after the last touch; BN2 has no page, so the person taps the picture showing until BN1 shows
        for (int turn = 0; turn < 4 && !(d.current() instanceof BaseWebActivity); turn++) {
            d.run("wait:5000");
            d.tap(d.find("banner"));
        }
        assertEquals(d.describe(), BaseWebActivity.class, d.current().getClass());
        assertEquals("https://h5.example/banner/BN1", d.current().getIntent().getStringExtra("url"));

        // A link on the page to its own site opens in the page; one to another site goes to the browser.
        WebView web = AppDriver.firstOf(d.current().getWindow().getDecorView(), WebView.class);
        d.settle();
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://h5.example/banner/BN1/more");
        assertEquals("https://h5.example/banner/BN1/more", Shadows.shadowOf(web).getLastLoadedUrl());
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://shop.example/item/9");
        d.settle();
        assertEquals("https://h5.example/banner/BN1/more", Shadows.shadowOf(web).getLastLoadedUrl());
        assertEquals("https://shop.example/item/9", String.valueOf(d.leftApp.get(d.leftApp.size() - 1).getData()));
    }
}
