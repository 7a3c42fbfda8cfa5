package com.galsatix.cylario.parklife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.location.LocationManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.galsatix.cylario.activity.carlife.ParkingItemDetailActivity;
import com.galsatix.cylario.activity.carlife.ParkingListActivity;
import com.galsatix.jspayfee.ui.ConfirmPayFeeActivity;
import com.galsatix.jslifemodule.entity.carlife.CylaRioParking;
import com.galsatix.jspayfee.ui.ParkingConfirmPayFeeOrderErrorActivity;

import config.UserConfig;

import httpClient.publicLogic.ParkPublicLogic;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

import run.AppDriver;
import run.AppRunner;
import run.Backend;

/** Pay a parking fee by plate, pick a nearby park, park detail, favourite parks. */
@RunWith(AppRunner.class)
public class ParkingPayTest {

    /** Logged in with location on at the seeded community (the AMap stand-in reads the position from system properties). */
    public static AppDriver located() {
        System.setProperty("amap.latitude", "22.5712");
        System.setProperty("amap.longitude", "114.0431");
        AppDriver d = new AppDriver();
        Shadows.shadowOf(d.app()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CHANGE_WIFI_STATE", "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.ACCESS_WIFI_STATE");
        Shadows.shadowOf((LocationManager) d.app().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        d.loginWithPassword("13800000001", "abc12345");
        return d;
    }

    /** As ScanPayActivity does for a park QR ("x,parkCode"). */
    public static void openPayByPlate(AppDriver d, String parkCode) {
        Intent i = new Intent(d.current(), CarNoPayActivity.class);
        i.putExtra(CarNoPayActivity.Scan_Park_Code, parkCode);
        d.current().startActivity(i);
        d.settle();
    }

    /** Keys on the plate keyboard (the province stays at its default). */
    public static void typePlate(AppDriver d, String keys) {
        for (char c : keys.toCharArray()) {
            GridView g = (GridView) d.find("gridview_keybord_2");
            for (int i = 0; i < g.getAdapter().getCount(); i++) {
                if (String.valueOf(c).equals(String.valueOf(g.getAdapter().getItem(i)))) {
                    d.tap(g.getChildAt(i - g.getFirstVisiblePosition()));
                    break;
                }
            }
        }
        d.settle();
    }

    /** Each key of the shown grid lies on the screen, big enough for a finger (32dp). */
    static void assertKeysOnScreen(AppDriver d, String grid, int keys) {
        GridView g = (GridView) d.find(grid);
        assertEquals(d.describe(), keys, g.getChildCount());
        float finger = 32 * g.getResources().getDisplayMetrics().density;
        for (int i = 0; i < keys; i++) {
            Rect r = new Rect();
            assertTrue(grid + " key " + i, g.getChildAt(i).getGlobalVisibleRect(r) && r.height() >= finger && r.width() >= finger);
        }
    }

    @Test
    public void plateKeyboardTypesDeletesAndChangesProvince() {
        AppDriver d = located();
        openPayByPlate(d, "P001");
        assertKeysOnScreen(d, "gridview_keybord_2", 38);
        typePlate(d, "B1");
        d.tap("imgview_input_delete");
        assertEquals("B", d.text("edt_car_no_1"));
        assertEquals("", d.text("edt_car_no_2"));
        d.tap("rlayout_car_no_abbre");
        assertKeysOnScreen(d, "gridview_keybord_1", 33);
        GridView provinces = (GridView) d.find("gridview_keybord_1");
        d.tap(provinces.getChildAt(0));
        assertEquals("京", d.text("edt_car_no_abbre"));
    }

    @Test
    public void deleteAfterProvinceChangeKeepsCharacterKeys() {
        AppDriver d = located();
        openPayByPlate(d, "P001");
        typePlate(d, "B");
        d.tap("rlayout_car_no_abbre");
        d.tap(((GridView) d.find("gridview_keybord_1")).getChildAt(0));
        d.tap("imgview_input_delete");
        typePlate(d, "C");
        assertEquals(d.describe(), "C", d.text("edt_car_no_1"));
    }

    @Test
    public void payByPlateOpensFeeConfirmation() {
        AppDriver d = located();
        openPayByPlate(d, "P001");
        assertEquals(d.describe(), "绿荫花园停车场", d.text("tv_query_parking_name"));
        typePlate(d, "B6789X");
        d.tap("btn_submit");
        assertEquals(d.describe(), ConfirmPayFeeActivity.class, d.current().getClass());
        assertEquals("粤-B6789X", d.text("tv_park_car_no"));
        assertEquals("¥10.00", d.text("tv_park_fee"));
        // the car came in 95 minutes before the stand-in started; the run may take a few more
        assertTrue(d.text("tv_park_duration"), d.text("tv_park_duration").matches("1小时(3[5-9]|4\\d)分"));
    }

    @Test
    public void pickedNearbyParkIsUsedAndCarNotThereShowsError() {
        AppDriver d = located();
        openPayByPlate(d, "P001");
        d.tap("tv_query_parking_name");
        assertEquals(d.describe(), ParkingListActivity.class, d.current().getClass());
        d.tap(((AdapterView<?>) d.find("content_view")).getChildAt(2)); // row 0 is the search header
        assertEquals(d.describe(), "福田中心广场停车场", d.text("tv_query_parking_name"));
        d.tap("rlayout_car_no_1"); // the tap on the park name closed the keyboard; the plate's first slot opens it
        typePlate(d, "B6789X");
        d.tap("btn_submit");
        assertEquals(d.describe(), ParkingConfirmPayFeeOrderErrorActivity.class, d.current().getClass());
        assertEquals("此车辆未入场", d.text("aclpfpcoe_tv_park_fee_info"));
    }

    /** No park near the stored position: a park picked from the list by hand lets the plate be submitted. */
    @Test
    public void parkPickedByHandWhenNoneNearbyIsUsed() {
        AppDriver d = located();
        UserConfig.saveLocationLatitude(d.app(), "39.9042"); // far from every seeded park
        UserConfig.saveLocationLongitude(d.app(), "116.4074");
        openPayByPlate(d, "P001");
        assertEquals(d.describe(), "定位不到停车场，请手动指定", d.text("tv_query_parking_name"));
        UserConfig.saveLocationLatitude(d.app(), "22.5712");
        UserConfig.saveLocationLongitude(d.app(), "114.0431");
        d.tap("tv_query_parking_name");
        d.tap(((AdapterView<?>) d.find("content_view")).getChildAt(1)); // row 0 is the search header
        assertEquals(d.describe(), "绿荫花园停车场", d.text("tv_query_parking_name"));
        d.tap("rlayout_car_no_1");
        typePlate(d, "B6789X");
        d.tap("btn_submit");
        assertEquals(d.describe(), ConfirmPayFeeActivity.class, d.current().getClass());
    }

    @Test
    public void parkDetailFavouriteNavigationAndPay() {
        AppDriver d = located();
        Intent i = new Intent(d.current(), ParkingItemDetailActivity.class);
        i.putExtra("CYLARIO_PARKING_ID", "PK001");
        d.current().startActivity(i);
        d.settle();
        assertTrue(d.describe(), d.describe().contains("绿荫花园停车场"));
        d.tap("layout_collect");
        assertTrue(favourite("PK001"));

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        Shadows.shadowOf(d.app().getPackageManager()).installPackage(amap);
        d.tap("aclpid_iv_park_go");
        Intent navi = d.leftApp.get(d.leftApp.size() - 1);
        assertEquals("com.autonavi.minimap", navi.getPackage());
        assertTrue(navi.getDataString(), navi.getDataString().startsWith("androidamap://navi?"));

        d.tap("btn_pay");
        assertEquals(d.describe(), CarNoPayActivity.class, d.current().getClass());
        assertEquals("绿荫花园停车场", d.text("tv_query_parking_name"));
    }

    @Test
    public void favouriteParksListOpensDetailAndDeletes() {
        AppDriver d = located();
        Intent i = new Intent(d.current(), ParkingItemDetailActivity.class);
        i.putExtra("CYLARIO_PARKING_ID", "PK003");
        d.current().startActivity(i);
        d.settle();
        d.tap("layout_collect");
        d.run("back");
        d.current().startActivity(new Intent(d.current(), ParkingCollectActivity.class));
        d.settle();
        assertTrue(d.describe(), d.describe().contains("福田中心广场停车场"));
        AdapterView<?> list = (AdapterView<?>) d.find("content_view");
        d.tap(list.getChildAt(0));
        assertEquals(d.describe(), ParkingItemDetailActivity.class, d.current().getClass());
        d.run("back");
        list = (AdapterView<?>) d.find("content_view");
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        d.tap("rl_pop_down"); // on the long press's popup
        assertTrue(d.describe(), !favourite("PK003"));
        assertTrue(d.describe(), !d.describe().contains("福田中心广场停车场"));
    }

    @Test
    public void parkWithoutFirstHourPriceKeepsItsOtherFields() throws Exception {
        CylaRioParking p = ParkPublicLogic.parseCylaRioParking(new JSONObject(
                "{\"parkName\":\"绿荫花园停车场\",\"parkFeeScale\":\"每小时5元\",\"functionList\":[\"ONLINEPAY\"]}"));
        assertEquals("每小时5元", p.getParkFeeScale());
        assertEquals("[ONLINEPAY]", p.getFunctionList().toString());
    }

    static boolean favourite(String parkId) {
        for (Object c : Backend.get().store().records("parkCollects")) { // JSON records (the store is outside the sandbox)
            if (c.toString().contains("\"parkId\":\"" + parkId + "\"") && c.toString().contains("\"U1001\"")) {
                return true;
            }
        }
        return false;
    }
}
