package run;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.galsatix.cylario.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.server.BackendServer;

/**
 * Plays the host's part for the app under Robolectric: starts the launcher activity as Android would,
 * follows every activity the app starts, taps views and types text by view id, and prints each screen.
 * The backend stand-in (stubs/server) runs on 127.0.0.1; the app's own settings are pointed at it.
 */
public class AppDriver {

    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    /** Intents the app sent to other apps. */
    public final List<Intent> leftApp = new ArrayList<>();
    /** The app's own services that it started, in order; each was run as the host runs it. */
    public final List<Intent> startedServices = new ArrayList<>();

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Points the Retrofit stack's setting (preference file "environment", key "base_url") at the backend stand-in. */
    public AppDriver() {
        // The device plays sounds (the scanner's beep): the media player knows each source as a short clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        BackendServer server = Backend.get();
        SharedPreferences sp = app().getSharedPreferences("environment", 0);
        sp.edit().putString("base_url", server.baseUrl() + "/").commit();
    }

    /** Starts the launcher activity of the manifest, then follows what it starts. */
    public Activity launch() {
        serveBindings();
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        start(launch);
        settle();
        return current();
    }

    /**
     * The host's part of bindService: each declared service that hands out a binder is created, and
     * its binder goes to whoever binds it (Robolectric alone would hand a null binder).
     */
    private void serveBindings() {
        try {
            PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_SERVICES);
            for (ServiceInfo si : info.services == null ? new ServiceInfo[0] : info.services) {
                @SuppressWarnings("unchecked")
                Class<? extends Service> c = (Class<? extends Service>) Class.forName(si.name);
                Intent intent = new Intent(app(), c);
                if (Robolectric.buildService(c, intent).get().onBind(intent) != null) {
                    Service service = Robolectric.buildService(c, intent).create().get();
                    Shadows.shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(
                            intent, new ComponentName(app(), c), service.onBind(intent));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // As Android does: the screen below is paused and stopped, and destroyed once it has finished.
            for (ActivityController<? extends Activity> below : controllers) {
                if (!below.get().isDestroyed()) {
                    if (stopped.add(below)) {
                        below.pause().stop();
                    }
                    if (below.get().isFinishing()) {
                        below.destroy();
                    }
                }
            }
            controllers.add(Robolectric.buildActivity(c, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The host's part of startService: the app's service is created once, then given each start command. */
    private void startService(Intent intent) {
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app().getPackageName())) {
            return;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Service> c = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            ServiceController<? extends Service> controller = services.get(c);
            if (controller == null) {
                controller = Robolectric.buildService(c, intent).create();
                services.put(c, controller);
            }
            controller.withIntent(intent).startCommand(0, ++startId);
            startedServices.add(intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;

    /** Runs the main looper (and its delayed posts) until no new activity is started and the network is quiet. */
    public void settle() {
        for (int round = 0; round < 40; round++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            backFromFinished();
            Intent service = Shadows.shadowOf(app()).getNextStartedService();
            if (service != null) {
                startService(service);
                continue;
            }
            Intent next = Shadows.shadowOf(app()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                start(next);
                continue;
            }
            if (next != null) {
                // an intent for another app (dialler, browser, share ...): shown, not followed
                leftApp.add(next);
                continue;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
            if (round > 6) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                if (Shadows.shadowOf(app()).peekNextStartedActivity() == null) {
                    return;
                }
            }
        }
    }

    /** A top screen that has finished is destroyed, and the screen below comes back. */
    private void backFromFinished() {
        int top = controllers.size() - 1;
        if (top < 0 || !controllers.get(top).get().isFinishing() || controllers.get(top).get().isDestroyed()) {
            return;
        }
        if (stopped.add(controllers.get(top))) {
            controllers.get(top).pause().stop();
        }
        controllers.get(top).destroy();
        for (int i = top - 1; i >= 0; i--) {
            ActivityController<? extends Activity> below = controllers.get(i);
            if (!below.get().isFinishing() && !below.get().isDestroyed()) {
                if (stopped.remove(below)) {
                    below.restart().resume();
                }
                return;
            }
        }
    }

    /** From the launcher through consent, guide and splash, then the password login screen, to the home screen. */
    public Activity loginWithPassword(String phone, String password) {
        launch();
        for (String step : new String[]{"tap:btn_agreement", "tap:tv_guide_past", "tap:tv_psw", "type:et_phone=" + phone,
                "type:et_psw=" + password, "tap:checkbox", "tap:btn_login"}) {
            run(step);
        }
        return current();
    }

    public Activity current() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            if (!controllers.get(i).get().isFinishing()) {
                return controllers.get(i).get();
            }
        }
        return controllers.isEmpty() ? null : controllers.get(controllers.size() - 1).get();
    }

    /** The root of what is on top: a showing dialog, else the current activity's window. */
    public View top() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            return d.getWindow().getDecorView();
        }
        return current().getWindow().getDecorView();
    }

    /** The shown view with that id on top (a dialog, else the current screen); several screens may share an id. */
    public View find(String idName) {
        int id = app().getResources().getIdentifier(idName, "id", app().getPackageName());
        View v = id == 0 ? null : shown(top(), id);
        if (v == null && id != 0) {
            v = shown(current().getWindow().getDecorView(), id);
        }
        if (v == null) {
            throw new IllegalArgumentException("no view with id " + idName + " on " + describe());
        }
        return v;
    }

    /** The text of the shown text view with that id on top (see find). */
    public String text(String idName) {
        return ((TextView) find(idName)).getText().toString();
    }

    private static View shown(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = shown(g.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first text view under v (only a shown one, if shownOnly) whose text is text; null if none. */
    public static View withText(View v, String text, boolean shownOnly) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && (!shownOnly || v.isShown())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), text, shownOnly);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The first view under v (v itself included) of that type; null if none. */
    public static <T extends View> T firstOf(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = firstOf(((ViewGroup) v).getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    public void tap(String idName) {
        find(idName).performClick();
        settle();
    }

    public void type(String idName, String text) {
        ((TextView) find(idName)).setText(text);
        settle();
    }

    /** Runs steps like "tap:btn_agreement", "type:et_phone=13800000001", "wait:500", "back". */
    public void run(String step) {
        String s = step.trim();
        if (s.startsWith("tap:")) {
            tap(s.substring(4));
        } else if (s.startsWith("type:")) {
            String[] kv = s.substring(5).split("=", 2);
            type(kv[0], kv.length > 1 ? kv[1] : "");
        } else if (s.equals("back")) {
            current().onBackPressed();
            settle();
        } else if (s.startsWith("wait:")) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(s.substring(5))));
            settle();
        } else if (s.startsWith("camera:")) {
            camera(s.substring(7));
        } else if (!s.isEmpty() && !OutsideSteps.run(this, s)) {
            throw new IllegalArgumentException("unknown step " + s);
        }
    }

    /**
     * The camera's part (a device): the scanner's preview surface appears (once per screen), and the camera
     * (Robolectric's) hands the scanner one NV21 preview frame with the QR code of text drawn in it, none if empty.
     */
    public void camera(String text) {
        if (cameraShownOn != current()) {
            cameraShownOn = current();
            SurfaceView view = cameraShownOn.findViewById(app().getResources().getIdentifier("capture_preview", "id", app().getPackageName()));
            for (SurfaceHolder.Callback c : Shadows.shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
                c.surfaceCreated(view.getHolder());
            }
            settle();
        }
        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        int w = camera.getParameters().getPreviewSize().width;
        int h = camera.getParameters().getPreviewSize().height;
        byte[] f = new byte[w * h * 3 / 2];
        Arrays.fill(f, (byte) 0x80);
        Arrays.fill(f, 0, w * h, (byte) 235);
        if (!text.isEmpty()) {
            int side = Math.min(w, h);
            BitMatrix m;
            try {
                m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            } catch (WriterException e) {
                throw new IllegalArgumentException(e);
            }
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    if (m.get(x, y)) {
                        f[((h - side) / 2 + y) * w + (w - side) / 2 + x] = 16;
                    }
                }
            }
        }
        Shadows.shadowOf(camera).invokePreviewCallback(f);
        settle();
    }

    private Activity cameraShownOn;

    /** The screen as a person sees it: the activity, and each visible text, field and button with its view id. */
    public String describe() {
        StringBuilder sb = new StringBuilder();
        Activity a = current();
        sb.append("== ").append(a == null ? "(no activity)" : a.getClass().getName()).append('\n');
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            sb.append("  [dialog ").append(d.getClass().getSimpleName()).append("]\n");
            walk(d.getWindow().getDecorView(), sb);
        }
        if (a != null) {
            walk(a.getWindow().getDecorView(), sb);
        }
        for (Intent out : leftApp) {
            sb.append("  [to another app] ").append(out.getAction()).append(' ').append(out.getData()).append('\n');
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            sb.append("  [toast] ").append(toast).append('\n');
        }
        return sb.toString();
    }

    private void walk(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            String kind = v instanceof EditText ? "field" : v instanceof CompoundButton ? "check"
                    : v instanceof Button || v.isClickable() ? "button" : "text";
            CharSequence t = ((TextView) v).getText();
            if (t.length() == 0 && ((TextView) v).getHint() != null) {
                t = ((TextView) v).getHint();
            }
            if (t.length() > 0 || !"text".equals(kind)) {
                sb.append("  [").append(kind).append("] ").append(idName(v)).append(" '").append(t).append("'\n");
            }
        } else if (v.isClickable() && v.getId() != View.NO_ID && !(v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0)) {
            sb.append("  [button] ").append(idName(v)).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                walk(g.getChildAt(i), sb);
            }
        }
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) {
            return "-";
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return String.valueOf(v.getId());
        }
    }
}
