package com.galsatix.cylario.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cylario.opendoor.dbDao.AdvertisingImgDao;
import com.cylario.opendoor.data.AdvertisingEvent;
import com.galsatix.cylario.activity.common.BaseWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import run.AppDriver;
import run.AppRunner;

/** Job 3: the splash advert is kept as LoadingActivity keeps it; a home banner opens its page. */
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

        com.youth.banner.Banner banner = (com.youth.banner.Banner) d.find("banner");
        d.run("swipe:left"); // to the first real page (the loop's page 0 is a copy of the last)
        for (ImageView img : images(banner, new java.util.ArrayList<ImageView>())) {
            d.tap(img);
            d.settle();
            if (d.current() instanceof BaseWebActivity) {
                break;
            }
        }
        assertEquals(d.describe(), BaseWebActivity.class, d.current().getClass());
        assertEquals("https://h5.example/banner/BN1", d.current().getIntent().getStringExtra("url"));
    }

    private static java.util.List<ImageView> images(View v, java.util.List<ImageView> out) {
        if (v instanceof ImageView && v.hasOnClickListeners()) {
            out.add((ImageView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                images(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }
}
