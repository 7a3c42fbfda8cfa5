/*
 * Toggles a RecyclerView between a collapsed and an expanded fixed height and swaps an arrow icon
 * to match. Both heights are derived from the measured height of one item. Each call creates and
 * binds a holder off-screen and measures it. It then either shrinks the view and turns nested
 * scrolling on, or grows it to fit every row with nested scrolling off, and returns the new state.
 * A single static isOpen flag holds that state for every list using these methods, and setIsOpen
 * writes it directly.
 */
package com.galsatix.cylario.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatix.cylario.R;

/**
 * @describe 设置RecycleView的固定高度，
 **/
public class RecyclerViewUtil {

    /**
     * Shared by both toggle methods and all lists; true means the last toggle expanded the list.
     */
    private static boolean isOpen;// RecyclerView是否打开展开

    /**
     * 在展开与收起之间切换RecyclerView的高度
     * @param recyclerView
     */
    public static boolean setFitHeight(RecyclerView recyclerView, ImageView arrow) {

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // The adapter is not null-checked, so an adapter must be set on the RecyclerView before
        // either toggle is called.
        int itemCount = adapter.getItemCount(); // 获取item总数
        int h = 0;// 单个item的高度
        if (itemCount > 0) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(0));
            adapter.onBindViewHolder(holder, 0);
            // Width is fixed to the RecyclerView's current width and height is left unconstrained,
            // so the item reports its natural height. Before the list has been laid out, that
            // width is 0.
            holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // RecyclerView的onMeasure()只会执行adapter的onCreateViewHolder()和onBindViewHolder()方法中的第一个条目的measure()。
            // 如果想要添加头部等其他条目而不改变原有的holder，在getItemViewType()方法中对第一个条目进行独一无二的编号
            holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
            // 调用getDrawingCache()之前必须调用此方法，传true，getDrawingCache()的值永远不会被释放
            holder.itemView.setDrawingCacheEnabled(true);
            holder.itemView.buildDrawingCache();
            // With no items h stays 0, so the collapsed height becomes 20 and the expanded height
            // 0.
            h = holder.itemView.getMeasuredHeight();
        }

        if (isOpen == true) {
            // Collapsed height is three item heights plus 20 pixels; e.g. h = 100 gives 320.
            ViewGroup.LayoutParams params = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h * 3 + 20);
            recyclerView.setLayoutParams(params);
            recyclerView.setNestedScrollingEnabled(true);
            arrow.setImageResource(R.drawable.ic_arrow_downs);
            isOpen = false;
            return isOpen;
        } else {
            // Rows assume five items per row, rounded up, and one extra row is added. E.g. 12
            // items give 2 + 1 = 3 rows and a height of 4 * h.
            int rows = itemCount / 5;
            if (itemCount % 5 > 0) {
                rows += 1;
            }
            recyclerView.scrollToPosition(0);
            ViewGroup.LayoutParams params = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (rows + 1) * h);
            recyclerView.setLayoutParams(params);
            recyclerView.setNestedScrollingEnabled(false);
            arrow.setImageResource(R.drawable.ic_arrow_up);
            isOpen = true;
            return isOpen;
        }
    }

    /**
     * 带头部时在展开与收起之间切换RecyclerView的高度
     * @param recyclerView
     */
    public static boolean setFitHeightWhitHead(RecyclerView recyclerView, ImageView arrow) {

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int itemCount = adapter.getItemCount(); // 获取item总数
        int h = 0;// 单个item的高度
        if (itemCount > 0) {
            int pos = itemCount > 1 ? 1 : 0;
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(pos));
            // The holder is built for item 1's view type and bound with item 1 (item 0 when it is the
            // only one), so that item sets the measured height.
            adapter.onBindViewHolder(holder, pos);
            holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
            // 调用getDrawingCache()之前必须调用此方法，传true，getDrawingCache()的值永远不会被释放
            holder.itemView.setDrawingCacheEnabled(true);
            holder.itemView.buildDrawingCache();
            h = holder.itemView.getMeasuredHeight();
        }

        if (isOpen == true) {
            // Collapsed height with a head is four item heights plus 20; e.g. h = 100 gives 420.
            ViewGroup.LayoutParams params = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h * 4 +20);
            recyclerView.setLayoutParams(params);
            recyclerView.setNestedScrollingEnabled(true);
            arrow.setImageResource(R.drawable.ic_arrow_downs);
            isOpen = false;
            return isOpen;
        } else {
            // Two positions are left out of the five-per-row count and three rows are added back.
            // E.g. 12 items give 10 / 5 = 2 rows and a height of 5 * h. With 0 or 1 items,
            // itemCount - 2 is negative, and Java's truncating division and sign-keeping remainder
            // leave rows at 0.
            int rows = (itemCount-2) / 5;
            if ((itemCount-2) % 5 > 0) {
                rows += 1;
            }
            recyclerView.scrollToPosition(0);
            ViewGroup.LayoutParams params = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (rows + 3) * h);
            recyclerView.setLayoutParams(params);
            recyclerView.setNestedScrollingEnabled(false);
            arrow.setImageResource(R.drawable.ic_arrow_up);
            isOpen = true;
            return isOpen;
        }
    }

    /**
     * Sets the shared state without resizing anything; the next toggle acts on it, e.g. false
     * makes the next call expand.
     */
    public static void setIsOpen(boolean isOpened){
        isOpen = isOpened;
    }
}
