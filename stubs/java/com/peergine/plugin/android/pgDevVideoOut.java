// Stand-in for Peergine's video output plugin (com.peergine.plugin.android.pgDevVideoOut; Peergine
// is not served by any registry). The stand-in draws no video; only the callback slot exists.
package com.peergine.plugin.android;

public class pgDevVideoOut {

    public interface OnCallback {
    }

    private static OnCallback callback;

    public static void SetCallback(OnCallback newCallback) {
        callback = newCallback;
    }
}
