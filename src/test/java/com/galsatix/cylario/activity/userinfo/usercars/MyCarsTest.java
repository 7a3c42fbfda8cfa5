package com.galsatix.cylario.activity.userinfo.usercars;

import static com.galsatix.cylario.parklife.ParkingPayTest.typePlate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galsatix.cylario.activity.userinfo.AddCarActivity;
import com.galsatix.jspayfee.ui.PayFeeTest;
import com.js.usercar.ui.auth_confirm.AuthConfirmActivity;
import com.js.usercar.ui.auth_upload.CarAuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;

import run.AppDriver;
import run.AppRunner;
import run.Backend;

/** Issue 9 item 4: my cars, withholding, add car, car authentication and appeal, back-pay of a deducted order. */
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

    /** A finger press and release on a view of the car's card (the cards react to touches, not clicks). */
    static void touch(AppDriver d, String carNo, String id) {
        View v = card(d.current().getWindow().getDecorView(), carNo)
                .findViewById(d.app().getResources().getIdentifier(id, "id", d.app().getPackageName()));
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, 5, 0));
        d.settle();
    }

    /** The host hands a finished screen's result to the screen that started it for a result. */
    static void returnResult(AppDriver d, Activity finished) {
        Shadows.shadowOf(d.current()).receiveResult(finished.getIntent(), Shadows.shadowOf(finished).getResultCode(),
                Shadows.shadowOf(finished).getResultIntent());
        d.settle();
    }

    /** The person picks a licence photo in the gallery; the photo is uploaded through the OSS SDK, then read. */
    static void licencePhoto(AppDriver d) throws Exception {
        Activity auth = d.current();
        d.tap("car_auth_select_phone_btn");
        File photo = new File(auth.getCacheDir(), "licence.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent pick = new Intent(Intent.ACTION_PICK, null);
        pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        Shadows.shadowOf(auth).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        d.settle();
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
        Activity add = d.current();
        d.tap("btn_sure");
        returnResult(d, add);
        android.widget.Gallery gallery = (android.widget.Gallery) d.find("usercar_gallery");
        gallery.setSelection(gallery.getCount() - 1); // the person swipes to the new, last card
        d.settle();
        assertEquals(d.describe(), UserCarsNewActivity.class, d.current().getClass());
        assertTrue(d.describe(), d.describe().contains("粤-D1234X"));
        touch(d, "粤-D1234X", "item_my_car_info_new_del_btn");
        PayFeeTest.tapText(d.top(), "确定");
        d.settle();
        assertTrue(d.describe(), !d.describe().contains("粤-D1234X"));
    }

    @Test
    public void carAuthenticationWithLicencePhoto() throws Exception {
        AppDriver d = myCars();
        touch(d, "粤-B6789X", "user_car_item_auth_view");
        assertEquals(d.describe(), CarAuthActivity.class, d.current().getClass());
        licencePhoto(d);
        // the stand-in OCR reads plate, brand and owner, and asks for engine number and VIN
        assertEquals(d.describe(), AuthConfirmActivity.class, d.current().getClass());
        d.type("auth_confirm_activity_machineNo_tv", "E123456");
        d.type("auth_confirm_activity_tag_tv", "LFV2A21K8F4123456");
        d.tap("auth_confirm_activity_btn");
        assertEquals(d.describe(), UserCarsNewActivity.class, d.current().getClass());
        assertTrue(d.describe(), d.describe().contains("已认证"));
    }

    @Test
    public void plateBoundBySomeoneElseGoesToAppeal() throws Exception {
        AppDriver d = myCars();
        d.tap("iv_more");
        typePlate(d, "B88888");
        d.tap("btn_sure");
        assertTrue(d.describe(), PayFeeTest.tapText(d.top(), "发起申诉"));
        d.settle();
        assertEquals(d.describe(), CarAuthActivity.class, d.current().getClass());
        licencePhoto(d);
        d.type("auth_confirm_activity_machineNo_tv", "E765432");
        d.type("auth_confirm_activity_tag_tv", "LFV2A21K8F4654321");
        d.tap("auth_confirm_activity_btn");
        assertTrue(d.describe(), d.describe().contains("您的申诉信息已进入审核"));
        d.tap("singleBtnDialog_ok_btn");
        assertEquals(d.describe(), UserCarsNewActivity.class, d.current().getClass());
        android.widget.Gallery gallery = (android.widget.Gallery) d.find("usercar_gallery");
        gallery.setSelection(gallery.getCount() - 1);
        d.settle();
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
