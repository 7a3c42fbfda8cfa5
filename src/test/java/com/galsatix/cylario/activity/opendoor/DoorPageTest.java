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

/** The door page loads the areas with their doors, switches community, lists, searches and pages remote doors. */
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
        d.tapText("滨海苑"); // the popup's row
        page = d.describe();
        assertTrue(page, page.contains("tv_select_community '滨海苑'"));
        assertTrue(page, page.contains("'滨海'") && page.contains("'苑东门'"));
        assertFalse(page, page.contains("'3栋'"));
    }

    /** The search box filters the loaded doors by name. */
    @Test
    public void searchRemoteDoors() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        d.tap("img_common_access_more");
        d.type("edSearchStr", "电梯");
        d.tap("btnSearchDoor");
        String page = d.describe();
        assertTrue(page, page.contains("'3栋'") && page.contains("'电梯'"));
        assertFalse(page, page.contains("'1单元门'"));
    }

    /** 26 doors: the first page shows 24; a pull-up loads the last two once, then all is loaded. */
    @Test
    public void pullUpLoadsSecondPageOfRemoteDoors() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000004", "abc12345");
        d.tap("img_common_access_more2");
        assertEquals(24, doors(d.describe()));
        // the page takes a pull-up once the common keys have been edited and saved (setRefreshAble)
        d.tap("iv_door_edit");
        d.tap("btn_save_edit");
        d.run("pull:up");
        assertEquals(d.describe(), 26, doors(d.describe()));
        d.run("pull:up");
        assertEquals(26, doors(d.describe()));
        assertTrue(d.describe().contains("已加载全部"));
    }

    private static int doors(String page) {
        return page.split("tv_top_name ", -1).length - 1;
    }
}
