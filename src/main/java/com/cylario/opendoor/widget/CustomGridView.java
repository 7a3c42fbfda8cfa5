/*
 * GridView that takes every touch event itself and reacts to none, so neither the grid nor its
 * cells respond to touches. setParentScrollView only stores the layout the caller passes in.
 */
package com.cylario.opendoor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import widget.PullToRefreshLayout;

public class CustomGridView extends GridView {
    PullToRefreshLayout parentScrollView;

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setParentScrollView(PullToRefreshLayout parentScrollView) {

        this.parentScrollView = parentScrollView;
    }


    /**
     * 吞掉所有触摸事件, 不再分发
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning true without calling super stops all dispatch: the intercept and touch
        // overrides below are not reached through the normal touch flow, and child cells never
        // receive events.
        return true;
    }

    /**
     * 拦截所有触摸事件
     *
     * @param event
     * @return
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * 消费所有触摸事件
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return true;
    }


}
