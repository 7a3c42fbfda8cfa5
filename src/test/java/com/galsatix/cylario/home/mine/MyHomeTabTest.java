package com.galsatix.cylario.home.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.galsatix.cylario.activity.common.BaseWebActivity;
import com.galsatix.cylario.widgets.OrderItemLayout;

import org.junit.Test;
import org.junit.runner.RunWith;

import run.AppDriver;
import run.AppRunner;

/** The my-home tab: profile summary, service-order tracker, household H5 shortcuts, settings entry. */
@RunWith(AppRunner.class)
public class MyHomeTabTest {

    @Test
    public void profileOrdersShortcutsAndSettings() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        d.tapText("我家");
        assertEquals("林晓", d.text("tv_user_name"));
        assertEquals("这个人比较懒，还没有任何签名！", d.text("tv_user_brief"));
        assertEquals("待评价", d.text("tv_order_process"));

        d.tap("cl_myhome_vip_service_record"); // the last order, as an H5 detail
        assertEquals(d.describe(), BaseWebActivity.class, d.current().getClass());
        assertTrue(url(d), url(d).contains("BX202612100001"));
        // the user fields go into the page's query, before its route and the route's own query
        String loaded = org.robolectric.Shadows.shadowOf(AppDriver.firstOf(d.current().getWindow().getDecorView(),
                android.webkit.WebView.class)).getLastLoadedUrl();
        assertTrue(loaded, loaded.contains("/GDGL/index.html?userId=U1001&") && loaded.endsWith("#/worksheet-detail?orderNo=BX202612100001"));
        back(d);
        assertTrue(d.describe(), !d.describe().contains("LoadingProgressDialog")); // the page's loading dialog went with it

        d.tap("hu_family_members");
        assertEquals(d.describe(), BaseWebActivity.class, d.current().getClass());
        back(d);

        d.tap("rl_setting");
        assertEquals(d.describe(), MyHomeSettingActivity.class, d.current().getClass());
    }

    /** An order tile made in code takes its name and reports a tap, as one from a layout does. */
    @Test
    public void orderTileMadeInCode() {
        AppDriver d = new AppDriver();
        OrderItemLayout item = new OrderItemLayout(d.app());
        item.setNameText("待受理");
        boolean[] clicked = {false};
        item.setOnOnOrderItemLayoutClick(() -> clicked[0] = true);
        item.findViewById(com.galsatix.cylario.R.id.item_root).performClick();
        assertTrue(clicked[0]);
        assertTrue(item.isSelectedBgVisible());
    }

    private static String url(AppDriver d) {
        return d.current().getIntent().getStringExtra("url");
    }

    private static void back(AppDriver d) {
        d.current().finish();
        d.settle();
    }
}
