package com.galsatix.cylario.widgets;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import common.CommCallBack;

/**
 * Drop-down of the community menu under the title bar: show slides the menu view down into place
 * (the callback makes it visible first), dismiss slides it back up and then calls the callback
 * (which hides it).
 */
public class AreaSelectOptions {

    private static final long DURATION = 250;

    public static void showAreaSelectDialog(View menuView, CommCallBack callBack) {
        if (callBack != null) {
            callBack.optAction();
        }
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(DURATION);
        menuView.startAnimation(animation);
    }

    public static void dissMissAreaSelectDialog(Activity activity, View menuView, final CommCallBack callBack) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        animation.setDuration(DURATION);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (callBack != null) {
                    callBack.optAction();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        menuView.startAnimation(animation);
    }
}
