// Stand-in for JCore's collection-consent switch (cn.jiguang.api.utils.JCollectionAuth; the
// JPush/JCore SDK is not served by the registry).
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    private static final String PREFS = "jcore_collection_auth";

    /**
     * Records whether the user agreed that the push SDK may collect device data.
     */
    public static void setAuth(Context context, boolean auth) {
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putBoolean("auth", auth).apply();
    }
}
