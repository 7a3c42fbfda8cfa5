package com.galsatix.cylario.activity.minicommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import run.AppDriver;
import run.AppRunner;
import run.Backend;

/** Applying for a month card over the app's message-server connection (the jsif endpoint logged in at start). */
@RunWith(AppRunner.class)
public class CardApplyTest {

    @Test
    public void monthCardApplicationIsListedAndPlateCannotBeAppliedTwice() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        d.current().startActivity(new Intent(d.current(), CardApplyActivity.class));
        d.settle();
        // the two month packages of the community's car park
        ListView packages = (ListView) d.find("listview_show");
        assertEquals(d.describe(), 2, packages.getAdapter().getCount());
        d.tap(packages.getChildAt(1));
        d.tap("swbtn_car_control_inout_function");
        // the province picker hands back "粤"
        d.type("add_car_carnum_prefix_value", "粤");
        d.type("edittext_license_plate", "c5566");
        d.tap("bt_card_month_apply");
        assertEquals(d.describe(), CardApplyListActivity.class, d.current().getClass());
        assertNotNull(d.describe(), AppDriver.withText(d.top(), "粤-C5566", true));
        String applied = String.valueOf((List<?>) Backend.get().store().records("cardApplies"));
        assertTrue(applied, applied.contains("\"packageName\":\"地下月卡\"") && applied.contains("\"parkId\":\"PK001\""));

        d.run("back");
        d.tap("bt_card_month_apply");
        assertEquals("该车牌号已被申请", ShadowToast.getTextOfLatestToast());
        assertEquals(applied, String.valueOf((List<?>) Backend.get().store().records("cardApplies")));
    }
}
