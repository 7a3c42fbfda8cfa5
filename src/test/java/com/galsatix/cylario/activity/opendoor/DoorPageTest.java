package com.galsatix.cylario.activity.opendoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;

import run.AppDriver;
import run.AppRunner;
import run.Backend;

/** Issue 8 job 1: the door page loads the areas with their doors, switches community, lists, searches and pages remote doors. */
@RunWith(AppRunner.class)
public class DoorPageTest {

    /** Home -> "more doors" opens the door page for the selected community; the picker switches to the other one. */
    @Test
    public void doorPageLoadsAreasAndSwitchesCommunity() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        d.tap("img_common_access_more");
        assertEquals(PhoneDoorOpeningActivity.class, d.current().getClass());
        String page = d.describe();
        assertTrue(page, page.contains("tv_select_community '绿荫花园'"));
        assertTrue(page, page.contains("'3栋'") && page.contains("'1单元门'"));

        d.tap("rlayout_select_community");
        ListView areas = (ListView) d.find("main_area_list_popupwindow_listview");
        assertEquals(2, areas.getAdapter().getCount());
        areas.performItemClick(null, 1, 1);
        d.settle();
        page = d.describe();
        assertTrue(page, page.contains("tv_select_community '滨海苑'"));
        assertTrue(page, page.contains("'滨海'") && page.contains("'苑东门'"));
        assertFalse(page, page.contains("'3栋'"));
    }

    /** The search box filters the loaded doors by name; a second page is asked with pageIndex 2. */
    @Test
    public void searchAndPageRemoteDoors() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        d.tap("img_common_access_more");
        d.type("edSearchStr", "电梯");
        d.tap("btnSearchDoor");
        String page = d.describe();
        assertTrue(page, page.contains("'3栋'") && page.contains("'电梯'"));
        assertFalse(page, page.contains("'1单元门'"));

        int before = Backend.get().store().log().size();
        // the page takes a pull-up once the common keys have been edited and saved (setRefreshAble)
        d.tap("iv_door_edit");
        d.tap("btn_save_edit");
        d.run("pull:up");
        boolean asked = false;
        for (String l : Backend.get().store().log().subList(before, Backend.get().store().log().size())) {
            asked |= l.contains("/door/equip/query ") && l.contains("\"pageIndex\":\"2\"");
        }
        assertTrue(asked);
    }
}
