package scratch;

import android.app.Activity;
import android.content.Intent;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import run.AppDriver;

@RunWith(run.AppRunner.class)
public class ScreensSweep {
    static String top(Throwable t) {
        for (StackTraceElement e : t.getStackTrace()) {
            String c = e.getClassName();
            if (c.startsWith("android.") || c.startsWith("androidx.") || c.startsWith("org.robolectric") || c.startsWith("java.")
                || c.startsWith("sun.") || c.startsWith("jdk.") || c.startsWith("kotlin.") || c.startsWith("com.android.")
                || c.startsWith("scratch.") || c.startsWith("org.junit")) continue;
            return e.toString();
        }
        return "?";
    }
    static void extras(String n, Intent i) throws Exception {
        java.util.ArrayList<Object> e = new java.util.ArrayList<>();
        if (n.endsWith("HistoryCarNoActivity")) { i.putExtra("SELECT_HISTORY", e); i.putExtra("GUEST_HISTORY", e); }
        if (n.endsWith("HistoryGuestListActivity")) { i.putExtra("history_guest", e); i.putExtra("mGuestInfoList", e); }
        if (n.endsWith("TaskTraceActivity")) i.putExtra("taskInfo", (java.io.Serializable) Class.forName("com.galsatix.jslifemodule.entity.ServiceInfo").newInstance());
        if (n.endsWith("PropertyFeePayConfirmActivity")) { Object g = Class.forName("com.galsatix.jslifemodule.entity.GeneratePropertyOrderInfo").newInstance(); g.getClass().getMethod("setTotalFee", String.class).invoke(g, "1.00"); Object m = Class.forName("com.galsatix.jslifemodule.entity.PayFeeMethodInfo").newInstance(); m.getClass().getMethod("setType", String.class).invoke(m, "WX"); java.util.List<Object> pl = new java.util.ArrayList<>(); pl.add(m); g.getClass().getMethod("setPayList", java.util.List.class).invoke(g, pl); i.putExtra("generatePropertyOrder", (java.io.Serializable) g); i.putExtra("selectMonth", "1"); }
        if (n.endsWith("DoorMonitoringMediaActivity")) i.putExtra("data", (java.io.Serializable) Class.forName("com.galsatix.cylario.entity.OpenMonitorEquipment").newInstance());
        if (n.endsWith("AuthCodeActivity")) i.putExtra("params", "{}");
        if (n.endsWith("ParkingMoreCarNoPayFeeActivity")) i.putExtra("parkPayFeeOrder", (java.io.Serializable) Class.forName("com.galsatix.jslifemodule.entity.payfee.PayOrderInfo").newInstance());
        if (n.endsWith("PayWebViewActivity")) { i.putExtra("WEB_TITLE", "t"); i.putExtra("WEB_URL", "http://127.0.0.1/"); i.putExtra("PAY_TYPE", "YL"); }
        if (n.endsWith("AuthConfirmActivity")) i.putExtra("RECOGNITION_TYPE", "2");
        if (n.contains("jsvoip.ui")) {
            Object app = Class.forName("com.galsatix.jsvoip.application.VoipApplication").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field f = Class.forName("com.galsatix.jsvoip.application.VoipApplication").getDeclaredField("voipInfo"); f.setAccessible(true);
            Object v = Class.forName("entity.VoipInfo").newInstance();
            try { v.getClass().getMethod("setEventId", String.class).invoke(v, "ev1"); } catch (Throwable t) {}
            f.set(app, v);
        }
    }
    @Test
    public void sweep() throws Exception {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
        new AppDriver().loginWithPassword("13800000001", "abc12345");
        List<String> names = Files.readAllLines(Paths.get("/tmp/screens-acts.txt"));
        String only = System.getProperty("only");
        StringBuilder out = new StringBuilder();
        int ok = 0, bad = 0;
        for (String n : names) {
            if (only != null && !n.contains(only)) continue;
            String line;
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(n);
                Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
                extras(n, i);
                org.robolectric.android.controller.ActivityController<? extends Activity> ac = Robolectric.buildActivity(c, i).setup();
                try { ShadowLooper.idleMainLooper(); } catch (Throwable t) { throw new RuntimeException("idle", t); }
                try { ac.pause().stop().destroy(); } catch (Throwable t) { System.out.println("destroy " + n + " " + t); }
                line = "OK   " + n; ok++;
            } catch (Throwable t) {
                Throwable r = t; while (r.getCause() != null && r.getCause() != r) r = r.getCause();
                line = "FAIL " + n + " | " + t.getClass().getName() + ": " + t.getMessage() + " | root " + r.getClass().getName() + ": " + r.getMessage() + " | at " + top(r) + " | outer " + top(t);
                bad++; if (n.endsWith("WelcomeActivity") || n.endsWith("ScanPayActivity")) t.printStackTrace(System.out);
            }
            out.append(line.replace('\n', ' ')).append('\n');
        }
        out.append("ok=" + ok + " fail=" + bad + "\n");
        Files.write(Paths.get("/tmp/screens-sweep.txt"), out.toString().getBytes());
    }
}
