package com.cylario.opendoor.dbDao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.cylario.opendoor.data.UserAreaAndEquip;
import com.galsatix.cylario.activity.opendoor.DoorBluetoothOpenTest;
import com.galsatix.cylario.activity.opendoor.DoorRemoteOpenTest;
import com.galsatix.cylario.activity.opendoor.PhoneDoorOpeningActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

import run.AppDriver;
import run.AppRunner;
import stubs.lock.StandInLock;

/** The LitePal cache of areas, their doors and dynamic keys (and the greenDAO community list), which the door page uses offline. */
@RunWith(AppRunner.class)
public class DoorCacheTest {

    @Test
    public void offlineDoorPageOpensWithCachedKeys() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        d.tap("img_common_access_more");                       // online: areas, doors and keys are cached
        List<UserAreaAndEquip> cached = UserAreaAndEquipEDao.getUserAreaAndEquipAll();
        assertEquals(2, cached.size());
        assertEquals(3, cached.get(0).getEquipList().size());
        assertEquals("04A1B2C3", cached.get(0).getDynamicKeyInfo().getPhysicalNo());
        d.run("back");

        ConnectivityManager cm = (ConnectivityManager) d.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);       // no network from here on
        DoorBluetoothOpenTest.nearTheDoorWithBluetoothOn(d);
        StandInLock lock = StandInLock.v2("C8:FD:19:3A:10:01", "JSSTAC1Y20000000", "04A1B2C3", 0x1004).install();
        d.tap("img_common_access_more");
        assertEquals(PhoneDoorOpeningActivity.class, d.current().getClass());
        assertTrue(d.describe(), d.find("ll_no_network").isShown());
        d.tap("rlayout_select_community");                     // offline the picker lists the communities kept by greenDAO
        assertEquals(2, ((ListView) d.find("main_area_list_popupwindow_listview")).getAdapter().getCount());
        d.tap("rlayout_select_community");
        DoorRemoteOpenTest.tapDoor(d, "门");
        lock.remove();
        assertEquals("开门成功", DoorRemoteOpenTest.dialogText(d, "open_door_action_dialog_view_action_tv"));
    }
}
