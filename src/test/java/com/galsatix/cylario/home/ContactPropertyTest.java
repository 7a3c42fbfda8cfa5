package com.galsatix.cylario.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

import run.AppDriver;
import run.AppRunner;

/** JSH000008 "联系物业" on the property tab: the call dialog asks for the call permission, then places the call. */
@RunWith(AppRunner.class)
public class ContactPropertyTest {

    @Test
    public void callAsksPermissionThenCallsTheOffice() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        d.tapText("物业");
        d.tap(((View) AppDriver.withText(d.find("menu_view_pager"), "联系物业", false).getParent())
                .findViewById(com.galsatix.cylario.R.id.property_menu));
        d.settle();
        String message = d.text("dialog_message");
        assertTrue(message, message.startsWith("物业联系方式") && message.endsWith("0755-26881234"));
        d.tap("btn_positive");
        String[] asked = d.permissionRequest();
        assertTrue(Arrays.toString(asked), Arrays.asList(asked).contains(Manifest.permission.CALL_PHONE));
        assertTrue(d.describe(), d.leftApp.stream().noneMatch(i -> Intent.ACTION_CALL.equals(i.getAction())));

        d.run("allow");
        d.tap("btn_positive");
        Intent call = d.leftApp.get(d.leftApp.size() - 1);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0755-26881234", call.getDataString());
    }
}
