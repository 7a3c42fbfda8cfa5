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
    @Test
    public void sweep() throws Exception {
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
                Robolectric.buildActivity(c, i).setup();
                try { ShadowLooper.idleMainLooper(); } catch (Throwable t) { throw new RuntimeException("idle", t); }
                line = "OK   " + n; ok++;
            } catch (Throwable t) {
                Throwable r = t; while (r.getCause() != null && r.getCause() != r) r = r.getCause();
                line = "FAIL " + n + " | " + t.getClass().getName() + ": " + t.getMessage() + " | root " + r.getClass().getName() + ": " + r.getMessage() + " | at " + top(r) + " | outer " + top(t);
                bad++;
            }
            out.append(line.replace('\n', ' ')).append('\n');
        }
        out.append("ok=" + ok + " fail=" + bad + "\n");
        Files.write(Paths.get("/tmp/screens-sweep.txt"), out.toString().getBytes());
    }
}
