package com.galsatix.jspayfee.ui;

import static com.galsatix.cylario.parklife.ParkingPayTest.located;
import static com.galsatix.cylario.parklife.ParkingPayTest.openPayByPlate;
import static com.galsatix.cylario.parklife.ParkingPayTest.typePlate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;
import android.widget.AdapterView;

import com.galsatix.cylario.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

import jst.com.paylibrary.activity.JsPayActivity;
import run.AppDriver;
import run.AppRunner;
import run.Backend;

/** Confirm the fee with coupons and a pay method, prepay, and the payment run (billing stand-ins). */
@RunWith(AppRunner.class)
public class PayFeeTest {

    public static AppDriver confirmFee(String parkCode, String plateKeys) {
        AppDriver d = located();
        openPayByPlate(d, parkCode);
        typePlate(d, plateKeys);
        d.tap("btn_submit");
        assertEquals(d.describe(), ConfirmPayFeeActivity.class, d.current().getClass());
        return d;
    }

    public static void pick(AppDriver d, String listId, int row) {
        AdapterView<?> list = (AdapterView<?>) d.find(listId);
        d.tap(list.getChildAt(row));
    }

    @Test
    public void couponChoiceRegeneratesTheOrder() {
        AppDriver d = confirmFee("P001", "B6789X");
        String first = Backend.get().store().lastOrderNo();
        d.tap("tv_park_coupon_name");
        pick(d, "listView", 1); // the park's 3 yuan business coupon
        assertEquals(d.describe(), "¥7.00", d.text("tv_park_fee"));
        assertNotEquals(first, Backend.get().store().lastOrderNo());
    }

    @Test
    public void webCashierLeavesTheOrderUnpaid() {
        AppDriver d = confirmFee("P001", "B6789X");
        d.tap("btn_pay"); // JYF (aggregated pay, H5 cashier)
        assertEquals(d.describe(), JsPayActivity.class, d.current().getClass());
        d.current().finish(); // the person leaves the cashier without paying
        d.settle();
        assertEquals(d.describe(), WXPayEntryActivity.class, d.current().getClass());
        assertEquals(d.describe(), "未支付", d.text("tv_trade_state"));
    }

    /** On the cashier page a link to its own site opens in the page, one to another site goes to the browser. */
    @Test
    public void webCashierOpensOtherSitesInTheBrowser() {
        AppDriver d = confirmFee("P001", "B6789X");
        d.tap("btn_pay");
        WebView web = AppDriver.firstOf(d.current().getWindow().getDecorView(), WebView.class);
        String next = Shadows.shadowOf(web).getLastLoadedUrl() + "&step=2";
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next);
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://bank.example/help");
        d.settle();
        assertEquals(next, Shadows.shadowOf(web).getLastLoadedUrl());
        assertEquals("https://bank.example/help", String.valueOf(d.leftApp.get(d.leftApp.size() - 1).getData()));
    }

    @Test
    public void paidOrderReachesPaySuccess() {
        AppDriver d = confirmFee("P001", "B88888"); // another user's car: the only one a test marks paid
        d.tap("btn_pay");
        Backend.get().store().markPaid(Backend.get().store().lastOrderNo());
        d.current().finish();
        d.settle();
        assertEquals(d.describe(), PaySucActivity.class, d.current().getClass());
        assertTrue(d.describe(), d.describe().contains("粤-B88888")); // not the user's car: offered to add it
        d.tap("pay_suc_ad_imgview"); // the ad leads to my cars
        assertEquals(d.describe(), com.galsatix.cylario.activity.userinfo.usercars.UserCarsNewActivity.class, d.current().getClass());
    }

    @Test
    public void alipayCancelsAndWeChatIsNotInstalled() {
        AppDriver d = confirmFee("P001", "B6789X");
        pick(d, "lv_pay_method", 2); // 支付宝 through the aggregated channel: the SDK stand-in answers "cancelled"
        d.tap("btn_pay");
        d.run("wait:1000");
        assertEquals(d.describe(), ConfirmPayFeeActivity.class, d.current().getClass());
        pick(d, "lv_pay_method", 1); // 微信支付
        d.tap("btn_pay");
        assertTrue(d.describe(), d.describe().contains("[toast] 您还未安装微信客户端"));
    }

    @Test
    public void expiredOrderIsMadeAgain() {
        AppDriver d = confirmFee("P001", "B6789X");
        String first = Backend.get().store().lastOrderNo();
        Backend.get().store().expireOrder(first);
        d.tap("btn_pay");
        d.tapText("继续缴费");
        assertNotEquals(first, Backend.get().store().lastOrderNo());
        assertEquals(d.describe(), ConfirmPayFeeActivity.class, d.current().getClass());
    }

    @Test
    public void cashierRouteQueriesTheOrderAfterTheWebPage() {
        AppDriver d = confirmFee("P003", "B55555"); // a park without the aggregated channel
        pick(d, "lv_pay_method", 1); // 支付宝
        d.tap("btn_pay");
        assertEquals(d.describe(), PayWebViewActivity.class, d.current().getClass());
        d.current().finish(); // the page's result (request code 994) goes back to the cashier
        d.settle();
        assertEquals(d.describe(), GoPayAndPayResultActivity.class, d.current().getClass());
        assertEquals(d.describe(), "未支付", d.text("tv_trade_state"));
    }
}
