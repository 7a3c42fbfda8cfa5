package com.galsatix.cylario.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Screen adaptation by density: match() rescales the display metrics so that the design size
 * (e.g. 375 dp of width) spans the whole screen width (base 0) or height (base 1). setup()
 * records the system values once and follows font-size changes.
 */
public class ScreenAdapter {

    /** Scale along the screen width. */
    public static final int BASE_WIDTH = 0;
    /** Scale along the screen height. */
    public static final int BASE_HEIGHT = 1;
    /** Adapt dp/sp units. */
    public static final int UNIT_DP = 0;
    /** Adapt pt units (xdpi). */
    public static final int UNIT_PT = 1;

    private static float sSystemDensity;
    private static float sSystemScaledDensity;
    private static boolean sSetup;

    public static void setup(Context context) {
        if (sSetup) {
            return;
        }
        final Application application = (Application) context.getApplicationContext();
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        sSystemDensity = metrics.density;
        sSystemScaledDensity = metrics.scaledDensity;
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                if (newConfig != null && newConfig.fontScale > 0) {
                    sSystemScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
        sSetup = true;
    }

    /**
     * Makes designSize units (dp, or pt) span the screen along base for this activity and the
     * application resources.
     */
    public static void match(Context context, float designSize, int base, int unit) {
        if (designSize <= 0) {
            return;
        }
        if (!sSetup) {
            setup(context);
        }
        DisplayMetrics appMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
        float screenSize = base == BASE_HEIGHT ? appMetrics.heightPixels : appMetrics.widthPixels;
        if (unit == UNIT_PT) {
            float targetXdpi = screenSize / designSize * 72f;
            apply(appMetrics, -1, -1, targetXdpi);
            if (context instanceof Activity) {
                apply(((Activity) context).getResources().getDisplayMetrics(), -1, -1, targetXdpi);
            }
            return;
        }
        float targetDensity = screenSize / designSize;
        float targetScaledDensity = targetDensity * (sSystemScaledDensity / sSystemDensity);
        apply(appMetrics, targetDensity, targetScaledDensity, -1);
        if (context instanceof Activity) {
            apply(((Activity) context).getResources().getDisplayMetrics(), targetDensity, targetScaledDensity, -1);
        }
    }

    private static void apply(DisplayMetrics metrics, float density, float scaledDensity, float xdpi) {
        if (density > 0) {
            metrics.density = density;
            metrics.scaledDensity = scaledDensity;
            metrics.densityDpi = (int) (density * 160);
        }
        if (xdpi > 0) {
            metrics.xdpi = xdpi;
        }
    }
}
