/*
 * Turns off user swiping between pages while keeping page changes from code. When isSetNoScroll is
 * true, both touch hooks return false without reaching ViewPager, so drags never move the pager,
 * but setCurrentItem still switches pages. The flag can be changed at any time and takes effect on
 * the next touch event.
 */
package com.galsatix.cylario.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * 禁止滑动的ViewPager
 */
public class NoSlideViewPager extends ViewPager {
    /**
     * False by default, so the pager swipes like a plain ViewPager until setSetNoScroll(true) is
     * called.
     */
    private boolean isSetNoScroll = false;

    public NoSlideViewPager(@NonNull Context context) {
        super(context);
    }

    public NoSlideViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isSetNoScroll() {
        return isSetNoScroll;
    }

    public void setSetNoScroll(boolean isSetNoScroll) {
        this.isSetNoScroll = isSetNoScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false without calling super keeps ViewPager from claiming the gesture, so the
        // touch stays with the child views.
        if (isSetNoScroll) {
            return false;
        }
        return super.onInterceptTouchEvent(event);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here means the pager consumes no touch at all, so a drag can never start
        // a page scroll.
        if (isSetNoScroll) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }
}
