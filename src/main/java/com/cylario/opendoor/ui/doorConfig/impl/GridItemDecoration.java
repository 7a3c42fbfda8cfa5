/*
 * Puts the same spacing inset on the left, right and top of every item that has an adapter
 * position. Views without a position get no inset at all.
 */
package com.cylario.opendoor.ui.doorConfig.impl;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Inset in pixels, given once per side with no halving, so two neighbouring items end up 2 ×
     * spacing apart.
     */
    private int spacing;


    public GridItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for views that are not
        // bound to a position.
        int position = parent.getChildAdapterPosition(view);
        if(position >= 0) {
            //  每个item都要设置
            // Left
            outRect.left = spacing;

            // Right
            outRect.right = spacing;

            // Top
            outRect.top = spacing;
        } else {
            // 无有效位置时不留间距
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }

}
