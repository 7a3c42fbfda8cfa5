package com.cylario.opendoor.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small scroll bar under the sideways door strip: the thumb is as wide as the part of the strip
 * on screen (three of totalCount doors) and moves with the strip's scroll progress (0..1).
 */
public class EntryProgressBar extends View {

    private static final int VISIBLE_COUNT = 3;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mTotalCount = VISIBLE_COUNT;
    private float mProgress;

    public EntryProgressBar(Context context) {
        this(context, null);
    }

    public EntryProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrackPaint.setColor(0xffe5e5e5);
        mThumbPaint.setColor(0xffff955b);
    }

    public void setTotalCount(int totalCount) {
        this.mTotalCount = Math.max(VISIBLE_COUNT, totalCount);
        invalidate();
    }

    public void setProgress(float progress) {
        this.mProgress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);
        float thumbWidth = getWidth() * VISIBLE_COUNT / (float) mTotalCount;
        float left = (getWidth() - thumbWidth) * mProgress;
        mRect.set(left, 0, left + thumbWidth, getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mThumbPaint);
    }
}
