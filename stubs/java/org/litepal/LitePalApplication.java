// Stand-in for LitePal's org.litepal.LitePalApplication (LitePal is not served by the registry).
package org.litepal;

import android.app.Application;
import android.content.Context;

import org.litepal.exceptions.GlobalException;

/**
 * Application base class that hands itself to LitePal as the context for the database.
 */
public class LitePalApplication extends Application {

    static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    /**
     * The application context LitePal works with.
     */
    public static Context getContext() {
        if (sContext == null) {
            throw new GlobalException("Application context is null. Call LitePal.initialize(context) or extend LitePalApplication.");
        }
        return sContext;
    }
}
