package run;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galsatix.cylario.activity.homepage.ScanActivity;
import com.galsatix.cylario.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import stubs.server.BackendServer;
import widget.PullToRefreshLayout;
import widget.WheelView.WheelView;

/**
 * Plays the host's part for the app under Robolectric, as Android does for a person holding the phone: starts the
 * launcher activity, follows every activity the app starts and hands results back to the screen that asked for them,
 * plays the camera and gallery apps asked for a photo, runs the app's services (one instance each), answers permission
 * requests, taps views by touch, and prints each screen with the dialogs and popups showing on it.
 * The backend stand-in (stubs/server) runs on 127.0.0.1; the app's own settings are pointed at it.
 */
public class AppDriver {

    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    /** Each screen started for a result, and the screen that started it. */
    private final Map<Activity, Activity> resultTo = new HashMap<>();
    /** The permission request on screen (the system's dialog, asked for a result), and the screen that asked; null if none. */
    private Intent permissionAsk;
    private Activity permissionAsker;
    /** Intents the app sent to other apps. */
    public final List<Intent> leftApp = new ArrayList<>();
    /** Screens that showed and were left before they were ever printed (a splash with its ad), as they looked when left; described() empties it. */
    private final StringBuilder passed = new StringBuilder();
    private final Set<Activity> described = new HashSet<>();
    /** The app's own services that it started, in order; each was run as the host runs it. */
    public final List<Intent> startedServices = new ArrayList<>();

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Points the Retrofit stack's setting (preference file "environment", key "base_url") at the backend stand-in. */
    public AppDriver() {
        // The device plays sounds (the scanner's beep, a call's looping ringtone) beside the main thread: the media
        // player knows each source as a one-second clip, whose end is one main-thread message (Robolectric's own end
        // of a looping clip schedules the next end twice, so the messages double each second).
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo clip = new ShadowMediaPlayer.MediaInfo();
            clip.events.clear();
            clip.scheduleEventAtOffset(clip.duration, (mp, shadow) -> {
                shadow.doStop();
                if (mp.isLooping()) {
                    // starts over; the shadow schedules the next end once this message is done
                    shadow.setCurrentPosition(0);
                    shadow.doStart();
                    shadow.getHandler().removeMessages(ShadowMediaPlayer.MEDIA_EVENT);
                } else {
                    shadow.invokeCompletionListener();
                }
            });
            return clip;
        });
        // The phone's shared storage is there (the camera and gallery write to it).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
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
     * The person swipes the app away and the system stops it: every screen and service ends; its data (preferences,
     * databases, files) stay; then it is launched again from the launcher. (Static fields live on: one JVM is one process.)
     */
    public Activity restart() {
        for (ActivityController<? extends Activity> c : controllers) {
            if (!c.get().isDestroyed()) {
                leave(c);
                c.destroy();
            }
        }
        for (ServiceController<? extends Service> s : services.values()) {
            s.destroy();
        }
        controllers.clear();
        stopped.clear();
        resultTo.clear();
        services.clear();
        permissionAsk = null;
        Shadows.shadowOf(app()).clearNextStartedActivities();
        Shadows.shadowOf(app()).clearStartedServices();
        return launch();
    }

    /**
     * The host's part of bindService: each declared service that hands out a binder gets its one instance, and its
     * binder goes to whoever binds it (Robolectric alone would hand a null binder).
     */
    private void serveBindings() {
        try {
            PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_SERVICES);
            for (ServiceInfo si : info.services == null ? new ServiceInfo[0] : info.services) {
                @SuppressWarnings("unchecked")
                Class<? extends Service> c = (Class<? extends Service>) Class.forName(si.name);
                Intent intent = new Intent(app(), c);
                if (Robolectric.buildService(c, intent).get().onBind(intent) != null) {
                    Shadows.shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(
                            intent, new ComponentName(app(), c), service(c, intent).get().onBind(intent));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The one running instance of the app's service c, created at its first start or bind, as Android keeps it. */
    private ServiceController<? extends Service> service(Class<? extends Service> c, Intent intent) {
        return services.computeIfAbsent(c, k -> Robolectric.buildService(c, intent).create());
    }

    private Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // As Android does: the screen below is paused and stopped, and destroyed once it has finished.
            for (ActivityController<? extends Activity> below : controllers) {
                if (!below.get().isDestroyed()) {
                    leave(below);
                    if (below.get().isFinishing()) {
                        below.destroy();
                    }
                }
            }
            // On a phone a screen's launch (create to resume) is one main-thread message, so no network answer lands
            // inside it: the backend stand-in answers once it is done.
            synchronized (Backend.get().store()) {
                controllers.add(Robolectric.buildActivity(c, intent).setup());
            }
            return controllers.get(controllers.size() - 1).get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen c is left (paused and stopped, its preview surface destroyed); one never printed is kept as passed. */
    private void leave(ActivityController<? extends Activity> c) {
        if (stopped.add(c)) {
            if (!described.contains(c.get())) {
                passed.append("== (passed) ").append(c.get().getClass().getName()).append('\n');
                walk(c.get().getWindow().getDecorView(), passed, false);
            }
            c.pause();
            surface(c.get(), false);
            c.stop();
        }
    }

    /** The host's part of startService: the app's service (its one instance) is given each start command. */
    private void startService(Intent intent) {
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app().getPackageName())) {
            return;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Service> c = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            service(c, intent).withIntent(intent).startCommand(0, ++startId);
            startedServices.add(intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;

    /** Runs the main looper (and its delayed posts) until no new activity or service is started and no HTTP call is under way. */
    public void settle() {
        follow();
        // The activity manager knows the app's task (the push receiver asks whether the app runs).
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = current() == null || current().isFinishing() ? null : current().getComponentName();
        task.baseActivity = task.topActivity;
        Shadows.shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(task.topActivity == null ? Collections.emptyList() : Collections.singletonList(task));
    }

    private void follow() {
        for (int round = 0; round < 40; round++) {
            runLooper(500);
            backFromFinished();
            Intent service = Shadows.shadowOf(app()).getNextStartedService();
            if (service != null) {
                startService(service);
                continue;
            }
            Intent next = Shadows.shadowOf(app()).getNextStartedActivity();
            int requestCode = requestCode(next);
            if (next != null && next.getComponent() != null) {
                Activity from = current();
                Activity started = start(next);
                if (requestCode >= 0) {
                    resultTo.put(started, from);
                }
                continue;
            }
            if (next != null && requestCode >= 0 && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                // the system's permission dialog shows until the person answers it (allow / deny)
                permissionAsk = next;
                permissionAsker = current();
            } else if (next != null && !(requestCode >= 0 && photo(next))) {
                // an intent for another app (dialler, browser, share ...): shown, not followed
                leftApp.add(next);
            }
            if (next != null) {
                continue;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
            if (round > 6 && httpInFlight()) {
                // the app waits for an answer from the network: the looper runs on, the clock does not (up to 10 s)
                for (int wait = 0; wait < 200 && httpInFlight(); wait++) {
                    runLooper(0);
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                continue;
            }
            if (round > 6) {
                runLooper(0);
                if (Shadows.shadowOf(app()).peekNextStartedActivity() == null) {
                    return;
                }
            }
        }
    }

    /**
     * Runs the main looper for ms of the phone's clock. As on the phone, time passes while the app works: a task that
     * posts itself again at once (an animation's step, such as a gallery settling on a card) lets a frame (16 ms) go by
     * every 100 runs, where Robolectric's looper would run it for ever.
     */
    private static void runLooper(long ms) {
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + ms;
        for (int atOnce = 1; ; atOnce++) {
            if (!looper.isIdle()) {
                looper.runOneTask();
                if (atOnce % 100 == 0) {
                    ShadowSystemClock.advanceBy(Duration.ofMillis(16));
                }
                continue;
            }
            atOnce = 0;
            long next = looper.getNextScheduledTaskTime().toMillis();
            if (next == 0 || next > end) {
                break;
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, next - SystemClock.uptimeMillis())));
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, end - SystemClock.uptimeMillis())));
    }

    /**
     * The person waits ms of the phone's clock. The app's timers (java.util.Timer, on threads of their own) count real
     * time: while one has a task to come, the phone's clock goes no faster than real time, so its ticks (a call's
     * countdown) come as often as they do on a phone.
     */
    private static void waitFor(long ms) {
        for (long left = ms; left > 0; left -= 100) {
            boolean timed = timerDue();
            long start = Instant.now().toEpochMilli();
            runLooper(Math.min(left, 100));
            try {
                Thread.sleep(timed ? Math.max(0, Math.min(left, 100) - (Instant.now().toEpochMilli() - start)) : 0);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Whether a thread of a java.util.Timer waits for a task's time. */
    private static boolean timerDue() {
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : t.getValue()) {
                if (t.getKey().getState() == Thread.State.TIMED_WAITING && frame.getClassName().equals("java.util.TimerThread")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether one of the app's HTTP calls (all go through OkHttp) is under way on some thread. */
    private static boolean httpInFlight() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith("okhttp3.") && frame.getClassName().endsWith(".RealCall")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The request code the app gave when it started this intent for a result; -1 if it wanted none. */
    private int requestCode(Intent started) {
        ShadowActivity.IntentForResult r;
        while (started != null && current() != null && (r = Shadows.shadowOf(current()).getNextStartedActivityForResult()) != null) {
            if (r.intent == started) {
                return r.requestCode;
            }
        }
        return -1;
    }

    /**
     * Plays the other app the app asked for a photo: the camera (IMAGE_CAPTURE) writes its picture to EXTRA_OUTPUT, or
     * hands a small bitmap in "data" without one; the gallery (PICK / GET_CONTENT of images) hands back galleryPhoto().
     * The app's screen is covered meanwhile, then gets RESULT_OK before it resumes. False for any other intent.
     */
    private boolean photo(Intent out) {
        boolean capture = MediaStore.ACTION_IMAGE_CAPTURE.equals(out.getAction());
        boolean pick = (Intent.ACTION_PICK.equals(out.getAction()) || Intent.ACTION_GET_CONTENT.equals(out.getAction()))
                && (String.valueOf(out.getType()).startsWith("image/") || String.valueOf(out.getData()).contains("images"));
        if (!capture && !pick) {
            return false;
        }
        Intent data = new Intent();
        Uri output = out.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (pick) {
            data.setData(Uri.fromFile(galleryPhoto()));
        } else if (output != null) {
            try (OutputStream o = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath())
                    : app().getContentResolver().openOutputStream(output)) {
                o.write(picture());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        } else {
            data.putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        }
        ActivityController<? extends Activity> asker = null;
        for (ActivityController<? extends Activity> c : controllers) {
            asker = c.get() == current() ? c : asker;
        }
        asker.pause().stop().restart();
        Shadows.shadowOf(asker.get()).receiveResult(out, Activity.RESULT_OK, data);
        asker.resume();
        return true;
    }

    /** The picture the gallery hands back: Pictures/photo.jpg on the phone's storage (a small grey one unless a test put another there). */
    public File galleryPhoto() {
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "photo.jpg");
        try {
            if (!f.exists()) {
                f.getParentFile().mkdirs();
                Files.write(f.toPath(), picture());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return f;
    }

    /** A small grey JPEG, as a camera writes. */
    private static byte[] picture() throws IOException {
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                img.setRGB(x, y, 0x808080);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    /** A top screen that has finished is destroyed, and the screen below comes back (with the result, if it asked for one). */
    private void backFromFinished() {
        int top = controllers.size() - 1;
        while (top >= 0 && controllers.get(top).get().isDestroyed()) {
            top--;
        }
        if (top < 0 || !controllers.get(top).get().isFinishing()) {
            return;
        }
        Activity finished = controllers.get(top).get();
        leave(controllers.get(top));
        controllers.get(top).destroy();
        Activity starter = resultTo.remove(finished);
        for (int i = top - 1; i >= 0; i--) {
            ActivityController<? extends Activity> below = controllers.get(i);
            if (!below.get().isFinishing() && !below.get().isDestroyed()) {
                if (stopped.remove(below)) {
                    below.restart();
                    if (starter == below.get()) {
                        Shadows.shadowOf(starter).receiveResult(finished.getIntent(),
                                Shadows.shadowOf(finished).getResultCode(), Shadows.shadowOf(finished).getResultIntent());
                    }
                    below.resume();
                    surface(below.get(), true);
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

    /** The windows showing over the current screen, bottom to top: each of its dialogs and popup windows. */
    public List<View> windows() {
        List<View> shown = new ArrayList<>();
        for (View root : ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews")) {
            Context c = root.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (c == current() && root != current().getWindow().getDecorView() && root.isShown()) {
                shown.add(root);
            }
        }
        return shown;
    }

    /** The root of what is on top: the topmost dialog or popup, else the current activity's window. */
    public View top() {
        List<View> w = windows();
        return w.isEmpty() ? current().getWindow().getDecorView() : w.get(w.size() - 1);
    }

    /** Where a person looks for a view, top first: the dialogs and popups showing, then the current screen. */
    private List<View> roots() {
        List<View> roots = windows();
        Collections.reverse(roots);
        roots.add(current().getWindow().getDecorView());
        return roots;
    }

    /** The first shown view on top that passes test (see roots); null if none. */
    private View shown(Predicate<View> test) {
        return shown(test, 1);
    }

    /** The n-th (from 1) shown view on top that passes test, in the order the screen prints them, top window first; null if none. */
    private View shown(Predicate<View> test, int n) {
        int[] left = {n};
        Predicate<View> nth = test.and(x -> --left[0] == 0);
        for (View root : roots()) {
            View v = shown(root, nth);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /**
     * The shown view with that id on top (a dialog or popup, else the current screen); several screens may share an id.
     * "id#n": the n-th shown view with that id (from 1), in the order the screen prints them, top window first.
     */
    public View find(String idName) {
        String[] idAndN = idName.split("#", 2);
        int id = app().getResources().getIdentifier(idAndN[0], "id", app().getPackageName());
        View v = id == 0 ? null : shown(x -> x.getId() == id, idAndN.length > 1 ? Integer.parseInt(idAndN[1]) : 1);
        if (v == null) {
            throw new IllegalArgumentException("no view with id " + idName + " on " + describe());
        }
        return v;
    }

    /** The text of the shown text view with that id on top (see find). */
    public String text(String idName) {
        return ((TextView) find(idName)).getText().toString();
    }

    /** The first view under v that is visible, on the page of a pager or list that shows, and passes test; null if none. */
    private static View shown(View v, Predicate<View> test) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (test.test(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = offPage(g, g.getChildAt(i)) ? null : shown(g.getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A page of a pager (or a card of a gallery, a row of a sideways list) whose centre is off the pager: not showing. */
    private static boolean offPage(ViewGroup g, View child) {
        if (!(g instanceof ViewPager || g instanceof AdapterView || g instanceof RecyclerView) || g.getWidth() == 0) {
            return false;
        }
        // a pager scrolls to its current page as it draws (not here): where it ends up is what shows
        int scroll = g instanceof ViewPager ? ((ViewPager) g).getCurrentItem() * g.getWidth() : g.getScrollX();
        int x = (child.getLeft() + child.getRight()) / 2 - scroll;
        return x < 0 || x >= g.getWidth();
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
        tap(find(idName));
    }

    /**
     * A finger taps v: down and up at its centre, which v's window hands out once from its root, as on a phone: each
     * ancestor's dispatch (and intercept) runs once, and a view that does not take the touch leaves it to its parent's
     * own handling (a list that reads taps there, as a gesture detector does, clicks the row). A frame goes by first
     * (a layout under way is done, and scrolls move on as drawing moves them: a pager settles on its page),
     * and v is scrolled into view as the person scrolls to it; then it must show, its centre inside each of its ancestors.
     */
    public void tap(View v) {
        View root = v.getRootView();
        for (int frame = 0; frame < 10 && (frame == 0 || root.isLayoutRequested()); frame++) {
            if (root.isLayoutRequested() && root.getParent() != null) {
                root.getParent().requestLayout(); // the window lays out what its views asked for (asked from another thread too)
            }
            runLooper(16);
        }
        endScrolls(root);
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        int[] at = new int[2];
        int[] rootAt = new int[2];
        root.getLocationInWindow(rootAt);
        v.getLocationInWindow(at);
        float x = at[0] - rootAt[0] + v.getWidth() / 2f;
        float y = at[1] - rootAt[1] + v.getHeight() / 2f;
        for (View p = v; p.getParent() instanceof View; ) {
            p = (View) p.getParent();
            p.getLocationInWindow(at);
            if (!v.isShown() || x < at[0] - rootAt[0] || y < at[1] - rootAt[1]
                    || x >= at[0] - rootAt[0] + p.getWidth() || y >= at[1] - rootAt[1] + p.getHeight()) {
                throw new IllegalStateException(idName(v) + " does not show, or its centre is off " + p + " on " + describe());
            }
        }
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** What a drawn frame does for scrolling: each shown view under v moves on to where its scroll has got to by now. */
    private static void endScrolls(View v) {
        if (v.getVisibility() == View.VISIBLE) {
            v.computeScroll();
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                endScrolls(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** Taps what shows that text on top (a button, or the row or card it is on); "text#n": the n-th that shows it (see find). */
    public void tapText(String text) {
        boolean nth = text.matches(".*#\\d+");
        String t = nth ? text.substring(0, text.lastIndexOf('#')) : text;
        View v = shown(x -> x instanceof TextView && t.contentEquals(((TextView) x).getText()),
                nth ? Integer.parseInt(text.substring(text.lastIndexOf('#') + 1)) : 1);
        if (v == null) {
            throw new IllegalArgumentException("nothing shows '" + text + "' on " + describe());
        }
        tap(v);
    }

    /**
     * A finger drags and lets go: "down" / "up" on the showing refresh layout, a long way (the list scrolls to its
     * end first, then the layout is pulled: refresh / load more); "left" / "right" across the showing pager or
     * gallery, most of its width (to the next / previous page); "left=<view id>": across that view (see find).
     */
    public void drag(String direction) {
        String[] named = direction.split("=", 2);
        direction = named[0];
        boolean sideways = direction.equals("left") || direction.equals("right");
        View v = named.length > 1 ? find(named[1]) : shown(x -> sideways ? x instanceof ViewPager || x instanceof Gallery || x instanceof RecyclerView && x.canScrollHorizontally(1)
                : x instanceof PullToRefreshLayout || x instanceof RefreshLayout);
        if (v == null) {
            throw new IllegalArgumentException("nothing to drag " + direction + " on " + describe());
        }
        // sideways from the pager's edge, where no card or control of a page takes the touch
        float x = sideways ? 1 : v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        int moves = sideways ? 20 : 40;
        float way = (direction.equals("down") || direction.equals("right") ? 1 : -1)
                * (sideways ? v.getWidth() * 0.8f : Math.max(v.getHeight(), 400) * 5f);
        fingerDrag(v, x, y, sideways ? way : 0, sideways ? 0 : way, moves, 20, 1000);
        settle();
    }

    /** A finger goes down at (x, y) on v, moves (dx, dy) in even steps msPerMove apart, and lets go upAt ms after it went down. */
    private static void fingerDrag(View v, float x, float y, float dx, float dy, int moves, long msPerMove, long upAt) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= moves; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + msPerMove * i, MotionEvent.ACTION_MOVE, x + dx * i / moves, y + dy * i / moves, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + upAt, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** A finger turns the wheel slowly by rows (down the list if positive) and lets go, so it settles on that row. */
    public void turn(WheelView wheel, int rows) {
        int rowHeight = ReflectionHelpers.callInstanceMethod(wheel, "getItemHeight");
        fingerDrag(wheel, wheel.getWidth() / 2f, wheel.getHeight() / 2f, 0, -rows * rowHeight, 10, 100, 2000);
        settle();
    }

    /** The permissions the permission dialog over the current screen asks for; null if none shows. */
    public String[] permissionRequest() {
        return permissionAsk == null || permissionAsker != current() ? null
                : permissionAsk.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
    }

    /** The person answers the permission dialog: each permission asked is granted (or denied), and the screen gets the result. */
    public void answerPermissions(boolean allow) {
        String[] asked = permissionRequest();
        if (asked == null) {
            throw new IllegalStateException("no permission request on " + describe());
        }
        int[] results = new int[asked.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            Shadows.shadowOf(app()).grantPermissions(asked);
        } else {
            Shadows.shadowOf(app()).denyPermissions(asked);
        }
        Intent ask = permissionAsk;
        permissionAsk = null;
        Shadows.shadowOf(permissionAsker).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        settle();
    }

    public void type(String idName, String text) {
        ((TextView) find(idName)).setText(text);
        settle();
    }

    /**
     * Runs steps like "tap:btn_agreement", "text:确定", "type:et_phone=13800000001", "wait:500", "back", "allow", "deny",
     * "pull:down", "pull:up", "swipe:left", "swipe:right", "swipe:left=banner", "wheel:wv_day=2", "restart", "camera:key=S7,P001,L1".
     */
    public void run(String step) {
        String s = step.trim();
        if (s.startsWith("tap:")) {
            tap(s.substring(4));
        } else if (s.startsWith("text:")) {
            tapText(s.substring(5));
        } else if (s.startsWith("type:")) {
            String[] kv = s.substring(5).split("=", 2);
            type(kv[0], kv.length > 1 ? kv[1] : "");
        } else if (s.equals("back")) {
            // the back key goes to the window on top (a dialog or popup, else the screen), as Android sends it
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            settle();
        } else if (s.startsWith("wait:")) {
            waitFor(Long.parseLong(s.substring(5)));
            settle();
        } else if (s.equals("allow") || s.equals("deny")) {
            answerPermissions(s.equals("allow"));
        } else if (s.matches("pull:(down|up)|swipe:(left|right)(=.+)?")) {
            drag(s.substring(s.indexOf(':') + 1));
        } else if (s.startsWith("wheel:")) {
            String[] idAndRows = s.substring(6).split("=", 2);
            turn((WheelView) find(idAndRows[0]), Integer.parseInt(idAndRows[1]));
        } else if (s.equals("restart")) {
            restart();
        } else if (s.startsWith("camera:")) {
            camera(s.substring(7));
        } else if (!s.isEmpty() && !OutsideSteps.run(this, s)) {
            throw new IllegalArgumentException("unknown step " + s);
        }
    }

    /**
     * The camera's part (a device) while the phone is held on the QR code of text (none if empty): the scanner's preview
     * surface appears (if it has none), and the camera (Robolectric's) hands each NV21 preview frame the scanner asks
     * for until it asks no more (it read the code) or the screen changes. The phone is held as near as the whole code
     * fits in the frame, then moved away: each frame draws the code with whole-pixel modules one pixel smaller.
     */
    public void camera(String text) {
        if (cameraShownOn != current()) {
            cameraShownOn = current();
            surface(cameraShownOn, true);
            settle();
        }
        Activity scanner = current();
        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        int w = camera.getParameters().getPreviewSize().width;
        int h = camera.getParameters().getPreviewSize().height;
        BitMatrix m = null;
        if (!text.isEmpty()) {
            try {
                // the code with its quiet zone, one pixel a module
                m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0, Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            } catch (WriterException e) {
                throw new IllegalArgumentException(e);
            }
        }
        for (int k = m == null ? 1 : Math.min(w, h) / m.getWidth(); k >= 1 && current() == scanner && frameAsked(camera); k--) {
            byte[] f = new byte[w * h * 3 / 2];
            Arrays.fill(f, (byte) 0x80);
            Arrays.fill(f, 0, w * h, (byte) 235);
            for (int y = 0; m != null && y < k * m.getWidth(); y++) {
                for (int x = 0; x < k * m.getWidth(); x++) {
                    if (m.get(x / k, y / k)) {
                        f[((h - k * m.getWidth()) / 2 + y) * w + (w - k * m.getWidth()) / 2 + x] = 16;
                    }
                }
            }
            Shadows.shadowOf(camera).invokePreviewCallback(f);
            // a one-shot callback is used up: the scanner decodes the frame on its own thread, then asks for the next
            // one, or has read the code (its handler leaves PREVIEW)
            ReflectionHelpers.setField(Shadows.shadowOf(camera), "previewCallback", null);
            for (int t = 0; t < 500 && !frameAsked(camera) && current() == scanner
                    && ReflectionHelpers.<Enum<?>>getField(((ScanActivity) scanner).getHandler(), "state").name().equals("PREVIEW"); t++) {
                runLooper(0);
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
        settle();
    }

    /** Whether the scanner waits for a preview frame (its one-shot callback is set). */
    private static boolean frameAsked(Camera camera) {
        return ReflectionHelpers.getField(Shadows.shadowOf(camera), "previewCallback") != null;
    }

    private Activity cameraShownOn;

    /**
     * The preview surface of a, if it is the scanner the camera step showed it on, created or destroyed (its holder's
     * callbacks are told), as on a phone: destroyed when the screen stops, created when it shows again.
     */
    private void surface(Activity a, boolean created) {
        if (a != cameraShownOn) {
            return;
        }
        SurfaceView view = a.findViewById(app().getResources().getIdentifier("capture_preview", "id", app().getPackageName()));
        for (SurfaceHolder.Callback c : Shadows.shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            if (created) {
                c.surfaceCreated(view.getHolder());
            } else {
                c.surfaceDestroyed(view.getHolder());
            }
        }
    }

    /**
     * The screen as a person sees it: the activity; each dialog and popup showing on it (top first), then the screen,
     * each with its visible texts, fields and buttons and their view ids; a permission request; intents to other apps; the last toast.
     */
    public String describe() {
        StringBuilder sb = new StringBuilder();
        Activity a = current();
        described.add(a);
        sb.append("== ").append(a == null ? "(no activity)" : a.getClass().getName()).append('\n');
        for (View root : a == null ? Collections.<View>emptyList() : roots()) {
            if (root != a.getWindow().getDecorView()) {
                String kind = "popup";
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    kind = d.getWindow() != null && d.getWindow().peekDecorView() == root ? "dialog " + d.getClass().getSimpleName() : kind;
                }
                sb.append("  [").append(kind).append("]\n");
            }
            walk(root, sb, false);
        }
        if (permissionRequest() != null) {
            sb.append("  [permission request] ").append(String.join(", ", permissionRequest())).append(" (allow / deny)\n");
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

    /** The screens passed since the last call (see passed), then the screen as describe() gives it. */
    public String described() {
        String s = passed + describe();
        passed.setLength(0);
        return s;
    }

    /** Prints v and what it holds; a view with an id on a list row shows as a button (the list clicks its row), a check box as checked or not. */
    private void walk(View v, StringBuilder sb, boolean onRow) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            String kind = v instanceof EditText ? "field" : v instanceof Checkable ? "check"
                    : v instanceof Button || v.isClickable() ? "button" : "text";
            CharSequence t = ((TextView) v).getText();
            if (t.length() == 0 && ((TextView) v).getHint() != null) {
                t = ((TextView) v).getHint();
            }
            if (t.length() > 0 || !"text".equals(kind)) {
                sb.append("  [").append(kind).append("] ").append(idName(v)).append(" '").append(t).append("'")
                        .append(v instanceof Checkable ? ((Checkable) v).isChecked() ? " checked\n" : " unchecked\n" : "\n");
            }
        } else if (v instanceof WheelView && ((WheelView) v).getViewAdapter() != null) {
            sb.append("  [wheel] ").append(idName(v)).append(" '")
                    .append(((WheelView) v).getViewAdapter().getItemText(((WheelView) v).getCurrentItem())).append("'\n");
        } else if (v instanceof WebView) {
            sb.append("  [web] ").append(Shadows.shadowOf((WebView) v).getLastLoadedUrl()).append('\n');
        } else if ((v.isClickable() || onRow) && v.getId() != View.NO_ID && !(v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0)) {
            sb.append("  [button] ").append(idName(v)).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (!offPage(g, g.getChildAt(i))) {
                    walk(g.getChildAt(i), sb, onRow || g instanceof AdapterView);
                }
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
