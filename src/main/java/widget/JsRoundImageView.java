package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView with rounded corners (8dp); with setJustTop(true) only the two top corners are round.
 */
public class JsRoundImageView extends AppCompatImageView {

    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private float mRadius;
    private boolean mJustTop = false;

    public JsRoundImageView(Context context) {
        this(context, null);
    }

    public JsRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JsRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
    }

    public void setJustTop(boolean justTop) {
        this.mJustTop = justTop;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        float bottom = mJustTop ? 0 : mRadius;
        mPath.addRoundRect(mRect, new float[]{mRadius, mRadius, mRadius, mRadius,
                bottom, bottom, bottom, bottom}, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
