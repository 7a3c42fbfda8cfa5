package com.cylario.opendoor.widget.IRecyclerView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView with pull-down-to-refresh: pulled down at its top past the head height and
 * released, it shows "正在刷新..." and calls OnRefreshListener.onRefresh until
 * setRefreshing(false). The head is drawn in the top padding opened by the pull.
 */
public class IRecyclerView extends RecyclerView {

    private final int mHeadHeight;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRefreshListener mRefreshListener;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = false;
    private boolean mRefreshing = false;
    private float mDownY;
    private boolean mPulling = false;
    private ValueAnimator mAnimator;

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeadHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(0xff888888);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        setClipToPadding(false);
    }

    public void setIAdapter(Adapter adapter) {
        setAdapter(adapter);
    }

    public void setRefreshEnabled(boolean enabled) {
        this.mRefreshEnabled = enabled;
    }

    /**
     * Loading more rows at the bottom is not offered by this list; the flag is only kept.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        this.mLoadMoreEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.mRefreshListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        animateHeadTo(refreshing ? mHeadHeight : 0);
    }

    private void setHead(int height) {
        setPadding(getPaddingLeft(), height, getPaddingRight(), getPaddingBottom());
        invalidate();
    }

    private void animateHeadTo(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(getPaddingTop(), target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHead((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = e.getY();
            mPulling = false;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!mRefreshEnabled || mRefreshing) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = e.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - mDownY;
                if (!mPulling && dy > 0 && !canScrollVertically(-1)) {
                    mPulling = true;
                    mDownY = e.getY();
                    dy = 0;
                }
                if (mPulling) {
                    setHead((int) Math.max(0, Math.min(dy / 2f, 2f * mHeadHeight)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    if (getPaddingTop() >= mHeadHeight) {
                        setRefreshing(true);
                        if (mRefreshListener != null) {
                            mRefreshListener.onRefresh();
                        }
                    } else {
                        animateHeadTo(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        int head = getPaddingTop();
        if (head > 0) {
            String text = mRefreshing ? "正在刷新..." : (head >= mHeadHeight ? "释放立即刷新" : "下拉刷新");
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            c.drawText(text, getWidth() / 2f, head / 2f - (fm.ascent + fm.descent) / 2f, mTextPaint);
        }
    }
}
