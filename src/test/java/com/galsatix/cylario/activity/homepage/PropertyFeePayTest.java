package com.galsatix.cylario.activity.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galsatix.jslifemodule.entity.PayFeeMethodInfo;
import com.galsatix.jspayfee.ui.PayWebViewActivity;

import com.galsatix.jslifemodule.entity.GeneratePropertyOrderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import run.AppDriver;
import run.AppRunner;
import run.Backend;

/** Property fees: the native order confirm up to the payment hand-off, and the H5 property payment. */
@RunWith(AppRunner.class)
public class PropertyFeePayTest {

    @Test
    public void confirmOrderHandsOffToPayment() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000003", "abc12345");
        GeneratePropertyOrderInfo order = new GeneratePropertyOrderInfo();
        order.setOrderNo("WY20261201000001");
        order.setHouseNo("5栋2单元802");
        order.setTotalFee("256.00");
        List<PayFeeMethodInfo> pay = new ArrayList<>();
        PayFeeMethodInfo zfb = new PayFeeMethodInfo();
        zfb.setType("ZFB");
        pay.add(zfb);
        order.setPayList(pay);
        d.current().startActivity(new Intent(d.current(), PropertyFeePayConfirmActivity.class)
                .putExtra(PropertyFeePayConfirmActivity.GENERATE_PROPERTY_ORDER, order).putExtra("selectMonth", "2026-12"));
        d.settle();
        assertEquals("256.00", d.text("tv_total_fee"));
        d.tap("btn_pay");
        // Alipay's cashier page is where the app hands over; the order stays unpaid.
        assertEquals(d.describe(), PayWebViewActivity.class, d.current().getClass());
        String orders = String.valueOf((List<?>) Backend.get().store().records("orders"));
        String wy = orders.substring(orders.indexOf("WY20261201000001"));
        assertTrue(wy, wy.contains("\"prePayId\":\"PP") && wy.contains("\"orderStatus\":\"-1\""));
    }

    @Test
    public void propertyPaymentH5FromHomeTile() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        View tile = AppDriver.withText(d.find("recycleFunc"), "物业缴费", false);
        d.tap(((ViewGroup) tile.getParent()).findViewById(com.galsatix.cylario.R.id.ll_parent));
        d.settle();
        assertEquals(d.describe(), PropertyPayWebActivity.class, d.current().getClass());
        WebView web = AppDriver.firstOf(d.current().getWindow().getDecorView(), WebView.class);
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("/PropertyFee/propertyFee.html"));
    }
}
