package com.galsatix.cylario.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galsatix.cylario.activity.common.MainFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

import run.AppDriver;
import run.AppRunner;
import run.Backend;
import stubs.server.Store;

/** G4: the legacy home's popups: real name asked on area-list code 3046, and unbinding the person records whose phone changed. */
@RunWith(AppRunner.class)
public class RealNameUnbindPopupTest {

    private final Store store = Backend.get().store();

    @Test
    public void realNameAskedOn3046BindsTheCommunities() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000003", "abc12345");
        // the property office registered 陈默; the account holds no real name
        store.setUserField("13800000003", "realName", "");
        d.current().startActivity(new Intent(d.current(), MainFragmentActivity.class));
        d.settle();
        assertTrue(Shadows.shadowOf(d.app()).getLatestPopupWindow() instanceof InputNameWindowView);
        assertTrue(d.describe(), d.describe().contains("[popup]"));

        // a name no person record holds: the failure panel, then back to the input
        d.type("et_register_name", "陈某");
        d.tap("btn_submit");
        assertEquals(View.VISIBLE, d.find("dialog_register_input_name_failView").getVisibility());
        d.tap("dialog_register_input_name_reset_input_btn");

        d.type("et_register_name", "陈默");
        d.tap("btn_submit");
        assertEquals("陈默", store.userField("13800000003", "realName"));
        assertEquals("您可以享受绿荫花园智慧社区服务了哦", d.text("dialog_register_input_name_sucView_tv"));
        // the area list is loaded again, now without 3046
        assertEquals("绿荫花园", d.text("tv_select_community"));
    }

    @Test
    public void unbindRemovesThePersonRecords() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        // 滨海苑's office holds another phone for this person
        store.setUserField("13800000001", "isNeedModifyTelephone", "1");
        store.setUserField("13800000001", "modifyAreaNames", "滨海苑");
        store.setUserField("13800000001", "notModifyAreaNames", "绿荫花园");
        store.setUserField("13800000001", "recordIds", "PS2002");
        d.current().startActivity(new Intent(d.current(), MainFragmentActivity.class));
        d.settle();
        d.tap("rlayout_select_community");
        assertTrue(Shadows.shadowOf(d.app()).getLatestPopupWindow() instanceof ModifyPhonePopDialog);
        assertTrue(d.describe(), d.text("modify_phone_popdialog_title_tv").contains("滨海苑"));

        d.tap("cancel_btn_submit");
        assertFalse(d.describe(), d.describe().contains("[popup]"));
        assertFalse(store.records("residents").toString().contains("PS2002"));
        assertEquals("0", store.userField("13800000001", "isNeedModifyTelephone"));
        // the community list now holds only 绿荫花园
        d.tap("rlayout_select_community");
        d.tap("rlayout_select_community");
        assertEquals(1, ((ListView) d.find("main_area_list_popupwindow_listview")).getAdapter().getCount());
    }
}
