package com.galsatix.cylario.activity.carlife;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;

import run.AppDriver;
import run.AppRunner;

/** Lock a parked car and see the lock records. */
@RunWith(AppRunner.class)
public class CarLockTest {

    @Test
    public void lockCarThenRecords() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        d.current().startActivity(new Intent(d.current(), LockCarNewActivity.class));
        d.settle();
        assertEquals("粤-B12345", d.text("tv_car_num"));
        assertEquals(d.describe(), "保护未开启", d.text("tv_car_state"));
        d.tap("btn_sure");
        assertEquals(d.describe(), "保护已开启", d.text("tv_car_state"));
        d.tap("iv_more");
        assertEquals(d.describe(), LockCarRecordActivity.class, d.current().getClass());
        assertEquals("粤-B12345", d.text("vclcni_tv_car_no"));
        assertEquals("绿荫花园停车场", d.text("vclcni_tv_park_name"));
        d.run("back");
        d.tap("btn_sure");
        assertEquals(d.describe(), "保护未开启", d.text("tv_car_state"));
    }
}
