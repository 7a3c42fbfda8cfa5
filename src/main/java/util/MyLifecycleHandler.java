package util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts resumed/paused and started/stopped activities to tell whether the app is in the
 * foreground.
 */
public class MyLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    private static int resumed;
    private static int paused;
    private static int started;
    private static int stopped;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++started;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ++resumed;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ++paused;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ++stopped;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * True while some activity of the app is resumed.
     */
    public static boolean isApplicationInForeground() {
        return resumed > paused;
    }

    /**
     * True while some activity of the app is started (visible).
     */
    public static boolean isApplicationVisible() {
        return started > stopped;
    }
}
