/*
 * Caps this scroll view's height during measurement. Whatever height the parent offers is replaced
 * by an AT_MOST limit taken from ScreenUtils.dip2px(context, 160).
 */
package com.galsatix.cylario.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ScrollView;

import util.ScreenUtils;

public class VersionScrollView extends ScrollView {
    private Context mContext;
    public VersionScrollView(Context context) {
        super(context);
        init(context);
    }

    public VersionScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VersionScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DisplayMetrics dm = new DisplayMetrics();
        try {
            dm.setTo(mContext.getResources().getDisplayMetrics());
            // AT_MOST lets the view shrink to its content: with a 320px limit, 200px of content
            // measures 200px, while 500px measures 320px and scrolls.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(ScreenUtils.dip2px(mContext, 160), MeasureSpec.AT_MOST);
        } catch (Exception e) {
            // If anything throws, the parent's original height spec is passed on unchanged.
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
