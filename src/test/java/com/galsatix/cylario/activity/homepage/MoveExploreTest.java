package com.galsatix.cylario.activity.homepage;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;

import run.AppDriver;
import run.AppRunner;

@RunWith(AppRunner.class)
public class MoveExploreTest {
    @Test
    public void explore() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        Activity home = d.current();
        home.startActivity(new Intent(home, MoveCarNewActivity.class));
        d.settle();
        String[] p = {"B", "1", "2", "3", "4", "5"};
        for (int i = 0; i < 6; i++) d.type("edt_car_no_" + (i + 1), p[i]);
        d.tap("btn_contact_submit");
        System.out.println(d.describe());
        d.current().finish(); d.settle();
        d.tap("cl_access_big");
        System.out.println(d.describe());
    }
}
