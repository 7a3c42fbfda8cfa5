package com.galsatix.cylario.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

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
        ((View) AppDriver.withText(d.find("tab"), "物业", false).getParent()).performClick();
        d.settle();
        ((View) AppDriver.withText(d.find("menu_view_pager"), "联系物业", false).getParent())
                .findViewById(com.galsatix.cylario.R.id.property_menu).performClick();
        d.settle();
        String message = ((TextView) callDialog().findViewById(com.galsatix.cylario.R.id.dialog_message)).getText().toString();
        assertTrue(message, message.startsWith("物业联系方式") && message.endsWith("0755-26881234"));
        callDialog().findViewById(com.galsatix.cylario.R.id.btn_positive).performClick();
        d.settle();
        String[] asked = Shadows.shadowOf(d.current()).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.toString(asked), Arrays.asList(asked).contains(Manifest.permission.CALL_PHONE));
        assertTrue(callDialog() != null);
        assertTrue(d.describe(), d.leftApp.stream().noneMatch(i -> Intent.ACTION_CALL.equals(i.getAction())));

        Shadows.shadowOf(d.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        callDialog().findViewById(com.galsatix.cylario.R.id.btn_positive).performClick();
        d.settle();
        Intent call = d.leftApp.get(d.leftApp.size() - 1);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0755-26881234", call.getDataString());
    }

    /** The call dialog on screen (a loading dialog may have come up after it). */
    private static View callDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(com.galsatix.cylario.R.id.btn_positive) != null) {
                return dialog.getWindow().getDecorView();
            }
        }
        return null;
    }
}
