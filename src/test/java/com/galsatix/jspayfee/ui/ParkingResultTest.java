package com.galsatix.jspayfee.ui;

import static com.galsatix.cylario.parklife.ParkingPayTest.located;
import static com.galsatix.cylario.parklife.ParkingPayTest.openPayByPlate;
import static com.galsatix.cylario.parklife.ParkingPayTest.typePlate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AdapterView;

import com.galsatix.cylario.activity.userinfo.ConsumeRecordActivity;
import com.galsatix.jslifemodule.entity.payfee.PayOrderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import run.AppDriver;
import run.AppRunner;

/** No-fee countdown, order error screen, visitor pay for several plates, order detail (pay success: PayFeeTest). */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h780dp") // a phone-sized screen, as the start command has: the visitor pay's keyboard shows whole
public class ParkingResultTest {

    @Test
    public void carInFreeMinutesShowsCountdown() {
        AppDriver d = located();
        openPayByPlate(d, "P001");
        typePlate(d, "B2468A"); // entered 5 minutes ago, the park's first 15 minutes are free
        d.tap("btn_submit");
        assertEquals(d.describe(), ParkingConfirmPayFeeNoNeedActivity.class, d.current().getClass());
        assertEquals("进场15分钟内免费", d.text("aclpfpcnn_tv_park_fee_info"));
        assertTrue(d.describe(), d.text("aclpfpcnn_tv_free_left_time").matches("00:[01][0-9]:[0-5][0-9]"));
    }

    @Test
    public void orderErrorScreenTellsWhyNoOrder() {
        AppDriver d = located();
        openPayByPlate(d, "P001");
        typePlate(d, "B12345"); // a month-card car
        d.tap("btn_submit");
        assertEquals(d.describe(), ParkingConfirmPayFeeOrderErrorActivity.class, d.current().getClass());
        assertEquals("月卡车无需缴费", d.text("aclpfpcoe_tv_park_fee_info"));
        assertEquals("粤-B12345", d.text("aclpfpcoe_tv_park_had_card_no"));
    }

    /** The visitor's plate as typed; the park holds a car with that very plate, so it joins the plates to pay. */
    static void addGuestPlate(AppDriver d, String keys) {
        d.tap("rlayout_car_no_1");
        typePlate(d, keys);
    }

    @Test
    public void visitorPaysForSeveralPlates() {
        AppDriver d = located();
        // as GuestDetailActivity's "pay for the visitor" button does
        d.current().startActivity(new Intent(d.current(), com.galsatix.cylario.activity.homepage.PayForGuestActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        d.settle();
        d.tap("rl_add_visitor"); // the plate input shows
        addGuestPlate(d, "B6789X");
        addGuestPlate(d, "B88888");
        d.tap("btn_submit");
        assertEquals(d.describe(), ParkingMoreCarNoPayFeeActivity.class, d.current().getClass());
        assertTrue(d.describe(), d.text("tv_car_no").contains("粤-B6789X")); // the plates that owe
        d.tap("btn_submit"); // 捷易付 web cashier
        assertEquals(d.describe(), jst.com.paylibrary.activity.JsPayActivity.class, d.current().getClass());
        d.current().finish();
        d.settle();
        assertEquals(d.describe(), "未支付", d.text("tv_trade_state"));
    }

    /** A plate queued, then another looked up that is not parked: the order is for the queued plate, in its park. */
    @Test
    public void visitorPaysAfterLookingUpAPlateNotParked() {
        AppDriver d = located();
        d.current().startActivity(new Intent(d.current(), com.galsatix.cylario.activity.homepage.PayForGuestActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        d.settle();
        d.tap("rl_add_visitor");
        addGuestPlate(d, "B6789X");
        addGuestPlate(d, "Z99999"); // no car like it in the park
        d.tap("btn_submit");
        assertEquals(d.describe(), ConfirmPayFeeActivity.class, d.current().getClass());
    }

    @Test
    public void orderDetailFromConsumeRecords() {
        AppDriver d = located();
        d.current().startActivity(new Intent(d.current(), ConsumeRecordActivity.class)); // as MyInfoActivity does
        d.settle();
        AdapterView<?> list = (AdapterView<?>) d.find("content_view");
        assertTrue(d.describe(), list.getCount() > 0);
        PayOrderInfo first = (PayOrderInfo) list.getItemAtPosition(0);
        list.performItemClick(null, 0, 0);
        d.settle();
        assertEquals(d.describe(), ConsumeOrderDetailActivity.class, d.current().getClass());
        assertEquals(first.getOrderNo(), d.text("tv_order_no"));
        assertEquals("¥" + first.getTotalFee(), d.text("tv_pay_amount"));
    }
}
