package com.galsatix.cylario.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galsatix.cylario.activity.common.BaseWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import config.UserConfig;
import run.AppDriver;
import run.AppRunner;

/** Tourist mode: a user who lives in no community gets the tourist home, and its entries lead to check-in. */
@RunWith(AppRunner.class)
public class TouristHomeTest {

    @Test
    public void touristHomeLeadsToCheckIn() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000002", "abc12345"); // 周宁: no residence in the seed
        assertEquals(d.describe(), HomeActivity.class, d.current().getClass());
        assertTrue(UserConfig.getAllCommunity().isEmpty());
        assertEquals("请入住登记绑定社区", d.text("tv_community_name"));
        assertEquals(View.VISIBLE, d.find("til_tourists_container").getVisibility());
        assertEquals(View.GONE, d.current().findViewById(com.galsatix.cylario.R.id.ll_common_door_menu).getVisibility());

        d.tap("tv_community_name"); // no community to pick: the check-in page
        assertEquals(d.describe(), BaseWebActivity.class, d.current().getClass());
        String url = d.current().getIntent().getStringExtra("url");
        assertTrue(url, url.endsWith("/familySystem/index.html#/regist"));
        d.current().finish();
        d.settle();

        d.tapText("我家");
        d.tap("img_myhome_total"); // the my-home tab's order summary asks for check-in first
        assertEquals(HomeActivity.class, d.current().getClass());
        assertEquals("【请先入住登记】", ShadowToast.getTextOfLatestToast());
    }
}
