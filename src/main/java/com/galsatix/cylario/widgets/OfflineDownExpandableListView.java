/*
 * Makes an ExpandableListView measure at the full height of all its rows instead of a scrolling
 * window, for use inside another scrolling container.
 */
package com.galsatix.cylario.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class OfflineDownExpandableListView extends ExpandableListView {
    public OfflineDownExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
        // size that fits; with AT_MOST the list grows to the height its rows need.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec,expandSpec);
    }
}
