/*
 * A RecyclerView that implements the Pullable interface and reports that it can always be pulled
 * both down and up.
 */
package com.cylario.opendoor.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import widget.Pullable;

public class RefreshRecylerView extends RecyclerView implements Pullable {

    public RefreshRecylerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns true without checking the scroll position, so a pull in either direction is allowed
     * at any offset.
     */
    @Override
    public boolean canPullDown() {
        return true;
    }

    @Override
    public boolean canPullUp() {
        return true;
    }
}
