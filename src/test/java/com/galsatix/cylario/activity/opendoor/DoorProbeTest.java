package com.galsatix.cylario.activity.opendoor;

import org.junit.Test;
import org.junit.runner.RunWith;

import run.AppDriver;
import run.AppRunner;
import run.Backend;

@RunWith(AppRunner.class)
public class DoorProbeTest {
    @Test
    public void probe() {
        AppDriver d = new AppDriver();
        d.loginWithPassword("13800000001", "abc12345");
        int n = Backend.get().store().log().size();
        for (String s : System.getProperty("probe", "").split(",")) if (!s.isEmpty()) { System.out.println("-> " + s); d.run(s); System.out.print(d.describe()); }
        for (String f : System.getProperty("fields", "").split(",")) if (!f.isEmpty()) try { java.lang.reflect.Field fl = d.current().getClass().getDeclaredField(f); fl.setAccessible(true); System.out.println("FIELD " + f + " = " + fl.get(d.current())); } catch (Exception e) { System.out.println("FIELD " + f + " " + e); }
        for (String l : Backend.get().store().log().subList(n, Backend.get().store().log().size())) System.out.println("LOG " + (l.length() > 600 ? l.substring(0, 600) : l));
    }
}
