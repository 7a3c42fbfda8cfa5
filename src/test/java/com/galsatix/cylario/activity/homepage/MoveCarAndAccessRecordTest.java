package com.galsatix.cylario.activity.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.galsatix.cylario.activity.opendoor.DoorRemoteOpenTest;
import com.galsatix.cylario.parklife.ParkingPayTest;

import org.junit.Test;
import org.junit.runner.RunWith;

import run.AppDriver;
import run.AppRunner;

/** Asking a car owner to move (no code starts the screen: opened with a plain Intent) and self access records. */
@RunWith(AppRunner.class)
public class MoveCarAndAccessRecordTest {

    @Test
    public void plateGivesOwnerPhoneUntilDailyLimit() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        Activity home = d.current();
        home.startActivity(new Intent(home, MoveCarNewActivity.class));
        d.settle();
        ParkingPayTest.typePlate(d, "B12345"); // the contact button takes taps once the plate is whole
        d.tap("btn_contact_submit");
        assertEquals("确定要呼叫尾号0001的车主吗?", message(d));
        d.tap("btn_negative");

        // Three owner look-ups a day: the fourth is refused with 3140.
        d.tap("btn_contact_submit");
        d.tap("btn_negative");
        d.tap("btn_contact_submit");
        d.tap("btn_negative");
        d.tap("btn_contact_submit");
        assertEquals("您今天可用的挪车次数已用完", message(d).trim());
    }

    @Test
    public void doorOpenShowsInSelfAccessRecords() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        d.tap("img_common_access_more");
        DoorRemoteOpenTest.tapDoor(d, "1单元门");
        d.run("wait:5000");
        Activity doors = d.current();
        doors.startActivity(new Intent(doors, SelfAccessRecordActivity.class));
        d.settle();
        String screen = d.describe();
        assertTrue(screen, screen.contains("1单元门") && screen.contains("APP开门"));
    }

    private static String message(AppDriver d) {
        return d.text("dialog_message");
    }
}
