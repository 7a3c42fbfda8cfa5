/*
 * Smooth scroller that stops with the target view aligned to the start of the list on both axes.
 */
package com.galsatix.cylario.activity.contacts;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * 平滑的滑动操作
 */

public class TopSmoothScroller extends LinearSmoothScroller {
    public TopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        // -1 is the value of SNAP_TO_START.
        return -1;
    }
}
