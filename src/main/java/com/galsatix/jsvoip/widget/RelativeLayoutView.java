/*
 * A floating RelativeLayout that the user can drag, clipped to rounded corners, which reports
 * quick taps through OnViewClickCallback. onMeasure records the view's size and the bounds that
 * dragging is clamped to: maxWidth from UiUtil, and maxHeight from UiUtil less the status bar
 * height. While the view is enabled, onTouchEvent consumes each gesture. A move beyond 5 pixels
 * relayouts the view through moveLayout, and on release a drag snaps the view to the nearer side
 * while a short, still touch calls the callback. The show methods resize the view through its
 * layout params instead.
 */
package com.galsatix.jsvoip.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.galsatix.jsvoip.utils.UiUtil;

import util.L;
import util.ScreenUtils;

public class RelativeLayoutView extends RelativeLayout {

    private static final String TAG = "VOIP";
    private static final String event_test = "event_test";
    private static final String layout_test = "layout_test";
    // 手指按下的偏移量
    private float downX;
    private float downY;
    /**
     * Millisecond timestamps from System.currentTimeMillis; upTime minus dowmTime under 200 is one
     * condition for a tap.
     */
    long  upTime;
    long dowmTime;
    long moveTime;
    /**
     * Set by moveLayout once the view has really moved and cleared on each ACTION_DOWN; it decides
     * whether ACTION_UP snaps the view to a side.
     */
    private boolean isDrag = false;
    boolean flag = false;
    private OnViewClickCallback callback;
    private int width;
    private int height;
    /**
     * Last edges applied by moveLayout or by the snap in ACTION_UP, in parent coordinates.
     */
    private int l,t,r,b;
    /**
     * Assigned after the chained constructor returns, so it is set only when the one- or
     * two-argument constructor is used; onMeasure passes it to UiUtil.
     */
    private Context context;

    public boolean isDrag() {
        return isDrag;
    }

    public RelativeLayoutView(Context context) {
        this(context,null);
        this.context = context;
    }

    public RelativeLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        this.context = context;
    }

    /**
     * Below API 18 a software layer is used, because Canvas.clipPath is not hardware accelerated
     * there; setWillNotDraw(false) makes this ViewGroup call onDraw so that the clip is applied.
     */
    public RelativeLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        setWillNotDraw(false);
    }

    /**
     * Drag bounds, recomputed on every measure pass so they follow changes in screen size.
     */
    private int maxWidth;
    private int maxHeight;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        L.d(layout_test,"onLayout --> left: " + left + " ; top: " + top + " ; right: " + right
                + " ; bottom: " + bottom + " ; changed: " + changed);
        super.onLayout(changed, left, top, right, bottom);
        // Keeps width and height in step with the final layout size, which moveLayout and the clip
        // path use.
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rounded-rectangle clip with a 12-pixel corner, skipped when the view is exactly maxWidth
        // wide (full screen) or too small to hold the corners. For a 200 by 300 view the straight
        // edges run from 12 to 188 across and from 12 to 288 down, and each corner is a quadratic
        // curve bent toward the corner point.
        if (width != maxWidth && width > 12 && height > 12) {
            Path clipPath = new Path();
            clipPath.moveTo(12, 0);
            clipPath.lineTo(width - 12, 0);
            clipPath.quadTo(width, 0, width, 12);
            clipPath.lineTo(width, height - 12);
            clipPath.quadTo(width, height, width - 12, height);
            clipPath.lineTo(12, height);
            clipPath.quadTo(0, height, 0, height - 12);
            clipPath.lineTo(0, 12);
            clipPath.quadTo(0, 0, 12, 0);
            canvas.clipPath(clipPath);
        }

        L.d(layout_test,"onDraw --> width: " + width + " ; height: " + height
                + " ; maxWidth: " + maxWidth + " ; maxHeight: " + maxHeight);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        maxWidth = UiUtil.getMaxWidth(context);
        maxHeight = UiUtil.getMaxHeightTwo(context) - getStatusBarHeight();
        L.d(layout_test,"onMeasure --> width: " + width + " ; height: " + height
                + " ; maxWidth: " + maxWidth + " ; maxHeight: " + maxHeight);
    }

    /**
     * Looks up the platform status_bar_height dimension by name and returns it in pixels.
     */
    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * Returns the platform navigation bar height in pixels when a config_showNavigationBar
     * resource exists, otherwise 0; the boolean value of that resource is not read.
     */
    public int getNavigationBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            result = context.getResources().getDimensionPixelSize(id);
        }
        return result;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                L.d(event_test,"this dispatchTouchEvent  MotionEvent.ACTION_DOWN 1111111111111");
                break;
            case MotionEvent.ACTION_MOVE:
                L.d(event_test,"this dispatchTouchEvent  MotionEvent.ACTION_MOVE 1111111111111");
                break;
            case MotionEvent.ACTION_UP:
                L.d(event_test,"this dispatchTouchEvent  MotionEvent.ACTION_UP 1111111111111");
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                L.d(event_test,"this onInterceptTouchEvent  MotionEvent.ACTION_DOWN 1111111111111");
                break;
            case MotionEvent.ACTION_MOVE:
                L.d(event_test,"this onInterceptTouchEvent  MotionEvent.ACTION_MOVE 1111111111111");
                break;
            case MotionEvent.ACTION_UP:
                L.d(event_test,"this onInterceptTouchEvent  MotionEvent.ACTION_UP 1111111111111");
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    private float mMoveX ;
    private float mMoveY ;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass handler runs first, but its return value is ignored: the result depends
        // only on isEnabled.
        super.onTouchEvent(event);
        L.d(TAG,"onTouchEvent --> this.isEnabled(): " + this.isEnabled());
        if (this.isEnabled()) {
            switch (event.getAction()) {
                // Each gesture starts fresh: the drag flag and the last offset are cleared, and
                // the down point and time are recorded.
                case MotionEvent.ACTION_DOWN:
                    isDrag = false;
                    mMoveX = 0;
                    mMoveY = 0;
                    downX = event.getX();
                    downY = event.getY();
                    dowmTime = System.currentTimeMillis();
                    L.d(event_test,"this onTouchEvent  -----------  dowmTime: " + dowmTime);
                    L.d(TAG,"ACTION_DOWN --> isDrag: " + isDrag + " ; width: " + width + "; height: " + height
                            + "; maxWidth " + maxWidth + ";  l: " + l + " ; r: " + r + " ; t: " + t + " ; b: " + b);
                    break;

                case MotionEvent.ACTION_MOVE:
                    L.d(event_test,"this onTouchEvent  MotionEvent.ACTION_MOVE 1111111111111");
                    moveTime = System.currentTimeMillis();
                    // This is the finger's offset from the down point in view coordinates.
                    // moveLayout shifts the view by this offset, which brings the finger back to
                    // downX, downY inside the view, so each event yields the motion since the last
                    // move.
                    float moveX = event.getX() - downX;
                    float moveY = event.getY() - downY;

                    mMoveX = moveX;
                    mMoveY = moveY;

                    L.d(TAG,"Math.abs(moveX): " + Math.abs(moveX) + " ; Math.abs(moveY): " + Math.abs(moveY));
                    // Offsets of 5 pixels or less on both axes are ignored; for example, a jitter
                    // of 3 by 4 does not move the view.
                    if (Math.abs(moveX) > 5 || Math.abs(moveY) > 5) {
                        moveLayout(moveX, moveY);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    upTime = System.currentTimeMillis();
                    L.d(event_test,"this onTouchEvent  -----------  upTime: " + upTime);
                    L.d(event_test,"this onTouchEvent  -----------  moveX: " + Math.abs(mMoveX) + " ; mMoveY: " + Math.abs(mMoveY) + " ; time: " + (upTime - dowmTime));
                    // A tap needs the last recorded offset under 2 pixels on both axes and under
                    // 200 ms from down to up. A 1-pixel offset at 150 ms calls clickEvent, while a
                    // 3-pixel offset at 150 ms does not.
                    if (Math.abs(mMoveX) < 2 && Math.abs(mMoveY) < 2) {
                        if ((upTime - dowmTime) < 200) {
                            clickEvent();
                        }
                    }
                    L.d(event_test,"this onTouchEvent  MotionEvent.ACTION_UP 1111111111111");
                    L.d(TAG,"ACTION_UP --> isDrag: " + isDrag + " ; width: " + width + "; height: " + height
                            + "; maxWidth " + maxWidth + ";  l: " + l + " ; r: " + r + " ; t: " + t + " ; b: " + b);
                    // After a drag the view snaps to the nearer side, and its vertical position is
                    // kept. With maxWidth 1080 and width 300 the midpoint is 390: l 400 snaps to l
                    // 780 and r 1080, while l 390 snaps to 0.
                    if (isDrag) {
                        if (l > (maxWidth/2 - width/2)) {
                            l = maxWidth - width;
                            r = l + width;
                        } else {
                            l = 0;
                            r = width;
                        }
                        this.layout(l, t, r, b);
                    }
                    // The pressed state is cleared on both UP and CANCEL.
                    setPressed(false);
                    break;

                case MotionEvent.ACTION_CANCEL:
                    setPressed(false);
                    break;

                    default:
                        break;
            }

            // Returning true while enabled keeps the rest of the gesture coming to this view, even
            // when it is not clickable.
            return true;
        }
        return false;
    }

    /**
     * Forwards to the callback registered with setOnViewClickCallback, so one must be set before a
     * tap arrives.
     */
    public void clickEvent() {
        callback.clickBack();
        L.d(event_test," 是点击事件。。。。。。。。。");
    }

    public void setOnViewClickCallback(OnViewClickCallback callback) {
        this.callback = callback;
    }

    /**
     * Shifts the view by the offset from its current left and top, then clamps it inside 0 to
     * maxWidth and 0 to maxHeight while keeping its size. It calls layout directly and leaves the
     * layout params unchanged. For example, with left 900, width 300, maxWidth 1080 and moveX 50,
     * r would be 1250, so r becomes 1080 and l becomes 780.
     */
    public void moveLayout(float moveX, float moveY) {
        l = (int) (getLeft() + moveX);
        t = (int) (getTop() + moveY);
        r = l + width;
        b = t + height;
        if (l < 0) {
            l = 0;
            r = l + width;
        } else if (r > maxWidth) {
            r = maxWidth;
            l = r - width;
        }
        if (t < 0) {
            t = 0;
            b = t + height;
        } else if (b > maxHeight) {
            b = maxHeight;
            t = b - height;
        }

        L.d(TAG,"ACTION_MOVE --> isDrag: " + isDrag + " ; width: " + width + "; height: " + height
                + "; maxWidth " + maxWidth + ";  l: " + l + " ; r: " + r + " ; t: " + t + " ; b: " + b);
        this.layout(l, t, r, b);
        // Marks the gesture as a drag so that ACTION_UP snaps the view.
        isDrag = true;
    }

    /**
     * Resizes the view through its layout params to maxWidth by maxHeight at the parent's
     * top-left; a width equal to maxWidth also turns off the rounded clip in onDraw.
     */
    public void showFullScreen() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        int w = maxWidth;
        int h = maxHeight;
        int left = 0;
        int top = 0;
        params.width = w;
        params.height = h;
        params.setMargins(left, top, 0, 0);
        setLayoutParams(params);
    }

    /**
     * Sets a 125 by 187 dp window 100 dp from the top, with a left margin that puts its right edge
     * at maxWidth; the bottom margin is set to top plus height.
     */
    public void showSmallScreen(Activity activity) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        int w = ScreenUtils.dip2px(activity, 125);
        int h = ScreenUtils.dip2px(activity, 187);
        int top = ScreenUtils.dip2px(activity, 100);
        int left = maxWidth - w;
        int bottom = top + h;
        params.width = w;
        params.height = h;
        params.setMargins(left, top, 0, bottom);
        setLayoutParams(params);
    }

    /**
     * Same placement as showSmallScreen, but with a fixed 153 by 204 pixel size that is not
     * converted from dp; only the top offset is in dp.
     */
    public void showMiniScreen(Context context) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        int top = ScreenUtils.dip2px(context, 100);
        int w = 153;
        int h = 204;
        int left = maxWidth - w;
        int bottom = top + h;
        params.width = w;
        params.height = h;
        params.setMargins(left, top, 0, bottom);
        setLayoutParams(params);
    }
}
