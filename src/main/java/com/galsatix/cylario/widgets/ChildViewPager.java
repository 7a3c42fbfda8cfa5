/*
 * A ViewPager that keeps its parent from taking over its gestures and reports taps through a
 * listener. On down and move, while more than one child view is attached, it asks the parent not
 * to intercept; on up, a finger that moved less than 5 pixels from the down point counts as a
 * single touch.
 */
package com.galsatix.cylario.widgets;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ChildViewPager extends ViewPager {

    /**
     * Down position of the current gesture, compared with the up position.
     */
    PointF downPoint = new PointF();

    OnSingleTouchListener onSingleTouchListener;

    public ChildViewPager(Context context) {
        super(context);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPoint.x = event.getX();
                downPoint.y = event.getY();
                if (getChildCount() > 1) {
                    //通知其父控件，现在进行的是本控件的操作，不允许拦截
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (getChildCount() > 1) {
                    //通知其父控件，现在进行的是本控件的操作，不允许拦截
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Straight-line distance in pixels; e.g. down at (100,100) and up at (103,104)
                // gives 5, which is not below 5, so the event goes on to normal paging. A tap
                // consumes the UP without passing it to ViewPager.
                float length = PointF.length(event.getX() - downPoint.x, event.getY() - downPoint.y);
                if (length < 5) {
                    onSingleTouch(this);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);

    }

    public void onSingleTouch(View view) {
        if (onSingleTouchListener != null)
            onSingleTouchListener.onSingleTouch(view);
    }

    public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
        this.onSingleTouchListener = onSingleTouchListener;
    }


    public interface OnSingleTouchListener {
        void onSingleTouch(View view);
    }
}
