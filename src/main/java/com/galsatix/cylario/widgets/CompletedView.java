package com.galsatix.cylario.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Round "update" button that shows the app download as a ring filling up with the percentage in
 * the middle (when setShowRound(true)), or a plain "更新" badge. A tap calls the callback with
 * isNeedCancelDownload = true when no download is being shown (start one), false while the ring
 * is shown (stop it, or install at 100).
 */
public class CompletedView extends View {

    public interface CompletedViewCallBack {
        void onClickAction(CompletedView view, boolean isNeedCancelDownload);
    }

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;
    private boolean mShowRound;
    private CompletedViewCallBack mCallBack;

    public CompletedView(Context context) {
        this(context, null);
    }

    public CompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        mCirclePaint.setColor(0xffff955b);
        mRingPaint.setColor(0xffffffff);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(stroke);
        mTextPaint.setColor(0xffffffff);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.onClickAction(CompletedView.this, !mShowRound);
                }
            }
        });
    }

    public void setCallBack(CompletedViewCallBack callBack) {
        this.mCallBack = callBack;
    }

    public void setProgress(int progress) {
        this.mProgress = Math.max(0, Math.min(100, progress));
        postInvalidate();
    }

    public int getmProgress() {
        return mProgress;
    }

    public void setShowRound(boolean showRound) {
        this.mShowRound = showRound;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - mRingPaint.getStrokeWidth();
        canvas.drawCircle(cx, cy, radius, mCirclePaint);
        String text;
        if (mShowRound) {
            mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            canvas.drawArc(mOval, -90, 360f * mProgress / 100f, false, mRingPaint);
            text = mProgress + "%";
        } else {
            text = "更新";
        }
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2f, mTextPaint);
    }
}
