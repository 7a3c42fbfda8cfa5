package com.galsatix.cylario.activity.opendoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.cylario.opendoor.ui.doorConfig.impl.ItemDragListener;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import run.AppDriver;
import run.AppRunner;
import run.Backend;

/** Edit the common doors on the door page (add, drag, remove), save them; the BLE log screen. */
@RunWith(AppRunner.class)
public class DoorCommonEditTest {

    @Test
    public void editAndSaveCommonDoors() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        d.tap("img_common_access_more");
        d.tap("iv_door_edit");
        DoorRemoteOpenTest.tapInDoor(d, "电梯", "id_add_icon");          // E103 joins the common doors: [E101, E103]
        RecyclerView grid = (RecyclerView) d.find("id_tab_recycler_view");
        ((ItemDragListener) grid.getAdapter()).onItemMove(2, 1);          // what the drag helper calls: [E103, E101]
        d.settle();
        DoorRemoteOpenTest.tapInDoor(d, "门", "id_delete_icon");          // 南大门 (E101) leaves: [E103]
        d.tap("btn_save_edit");

        List<?> saved = Backend.get().store().records("commonEquips");
        String all = saved.toString();
        assertEquals(all, 1, saved.size());
        assertTrue(all, all.contains("\"equipId\":\"E103\"") && all.contains("\"slotNo\":\"0\""));
        assertTrue(d.describe(), d.find("iv_door_edit").isShown());
    }

    @Test
    public void bluetoothStatusOpensTheLogScreen() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        d.tap("img_common_access_more");
        d.tap("tv_bluetooth_status");
        assertEquals(BletoothLogActivity.class, d.current().getClass());
    }
}
