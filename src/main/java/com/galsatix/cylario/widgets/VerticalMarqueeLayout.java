package com.galsatix.cylario.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * One-line-at-a-time vertical ticker (e.g. notices): each item is inflated from the given layout
 * and filled by the OnItemBuilder; startScroll() rolls to the next item every few seconds, a tap
 * reports the shown item's index. Built as
 * datas(list, layout).builder(layout.new OnItemBuilder(){...}).listener(...).commit().
 */
public class VerticalMarqueeLayout<T> extends ViewFlipper {

    private static final int FLIP_INTERVAL = 3000;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public abstract class OnItemBuilder {
        public abstract void assemble(View view, T item);
    }

    private final List<T> mDatas = new ArrayList<T>();
    private int mItemLayout;
    private OnItemBuilder mBuilder;
    private OnItemClickListener mClickListener;

    public VerticalMarqueeLayout(Context context) {
        this(context, null);
    }

    public VerticalMarqueeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
    }

    public VerticalMarqueeLayout<T> datas(List<T> datas, int itemLayout) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        mItemLayout = itemLayout;
        return this;
    }

    public VerticalMarqueeLayout<T> builder(OnItemBuilder builder) {
        mBuilder = builder;
        return this;
    }

    public VerticalMarqueeLayout<T> listener(OnItemClickListener listener) {
        mClickListener = listener;
        return this;
    }

    /**
     * Makes one child per item.
     */
    public void commit() {
        stopFlipping();
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < mDatas.size(); i++) {
            final int position = i;
            View view = inflater.inflate(mItemLayout, this, false);
            if (mBuilder != null) {
                mBuilder.assemble(view, mDatas.get(i));
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onItemClick(position);
                    }
                }
            });
            addView(view);
        }
    }

    public void startScroll() {
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    public void stopScroll() {
        stopFlipping();
    }
}
