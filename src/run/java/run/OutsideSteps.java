package run;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import org.json.JSONObject;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import config.UserConfig;
import stubs.lock.StandInLock;

/**
 * What happens outside the phone, as steps of the start runner (AppDriver.run hands them here):
 * <pre>
 * push:&lt;eventCode&gt;?k=v&amp;k=v   the backend pushes (title and content from k=v, else a community notice's),
 *                            delivered as the push SDK delivers it, to the app's receiver
 * notification               a tap on the newest notification the app posted
 * ring:v1|v2|desk|wechat     a caller rings the logged-in resident: a visitor at a V1 or V2 door unit,
 *                            the property desk, a WeChat visitor (socket CALL); the others come by push
 * hangup                     the caller hangs up
 * sms:&lt;field id&gt;             types the newest code the backend stand-in sent by SMS into that field
 * bluetooth:on|off           the phone's Bluetooth
 * location:on|off            the phone's location (its position: -Damap.latitude / -Damap.longitude)
 * near:&lt;door name&gt;           only that door's lock is in range ("near:" alone: every door's)
 * </pre>
 * start() sets the scene of a run: the backend's log printed, Bluetooth and location on, a stand-in lock at each
 * seeded Bluetooth door, in range.
 */
public final class OutsideSteps {

    private static final List<StandInLock> locks = new ArrayList<>();
    private static final List<String> lockNames = new ArrayList<>();
    private static int pushes;

    private OutsideSteps() {
    }

    public static void start(AppDriver d) {
        Backend.get().printLog();
        locks.clear();
        lockNames.clear();
        for (String[] door : Backend.get().bluetoothDoors()) {
            locks.add(StandInLock.person(door[0], door[1], true).install());
            lockNames.add(door[2]);
        }
        Shadows.shadowOf(((BluetoothManager) d.app().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        run(d, "location:on");
    }

    /** Plays the step if it is one of these; false if it is not. */
    public static boolean run(AppDriver d, String s) {
        String arg = s.substring(s.indexOf(':') + 1);
        if (s.startsWith("push:")) {
            Map<String, String> fields = new LinkedHashMap<>();
            String[] codeAndQuery = arg.split("\\?", 2);
            for (String kv : codeAndQuery.length > 1 ? codeAndQuery[1].split("&") : new String[0]) {
                String[] p = kv.split("=", 2);
                fields.put(p[0], p.length > 1 ? p[1] : "");
            }
            push(d, codeAndQuery[0], fields);
        } else if (s.equals("notification")) {
            tapNewestNotification(d);
        } else if (s.startsWith("ring:")) {
            Activity before = d.current();
            Map<String, String> push = Backend.get().ring(UserConfig.getUserId(d.app()), arg);
            if (push != null) {
                push(d, push.get("eventCode"), push);
            }
            untilScreenChanges(d, before);
        } else if (s.equals("hangup")) {
            Activity before = d.current();
            Backend.get().hangUp(UserConfig.getUserId(d.app()));
            untilScreenChanges(d, before);
        } else if (s.startsWith("sms:")) {
            d.type(arg, Backend.get().store().lastSmsCode());
        } else if (s.startsWith("bluetooth:")) {
            Shadows.shadowOf(((BluetoothManager) d.app().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter())
                    .setEnabled("on".equals(arg));
        } else if (s.startsWith("location:")) {
            Shadows.shadowOf((LocationManager) d.app().getSystemService(Context.LOCATION_SERVICE))
                    .setProviderEnabled(LocationManager.GPS_PROVIDER, "on".equals(arg));
        } else if (s.startsWith("near:")) {
            for (int i = 0; i < locks.size(); i++) {
                locks.get(i).remove();
                if (arg.isEmpty() || arg.equals(lockNames.get(i))) {
                    locks.get(i).install();
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /** Socket frames arrive on the socket's own thread, call states through the app's polls: waits for the screen to change. */
    private static void untilScreenChanges(AppDriver d, Activity before) {
        for (int i = 0; i < 20 && d.current() == before; i++) {
            d.run("wait:100");
        }
    }

    /**
     * The push service's part: a notification push (title, content, and as extras the eventCode and
     * the other fields as "funcCode") goes to the app's push receiver. The host's part: the app's task
     * counts as running while one of its screens is up.
     */
    private static void push(AppDriver d, String eventCode, Map<String, String> fields) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        if (d.current() != null && !d.current().isFinishing()) {
            task.topActivity = new ComponentName(d.app(), d.current().getClass());
            task.baseActivity = task.topActivity;
            tasks.add(task);
        }
        Shadows.shadowOf((ActivityManager) d.app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
        Map<String, String> func = new LinkedHashMap<>(fields);
        String title = func.containsKey("title") ? func.remove("title") : "社区通知";
        String content = func.containsKey("content") ? func.remove("content") : "您有一条新消息";
        func.remove("eventCode");
        Map<String, String> extras = new LinkedHashMap<>();
        extras.put("eventCode", eventCode);
        extras.put("funcCode", new JSONObject(func).toString());
        Intent intent = new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").setPackage(d.app().getPackageName());
        intent.putExtra(JPushInterface.EXTRA_MSG_ID, String.valueOf(++pushes));
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, pushes);
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, title);
        intent.putExtra(JPushInterface.EXTRA_ALERT, content);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, new JSONObject(extras).toString());
        d.app().sendBroadcast(intent);
        d.settle();
    }

    private static void tapNewestNotification(AppDriver d) {
        List<Notification> all = Shadows.shadowOf((NotificationManager) d.app().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        if (all.isEmpty()) {
            throw new IllegalStateException("no notification to tap");
        }
        Notification newest = all.get(0);
        for (Notification n : all) {
            if (n.when >= newest.when) {
                newest = n;
            }
        }
        try {
            newest.contentIntent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new IllegalStateException(e);
        }
        d.settle();
    }
}
