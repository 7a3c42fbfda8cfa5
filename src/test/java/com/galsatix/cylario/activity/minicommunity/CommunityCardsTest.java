package com.galsatix.cylario.activity.minicommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.galsatix.jspayfee.ui.PayWebViewActivity;

import httpClient.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import jst.com.paylibrary.activity.JsPayActivity;
import run.AppDriver;
import run.AppRunner;
import run.Backend;
import ui.web.OpenCommunityWebViewActivity;

/** My community (apply to open one), my cards, report lost, monthly renewal up to the payment hand-off. */
@RunWith(AppRunner.class)
public class CommunityCardsTest {

    @Test
    public void myCommunityApplyOpensH5() {
        AppDriver d = loggedIn();
        start(d, new Intent(d.current(), MyCommunityActivity.class));
        d.tap("tv_apply");
        assertEquals(d.describe(), OpenCommunityWebViewActivity.class, d.current().getClass());
    }

    @Test
    public void cardRenewalReachesPayment() {
        AppDriver d = loggedIn();
        start(d, new Intent(d.current(), MyCommunityCardActivity.class));
        AdapterView<?> cards = (AdapterView<?>) d.find("lv_cards");
        d.tap(cards.getChildAt(0));
        d.tap("btn_pay"); // on the card's popup
        assertEquals(d.describe(), MonthlyCardPaymentActivity.class, d.current().getClass());
        d.tapText("3个月"); // a package other than the first
        d.tap("btn_sure");
        assertEquals(d.describe(), JsPayActivity.class, d.current().getClass());
        // The renewal order waits unpaid for the payment screen.
        String orders = String.valueOf((List<?>) Backend.get().store().records("orders"));
        assertTrue(orders, orders.contains("\"goodName\":\"月卡续费3个月\""));
    }

    @Test
    public void refreshAfterLastCardRemovedShowsEmpty() {
        AppDriver d = loggedIn();
        start(d, new Intent(d.current(), MyCommunityCardActivity.class));
        assertTrue(d.describe(), ((AdapterView<?>) d.find("lv_cards")).getCount() > 0);
        List<?> seed = Backend.get().store().records("residents");
        try {
            // the property removed the person's cards on the server
            Backend.get().store().setField("residents", "personId", "PS2001", "cards", "");
            d.run("pull:down");
            assertTrue(d.describe(), d.find("ll_cards_empty").isShown()); // not the old cards
        } finally {
            Backend.get().store().clear("residents");
            for (Object r : seed) {
                Backend.get().store().addRecord("residents", r.toString());
            }
        }
    }

    @Test
    public void monthCardH5PaysThroughBridge() throws Exception {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000003", "abc12345");
        start(d, new Intent(d.current(), MonthlyCardPayActivity.class).putExtra("WEB_URL", HttpUrl.HTTP_URL_MONTH_CARD));
        assertEquals(d.describe(), MonthlyCardPayActivity.class, d.current().getClass());
        // The month-card page calls the app's bridge with the order it generated.
        WebView web = AppDriver.firstOf(d.current().getWindow().getDecorView(), WebView.class);
        Object bridge = Shadows.shadowOf(web).getJavascriptInterface("AndroidWebView");
        bridge.getClass().getMethod("showInfoFromJs", String.class).invoke(bridge,
                "{\"type\":\"MONTHCARD\",\"payType\":\"ZFB\",\"data\":{\"orderNo\":\"CDP20261201000009\",\"parkCode\":\"P001\","
                        + "\"businesserCode\":\"BC001\",\"payTypeList\":[{\"payType\":\"ZFB\"}]}}");
        d.settle();
        assertEquals(d.describe(), PayWebViewActivity.class, d.current().getClass());
        String orders = String.valueOf((List<?>) Backend.get().store().records("orders"));
        String cdp = orders.substring(orders.indexOf("CDP20261201000009"));
        assertTrue(cdp, cdp.contains("\"prePayId\":\"PP") && cdp.contains("\"orderStatus\":\"-1\""));
    }

    @Test
    public void cardDetailReportLost() {
        AppDriver d = loggedIn();
        start(d, new Intent(d.current(), MyCommunityCardDetailActivity.class).putExtra(MyCommunityCardDetailActivity.KEY_CARD_ID, "K9003"));
        assertEquals("2027-05-31", d.text("tv_door_service_end_date"));
        d.tap("bt_report_lost");
        d.tapText("确定");
        assertTrue(String.valueOf(Backend.get().store().log()).contains("[card] K9003 reported lost by U1001"));
    }

    static AppDriver loggedIn() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        return d;
    }

    static void start(AppDriver d, Intent intent) {
        d.current().startActivity(intent);
        d.settle();
    }
}
