package com.galsatix.cylario.activity.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galsatix.cylario.activity.ScanResultActivity;
import com.galsatix.jslifemodule.entity.payfee.PayOrderInfo;
import com.galsatix.jspayfee.ui.ConfirmPayFeeActivity;
import com.galsatix.jspayfee.ui.ParkingConfirmPayFeeNoNeedActivity;
import com.galsatix.jspayfee.ui.PayFeeTest;

import org.junit.Test;
import org.junit.runner.RunWith;

import run.AppDriver;
import run.AppRunner;
import run.Backend;

/**
 * Scanning with the camera: the runner's camera step shows the preview surface, the scanner opens the
 * camera (Robolectric's), and the camera hands it preview frames drawn from a QR code.
 */
@RunWith(AppRunner.class)
public class ScanCameraTest {

    @Test
    public void exitLaneCodeInPreviewOpensTheParkingPayment() {
        AppDriver d = ScanQrCodeTest.loggedIn();
        d.current().startActivity(new Intent(d.current(), ScanPayActivity.class));
        d.settle();
        ScanPayActivity scan = (ScanPayActivity) d.current();

        // A frame with no code: the scanner stays and asks the camera for the next frame.
        d.run("camera:");
        assertSame(d.describe(), scan, d.current());

        // The QR of exit lane L1 of park P001, where the seeded car waits: its order, to pay by scan.
        d.run("camera:https://app.example/qr?key=S1,P001,L1");
        assertEquals(d.describe(), ConfirmPayFeeActivity.class, d.current().getClass());
        Intent i = d.current().getIntent();
        assertEquals("PAY_STYLE_SCAN", i.getStringExtra("PAY_STYLE"));
        assertEquals("S1,P001,L1", i.getStringExtra("KEY_VALUE"));
        assertEquals("P001", ((PayOrderInfo) i.getSerializableExtra("parkPayFeeOrder")).getParkCode());

        // Back on the scanner (its preview surface destroyed while covered, created again): the next code is read.
        d.run("back");
        d.run("camera:门牌3栋1201");
        assertEquals(d.describe(), ScanResultActivity.class, d.current().getClass());
    }

    /** The lane's order is paid meanwhile (at the booth): a coupon choice makes it again, and the time to leave shows. */
    @Test
    public void laneOrderPaidMeanwhileShowsTimeToLeave() {
        AppDriver d = ScanQrCodeTest.loggedIn();
        d.current().startActivity(new Intent(d.current(), ScanPayActivity.class));
        d.settle();
        d.run("camera:https://app.example/qr?key=S1,P001,L1");
        Backend.get().store().markPaid(Backend.get().store().lastOrderNo());
        d.tap("tv_park_coupon_name");
        PayFeeTest.pick(d, "listView", 1);
        assertEquals(d.describe(), ParkingConfirmPayFeeNoNeedActivity.class, d.current().getClass());
        assertTrue(d.describe(), d.text("aclpfpcnn_tv_park_fee_info").startsWith("已缴费"));
    }
}
