/*
 * Plays a horizontal flip on one view: it shrinks the view's width to zero about the middle and
 * then grows it back. Calling startAnim runs the shrink. Its end listener calls back to the owner
 * at the point where the view has no width and then starts the grow, so the owner can swap the
 * content while it is hidden. Each half takes 100 ms.
 */
package com.cylario.opendoor.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class SwtichYAnimation {
    /**需要执行动画的VIEW*/
    private View view;
    /**
     * Scales X from 1 to 0 and leaves Y at 1, pivoting at half the parent's size, so the view
     * folds toward the middle.
     */
    private ScaleAnimation scale0 = new ScaleAnimation(1,0,1,1, Animation.RELATIVE_TO_PARENT, 0.5f,Animation.RELATIVE_TO_PARENT, 0.5f);
    private ScaleAnimation scale1 = new ScaleAnimation(0,1,1,1, Animation.RELATIVE_TO_PARENT, 0.5f,Animation.RELATIVE_TO_PARENT, 0.5f);
    /**
     * Duration in milliseconds for each half, so a full flip takes about 200 ms.
     */
    private final int time = 100;
    private SwtichYAnimationCallback callback;

    public SwtichYAnimation(View view , SwtichYAnimationCallback callback) {
        this.view = view;
        this.callback = callback;
        init();
    }

    private void init() {
        showImageA();
        scale0.setDuration(time);
        scale1.setDuration(time);
        scale0.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Both branches make the view visible and then run the grow half. Only the visible
                // branch calls the callback, and it does so while the view's width is still at
                // zero.
                if (view.getVisibility() == View.VISIBLE) {
                    view.setAnimation(null);
                    if(callback!=null){
                        callback.swtichAnimFinish();
                    }
                    showImageB();
                    view.startAnimation(scale1);
                } else {
                    view.setAnimation(null);
                    showImageA();
                    view.startAnimation(scale1);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void showImageA() {
        view.setVisibility(View.VISIBLE);
    }

    private void showImageB() {
        view.setVisibility(View.VISIBLE);
    }

    /**开始动画*/
    public void startAnim() {
        // Both branches start the same shrink animation, so visibility does not change how the
        // flip begins.
        if (view.getVisibility() == View.VISIBLE) {
            view.startAnimation(scale0);
        } else {
            view.startAnimation(scale0);
        }
    }

    public interface SwtichYAnimationCallback {
        /***
         * 动画完成
         */
         void swtichAnimFinish();
    }
}
