/*
 * Shows and hides views with 400 ms alpha animations. Current visibility is used as a guard, so
 * calling either method on a view already in the target state does nothing.
 */
package com.galsatix.jsvoip.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AnimateUtil {

    /**
     * Returns early for an already visible view. This overload leaves the enabled state alone,
     * unlike the one-argument fadeIn.
     */
    public static void fadeIn(View view, float fromAlpha, float toAlpha, long duration) {
        if (view.getVisibility() == View.VISIBLE){
            return;
        }
        view.setVisibility(View.VISIBLE);
        Animation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(duration);
        view.startAnimation(animation);
    }

    public static void fadeIn(View view) {
        fadeIn(view,0,1,400);
        view.setEnabled(true);
    }

    /**
     * Disables the view first, then sets GONE right after starting the 400 ms fade.
     */
    public static void fadeOut(View view) {
        if (view.getVisibility() != View.VISIBLE){
            return;
        }
        view.setEnabled(false);
        Animation animation = new AlphaAnimation(1, 0);
        animation.setDuration(400);
        view.startAnimation(animation);

        view.setVisibility(View.GONE);
    }
}
