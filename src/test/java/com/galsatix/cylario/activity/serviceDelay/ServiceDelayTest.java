package com.galsatix.cylario.activity.serviceDelay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galsatix.cylario.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import jst.com.paylibrary.activity.JsPayActivity;
import run.AppDriver;
import run.AppRunner;
import run.Backend;

/** Renewing a parking service of the user's house by months ("月卡按服务续期"), up to the payment hand-off. */
@RunWith(AppRunner.class)
public class ServiceDelayTest {

    @Test
    public void serviceRenewalReachesPayment() {
        AppDriver d = open(loggedIn());
        // the second service of the house ran out on 2025-11-30: 6 months from today
        d.run("swipe:left");
        d.run("wait:200");
        AdapterView<?> months = (AdapterView<?>) d.find("gd_card_delay_month");
        // its own packages: 1 or 6 months for its one place
        assertEquals("6个月", ((TextView) months.getChildAt(1).findViewById(R.id.tv_delay_month_count)).getText().toString());
        d.tapText("6个月");
        Calendar c = Calendar.getInstance();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String today = day.format(c.getTime());
        c.add(Calendar.MONTH, 6);
        c.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(today, d.text("service_delay_activity_main_startTime_view"));
        assertEquals(day.format(c.getTime()), d.text("service_delay_activity_main_endTime_view"));
        d.tap("btn_sure");
        assertEquals(d.describe(), JsPayActivity.class, d.current().getClass());
        // the order waits unpaid for the payment screen
        String orders = String.valueOf((List<?>) Backend.get().store().records("orders"));
        String sdp = orders.substring(orders.indexOf("\"orderType\":\"SDP\""));
        assertTrue(sdp, sdp.contains("\"totalFee\":\"1500.00\"") && sdp.contains("\"serviceId\":\"SV7002\"")
                && sdp.contains("\"orderStatus\":\"-1\"") && sdp.contains("\"prePayId\":\"PP"));
    }

    @Test
    public void renewalRefusedWhenPriceChangedOrParkOffline() {
        AppDriver d = open(loggedIn());
        List<?> seed = Backend.get().store().records("delayedServices");
        int orders = sdpOrders();
        try {
            // the operator raises the price after the screen loaded, and moves the service to a park without online pay
            Backend.get().store().clear("delayedServices");
            Backend.get().store().addRecord("delayedServices", "{\"serviceId\":\"SV7001\",\"areaId\":\"A001\",\"roomId\":\"R0101\","
                    + "\"parkCode\":\"P002\",\"carNo\":\"粤-B12345\",\"carPlaceCount\":\"2\",\"endTime\":\"2027-01-31\",\"chargeStandard\":"
                    + "[{\"id\":\"DW01\",\"monthPeriod\":\"1\",\"periodMoney\":\"320\",\"cardTypeId\":\"CT01\"}]}");
            d.tap("btn_sure");
            assertEquals("订单生成失败", ShadowToast.getTextOfLatestToast());
            assertEquals(orders, sdpOrders());
            // opened again: the park takes no online payment, so its notice shows and submit stays off
            d.run("back");
            open(d);
            assertEquals(View.VISIBLE, d.find("rl_online_desc").getVisibility());
            assertFalse(d.find("btn_sure").isClickable());
        } finally {
            Backend.get().store().clear("delayedServices");
            for (Object s : seed) {
                Backend.get().store().addRecord("delayedServices", s.toString());
            }
        }
    }

    @Test
    public void serviceWithoutPackagesOrEndDateOpensWithSubmitOff() {
        AppDriver d = loggedIn();
        List<?> seed = Backend.get().store().records("delayedServices");
        try {
            // a service the operator has not priced yet, with no end date
            Backend.get().store().clear("delayedServices");
            Backend.get().store().addRecord("delayedServices", "{\"serviceId\":\"SV7001\",\"areaId\":\"A001\",\"roomId\":\"R0101\","
                    + "\"parkCode\":\"P001\",\"carNo\":\"粤-B12345\",\"carPlaceCount\":\"1\",\"chargeStandard\":[]}");
            open(d);
            // the load runs to its end: the park's pay way shows, and there is nothing to submit
            assertEquals(d.describe(), "余额", d.text("pay_way_name_tv"));
            assertFalse(d.find("btn_sure").isClickable());
        } finally {
            Backend.get().store().clear("delayedServices");
            for (Object s : seed) {
                Backend.get().store().addRecord("delayedServices", s.toString());
            }
        }
    }

    private static int sdpOrders() {
        return String.valueOf((List<?>) Backend.get().store().records("orders")).split("\"orderType\":\"SDP\"", -1).length - 1;
    }

    private static AppDriver open(AppDriver d) {
        d.current().startActivity(new Intent(d.current(), ServiceDelayActivity.class));
        d.settle();
        // the gallery takes its selection listener a second after the list arrives
        d.run("wait:1100");
        assertEquals(d.describe(), ServiceDelayActivity.class, d.current().getClass());
        return d;
    }

    private static AppDriver loggedIn() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        return d;
    }

}
