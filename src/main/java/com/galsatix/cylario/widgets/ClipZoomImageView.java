package com.galsatix.cylario.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Picture for cropping an avatar: a square clip box is shown (verticalPadding from the left and
 * right edges, horizontalPadding from the top), the picture can be zoomed and dragged but always
 * covers the box, and clip() returns the part inside the box.
 */
public class ClipZoomImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    private int mHorizontalPadding;
    private int mVerticalPadding;
    private final Matrix mMatrix = new Matrix();
    private final RectF mRect = new RectF();
    private final Paint mShadePaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private boolean mInitialized = false;

    public ClipZoomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        mShadePaint.setColor(0xAA000000);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                float minScale = getMinScale();
                float target = Math.max(minScale, Math.min(minScale * MAX_SCALE, scale * factor));
                mMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.mHorizontalPadding = horizontalPadding;
    }

    public void setVerticalPadding(int verticalPadding) {
        this.mVerticalPadding = verticalPadding;
    }

    private RectF clipBox() {
        float side = getWidth() - 2f * mVerticalPadding;
        return new RectF(mVerticalPadding, mHorizontalPadding, mVerticalPadding + side, mHorizontalPadding + side);
    }

    private float getScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private float getMinScale() {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return 1f;
        }
        RectF box = clipBox();
        return Math.max(box.width() / d.getIntrinsicWidth(), box.height() / d.getIntrinsicHeight());
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        mInitialized = false;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Drawable d = getDrawable();
        if (!mInitialized && d != null && getWidth() > 0) {
            mInitialized = true;
            mMatrix.reset();
            float scale = Math.max(getMinScale(),
                    Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight()));
            mMatrix.postScale(scale, scale);
            mMatrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2f,
                    (getHeight() - d.getIntrinsicHeight() * scale) / 2f);
            applyMatrix();
        }
    }

    /**
     * Keeps the picture covering the clip box.
     */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d != null) {
            mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mMatrix.mapRect(mRect);
            RectF box = clipBox();
            float dx = 0;
            float dy = 0;
            if (mRect.left > box.left) {
                dx = box.left - mRect.left;
            } else if (mRect.right < box.right) {
                dx = box.right - mRect.right;
            }
            if (mRect.top > box.top) {
                dy = box.top - mRect.top;
            } else if (mRect.bottom < box.bottom) {
                dy = box.bottom - mRect.bottom;
            }
            mMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF box = clipBox();
        canvas.drawRect(0, 0, getWidth(), box.top, mShadePaint);
        canvas.drawRect(0, box.bottom, getWidth(), getHeight(), mShadePaint);
        canvas.drawRect(0, box.top, box.left, box.bottom, mShadePaint);
        canvas.drawRect(box.right, box.top, getWidth(), box.bottom, mShadePaint);
        canvas.drawRect(box, mBorderPaint);
    }

    /**
     * The part of the picture inside the clip box, at screen size.
     */
    public Bitmap clip() {
        RectF box = clipBox();
        int side = Math.max(1, (int) box.width());
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.translate(-box.left, -box.top);
        canvas.concat(mMatrix);
        Drawable d = getDrawable();
        if (d != null) {
            d.draw(canvas);
        }
        return bitmap;
    }
}
