package com.galsatix.cylario.home.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.galsatix.cylario.activity.common.BaseWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import run.AppDriver;
import run.AppRunner;

/** The property tab: housekeeper contact (dial) and the service menu pages under their tab indicator. */
@RunWith(AppRunner.class)
public class PropertyTabTest {

    @Test
    public void dialHousekeeperAndOpenAServicePage() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        d.tapText("物业");
        assertEquals("王管家", d.text("tv_property_manager_name"));

        d.tap("img_dial_phone");
        Intent dial = d.leftApp.get(d.leftApp.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000099", dial.getDataString());

        d.tap(AppDriver.withText(d.find("menu_indicator"), "报事报修", false)); // the group's tab, not the shortcut of that name
        ViewPager pager = (ViewPager) d.find("menu_view_pager");
        assertEquals(1, pager.getCurrentItem());
        d.tap(((View) AppDriver.withText(pager, "报修记录", false).getParent()).findViewById(com.galsatix.cylario.R.id.property_menu)); // JSH0000064: the repair H5 pages
        d.settle();
        assertEquals(d.describe(), BaseWebActivity.class, d.current().getClass());
        String url = d.current().getIntent().getStringExtra("url");
        assertTrue(url, url.contains("/GDGL/"));
    }
}
