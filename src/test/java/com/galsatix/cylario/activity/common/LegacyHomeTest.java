package com.galsatix.cylario.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cylario.opendoor.dbDao.AdvertisingImgDao;
import com.cylario.opendoor.data.AdvertisingEvent;

import org.junit.Test;
import org.junit.runner.RunWith;

import run.AppDriver;
import run.AppRunner;

/** Job 8: the legacy home (MainFragmentActivity + HomePageFragment), as the invite and pay-result screens return to it. */
@RunWith(AppRunner.class)
public class LegacyHomeTest {

    @Test
    public void communityListFunctionsNoticesAndScan() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        // as InviteGuestInfoActivity goes back home
        d.current().startActivity(new Intent(d.current(), MainFragmentActivity.class));
        d.settle();
        assertEquals(MainFragmentActivity.class, d.current().getClass());
        assertEquals("绿荫花园", text(d, "tv_select_community"));
        assertEquals("12月20日停水通知", text(d, "tv_notice_content"));
        String screen = d.describe();
        assertTrue(screen, screen.contains("[text] tvUsualFunc '访客预约'") && screen.contains("[text] tvFunc '我要挪车'"));

        // the community list: pick the second; the open-door advert of that community is kept
        d.tap("tv_select_community");
        ListView areas = (ListView) d.find("main_area_list_popupwindow_listview");
        System.out.println("AREAS " + areas.getCount() + " " + areas.getChildCount()+ " " + areas.getAdapter().getItem(1));
        areas.performItemClick(areas.getChildAt(1), 1, 1);
        d.settle();
        System.out.println("AFTER " + d.describe());
        assertEquals("滨海苑", text(d, "tv_select_community"));
        AdvertisingEvent ad = new AdvertisingImgDao().getAdvertisingByType(AdvertisingImgDao.QEERY_OPEN_DOOR_IMG);
        assertNotNull(ad);
        assertEquals("https://h5.example/ad/AD1002", ad.getAdvertisementUrl());

        d.tap("iv_scan");
        assertEquals(d.describe(), "ScanPayActivity", d.current().getClass().getSimpleName());
    }

    private static String text(AppDriver d, String id) {
        return ((TextView) d.find(id)).getText().toString();
    }
}
