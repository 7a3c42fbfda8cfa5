package com.galsatix.cylario.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galsatix.cylario.activity.WebViewBaseActivity;
import com.galsatix.cylario.parklife.ParkingPayTest;

import org.junit.Test;
import org.junit.runner.RunWith;

import run.AppDriver;
import run.AppRunner;

/** The legacy home (MainFragmentActivity + HomePageFragment), as the invite and pay-result screens return to it. */
@RunWith(AppRunner.class)
public class LegacyHomeTest {

    @Test
    public void communityFunctionsNoticesAndScan() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        // as InviteGuestInfoActivity goes back home
        d.current().startActivity(new Intent(d.current(), MainFragmentActivity.class));
        d.settle();
        assertEquals(MainFragmentActivity.class, d.current().getClass());
        assertEquals("绿荫花园", d.text("tv_select_community"));
        assertEquals("12月20日停水通知", d.text("tv_notice_content"));
        String screen = d.describe();
        assertTrue(screen, screen.contains("[text] tvUsualFunc '访客预约'") && screen.contains("[text] tvFunc '我要挪车'"));
        // the community's lists take the place of the open ones (each function once)
        assertEquals(screen, screen.indexOf("[text] tvUsualFunc '访客预约'"), screen.lastIndexOf("[text] tvUsualFunc '访客预约'"));

        // the scan icon starts the scanner (the scanner screen itself is the scan job's)
        d.tap("iv_scan");
        assertEquals("com.galsatix.cylario.activity.homepage.ScanPayActivity", d.current().getClass().getName());
        d.run("back");

        // 人脸录入 asks the community's settings by its code in the path (no token in the request), then opens its page
        d.tapText("人脸录入");
        assertEquals(d.describe(), BaseWebActivity.class, d.current().getClass());
        d.current().finish();
        d.settle();

        // the community name opens the list; picking another community makes it the current one
        d.tap("rlayout_select_community");
        ListView areas = (ListView) d.find("main_area_list_popupwindow_listview");
        assertEquals(2, areas.getAdapter().getCount());
        areas.performItemClick(areas.getAdapter().getView(1, null, areas), 1, 1);
        d.settle();
        assertEquals("滨海苑", d.text("tv_select_community"));
    }

    /** With location allowed and on, the page loads once its own location fix answers, without a pull. */
    @Test
    public void loadsOnLocationFix() {
        AppDriver d = ParkingPayTest.located();
        d.current().startActivity(new Intent(d.current(), MainFragmentActivity.class));
        d.settle();
        assertEquals(d.describe(), "绿荫花园", d.text("tv_select_community"));
        assertEquals("12月20日停水通知", d.text("tv_notice_content"));
    }

    @Test
    public void noticeAndCommunityPageOpenTheirScreens() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        d.current().startActivity(new Intent(d.current(), MainFragmentActivity.class));
        d.settle();
        View item = d.find("tv_notice_content");
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        d.tap(item);
        d.settle();
        assertEquals(d.describe(), WebViewBaseActivity.class, d.current().getClass());
        assertEquals("https://h5.example/notice/N301", d.current().getIntent().getStringExtra("WEB_URL"));
        d.current().finish();
        d.settle();

        // pager page 1, the community services: 我的小区 lists the user's two communities
        d.tap("tv_car_life");
        View row = AppDriver.withText(d.current().getWindow().getDecorView(), "我的小区", true);
        assertTrue(d.describe(), row != null && row.getHeight() > 0);
        d.tap(row);
        assertEquals(2, ((ListView) d.find("main_area_list_popupwindow_listview")).getAdapter().getCount());
    }

}
