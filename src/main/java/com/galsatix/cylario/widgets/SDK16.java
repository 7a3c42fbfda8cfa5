/*
 * Wraps View.postOnAnimation, which runs the runnable on the next animation frame. Callers must
 * check the API level first.
 */
package com.galsatix.cylario.widgets;

import android.annotation.SuppressLint;
import android.view.View;

public class SDK16 {
    public SDK16() {
    }

    @SuppressLint("NewApi")
    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
