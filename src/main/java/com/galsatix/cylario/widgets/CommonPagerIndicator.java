package com.galsatix.cylario.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * Tab indicator that draws a picture (not a line) under the selected title and slides it to the
 * next title while the pager scrolls. Modes as LinePagerIndicator: MODE_MATCH_EDGE (title
 * width), MODE_WRAP_CONTENT (title width too, titles here give no content bounds), MODE_EXACTLY
 * (drawableWidth). The left and right edges move with their own interpolators.
 */
public class CommonPagerIndicator extends View implements IPagerIndicator {

    private Drawable mIndicatorDrawable;
    private int mMode = LinePagerIndicator.MODE_MATCH_EDGE;
    private float mDrawableHeight;
    private float mDrawableWidth;
    private float mYOffset;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    private List<PositionData> mPositionDataList;

    private float mLeft;
    private float mRight;

    public CommonPagerIndicator(Context context) {
        super(context);
    }

    public void setIndicatorDrawable(Drawable indicatorDrawable) {
        this.mIndicatorDrawable = indicatorDrawable;
    }

    public void setMode(int mode) {
        this.mMode = mode;
    }

    public void setDrawableHeight(float drawableHeight) {
        this.mDrawableHeight = drawableHeight;
    }

    public void setDrawableWidth(float drawableWidth) {
        this.mDrawableWidth = drawableWidth;
    }

    public void setYOffset(float yOffset) {
        this.mYOffset = yOffset;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.mStartInterpolator = startInterpolator != null ? startInterpolator : new LinearInterpolator();
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.mEndInterpolator = endInterpolator != null ? endInterpolator : new LinearInterpolator();
    }

    private float leftOf(PositionData data) {
        if (mMode == LinePagerIndicator.MODE_EXACTLY) {
            return data.mLeft + (data.width() - mDrawableWidth) / 2f;
        }
        return data.mLeft;
    }

    private float rightOf(PositionData data) {
        if (mMode == LinePagerIndicator.MODE_EXACTLY) {
            return data.mLeft + (data.width() + mDrawableWidth) / 2f;
        }
        return data.mRight;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        int last = mPositionDataList.size() - 1;
        PositionData current = mPositionDataList.get(Math.max(0, Math.min(position, last)));
        PositionData next = mPositionDataList.get(Math.max(0, Math.min(position + 1, last)));
        mLeft = leftOf(current) + (leftOf(next) - leftOf(current)) * mStartInterpolator.getInterpolation(positionOffset);
        mRight = rightOf(current) + (rightOf(next) - rightOf(current)) * mEndInterpolator.getInterpolation(positionOffset);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIndicatorDrawable == null || mRight <= mLeft) {
            return;
        }
        int bottom = (int) (getHeight() - mYOffset);
        int top = (int) (bottom - (mDrawableHeight > 0 ? mDrawableHeight : mIndicatorDrawable.getIntrinsicHeight()));
        mIndicatorDrawable.setBounds((int) mLeft, top, (int) mRight, bottom);
        mIndicatorDrawable.draw(canvas);
    }
}
