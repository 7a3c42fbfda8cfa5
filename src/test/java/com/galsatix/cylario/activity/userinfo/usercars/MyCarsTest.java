package com.galsatix.cylario.activity.userinfo.usercars;

import static com.galsatix.cylario.parklife.ParkingPayTest.typePlate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galsatix.cylario.activity.userinfo.AddCarActivity;
import com.js.usercar.ui.auth_confirm.AuthConfirmActivity;
import com.js.usercar.ui.auth_upload.CarAuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import run.AppDriver;
import run.AppRunner;
import run.Backend;

/** My cars, withholding, add car, car authentication and appeal, back-pay of a deducted order. */
@RunWith(AppRunner.class)
public class MyCarsTest {

    /** Logged in, then the car list as the push "PARK_OUT_DK_FAIL" and the H5 "gotoMyCarView" open it. */
    static AppDriver myCars() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        d.current().startActivity(new Intent(d.current(), UserCarsNewActivity.class));
        d.settle();
        assertEquals(d.describe(), UserCarsNewActivity.class, d.current().getClass());
        return d;
    }

    /** The gallery card that shows the plate. */
    static View card(View v, String carNo) {
        if (v instanceof TextView && carNo.contentEquals(((TextView) v).getText())) {
            View c = v;
            while (!(c.getParent() instanceof AdapterView)) {
                c = (View) c.getParent();
            }
            return c;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = card(((ViewGroup) v).getChildAt(i), carNo);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tap on a view of the car's card (the cards react to touches, not clicks), swiped to first. */
    static void touch(AppDriver d, String carNo, String id) {
        android.widget.Gallery gallery = (android.widget.Gallery) d.find("usercar_gallery");
        for (int i = 0; i < gallery.getCount() && gallery.getSelectedView() != card(gallery, carNo); i++) {
            d.run("swipe:left");
        }
        d.tap(card(d.current().getWindow().getDecorView(), carNo)
                .findViewById(d.app().getResources().getIdentifier(id, "id", d.app().getPackageName())));
    }

    /** The person swipes the gallery left to its last card. */
    static void swipeToLastCard(AppDriver d) {
        android.widget.Gallery gallery = (android.widget.Gallery) d.find("usercar_gallery");
        while (gallery.getSelectedItemPosition() < gallery.getCount() - 1) {
            d.run("swipe:left");
        }
    }

    @Test
    public void withholdingOnAndOffAndBackPayEntry() {
        AppDriver d = myCars();
        touch(d, "粤-B12345", "user_car_item_pay_view");
        assertTrue(d.describe(), d.describe().contains("[toast] 开通成功"));
        assertEquals("关闭", ((TextView) card(d.current().getWindow().getDecorView(), "粤-B12345")
                .findViewById(d.app().getResources().getIdentifier("item_my_car_info_new_sign_btn", "id", d.app().getPackageName()))).getText().toString());
        touch(d, "粤-B12345", "user_car_item_pay_view");
        assertTrue(d.describe(), d.describe().contains("[toast] 关闭成功"));
        touch(d, "粤-B6789X", "user_car_item_pay_view"); // not signed and owing: the back-pay screen
        assertEquals(d.describe(), ConfirmPayBuckleUpActivity.class, d.current().getClass());
    }

    @Test
    public void addCarThenDeleteIt() {
        AppDriver d = myCars();
        d.tap("iv_more");
        assertEquals(d.describe(), AddCarActivity.class, d.current().getClass());
        typePlate(d, "D1234X");
        d.tap("btn_sure");
        swipeToLastCard(d); // the new card
        assertEquals(d.describe(), UserCarsNewActivity.class, d.current().getClass());
        assertTrue(d.describe(), d.describe().contains("粤-D1234X"));
        touch(d, "粤-D1234X", "item_my_car_info_new_del_btn");
        assertEquals(d.describe(), 1, d.windows().size()); // one finger-down, one dialog
        d.tapText("确定");
        assertTrue(d.describe(), !d.describe().contains("粤-D1234X"));
    }

    @Test
    public void carAuthenticationWithLicencePhoto() {
        AppDriver d = myCars();
        touch(d, "粤-B6789X", "user_car_item_auth_view");
        assertEquals(d.describe(), CarAuthActivity.class, d.current().getClass());
        d.tap("car_auth_select_phone_btn"); // the gallery hands back a licence photo, uploaded through the OSS SDK, then read
        // the stand-in OCR reads plate, brand and owner, and asks for engine number and VIN
        assertEquals(d.describe(), AuthConfirmActivity.class, d.current().getClass());
        d.type("auth_confirm_activity_machineNo_tv", "E123456");
        d.type("auth_confirm_activity_tag_tv", "LFV2A21K8F4123456");
        d.tap("auth_confirm_activity_btn");
        assertEquals(d.describe(), UserCarsNewActivity.class, d.current().getClass());
        assertEquals("已认证", ((TextView) card(d.current().getWindow().getDecorView(), "粤-B6789X")
                .findViewById(d.app().getResources().getIdentifier("item_my_car_info_auth_btn", "id", d.app().getPackageName()))).getText().toString());
    }

    @Test
    public void plateBoundBySomeoneElseGoesToAppeal() {
        AppDriver d = myCars();
        d.tap("iv_more");
        typePlate(d, "B88888");
        d.tap("btn_sure");
        d.tapText("发起申诉");
        assertEquals(d.describe(), CarAuthActivity.class, d.current().getClass());
        d.tap("car_auth_select_phone_btn"); // the gallery hands back a licence photo, uploaded through the OSS SDK, then read
        d.type("auth_confirm_activity_machineNo_tv", "E765432");
        d.type("auth_confirm_activity_tag_tv", "LFV2A21K8F4654321");
        d.tap("auth_confirm_activity_btn");
        assertTrue(d.describe(), d.describe().contains("您的申诉信息已进入审核"));
        d.tap("singleBtnDialog_ok_btn");
        assertEquals(d.describe(), UserCarsNewActivity.class, d.current().getClass());
        swipeToLastCard(d);
        assertTrue(d.describe(), d.describe().contains("粤-B88888")); // the appeal record
    }

    @Test
    public void backPayOfDeductedOrderStaysUnpaid() {
        AppDriver d = myCars();
        touch(d, "粤-B6789X", "user_car_item_pay_view");
        assertEquals("¥40.00", d.text("tv_park_fee"));
        d.tap("btn_pay"); // 捷易付 web cashier
        d.current().finish();
        d.settle();
        assertEquals(d.describe(), "未支付", d.text("tv_trade_state"));
        assertEquals("DK20261201180000001", d.text("tv_order_no"));
    }
}
