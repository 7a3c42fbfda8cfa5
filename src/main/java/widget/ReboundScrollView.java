/*
 * Adds an elastic overscroll to a ScrollView. When its first child is at the top or bottom, or
 * shorter than the view, vertical drags in dispatchTouchEvent move that child by half the finger
 * distance through layout(). On release, or when the finger leaves the view's vertical bounds,
 * boundBack animates the child back to the bounds recorded in onLayout. Flings are stopped at
 * either end, and on each new press, by aborting ScrollView's private mScroller through
 * reflection. Touches are intercepted only when the nested GestureDetector judges the gesture
 * mostly vertical.
 */
package widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class ReboundScrollView extends ScrollView {
    private static final String TAG = "ReboundScrollView";
    /**
     * Drag damping: the child moves half the finger distance, so a 80 px drag moves it 40 px.
     */
    private static final float MOVE_FACTOR = 0.5f;
    /**
     * Duration in milliseconds of the animation boundBack starts.
     */
    private static final int ANIM_TIME = 300;
    private View contentView;//ScrollView内部唯一一个子节点为父节点（如有其它控件，请在外部包一层）
    private float startY;
    private float startX;
    private GestureDetector mGestureDetector;    //手势监听，为了监听是上下滑动还是左右滑动
    /**
     * Child bounds from the latest layout pass; drags offset from it and boundBack restores it.
     */
    private Rect originalRect = new Rect();
    /**
     * canPullDown and canPullUp are set on a press or on the first move after a reset, and
     * boundBack clears both.
     */
    private boolean canPullDown = false;
    private boolean canPullUp = false;
    /**
     * True once the child has been shifted; boundBack does nothing while it is false.
     */
    private boolean isMoved = false;
    private boolean isLayout = true;

    /**
     * Last value returned by computeVerticalScrollRange, compared in onScrollChanged to find the
     * bottom.
     */
    private int Scroll_height = 0;
    /**
     * This view's own height (b - t), refreshed only when onLayout reports a change.
     */
    private int view_height = 0;

    public ReboundScrollView(Context context) {
        super(context);
        this.setVerticalScrollBarEnabled(false);
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
        this.setFadingEdgeLength(0);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setVerticalScrollBarEnabled(false);
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
        this.setFadingEdgeLength(0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The first layout pass picks up the child and records originalRect. Later passes record
        // originalRect again.
        if (isLayout && contentView == null) {
            if (getChildCount() > 0) {
                contentView = getChildAt(0);
                originalRect.set(contentView.getLeft(), contentView.getTop(),
                    contentView.getRight(), contentView.getBottom());
            }
            isLayout = false;
        } else {
            if (contentView == null)
                return;
            originalRect.set(contentView.getLeft(), contentView.getTop(),
                contentView.getRight(), contentView.getBottom());
        }
        if (changed)
            view_height = b - t;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Before the first layout there is no child to move, so touches get plain ScrollView
        // handling.
        if (contentView == null) {
            return super.dispatchTouchEvent(ev);
        }
        boolean needBack = false;
        // A pointer at or past the top or bottom edge ends the drag: the child bounces back if it
        // was moved, and the event is consumed without reaching ScrollView.
        if (ev.getY() >= this.getHeight() || ev.getY() <= 0)
            needBack = true;
        if (needBack) {
            if (isMoved)
                boundBack();
            return true;
        }

        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                boundBack();
                break;
            case MotionEvent.ACTION_MOVE:
                // With both flags false, this move only sets a new start point and re-checks the
                // edges; shifting begins on the next move.
                if (!canPullDown && !canPullUp) {
                    startX = ev.getX();
                    startY = ev.getY();
                    canPullDown = isCanPullDown();
                    canPullUp = isCanPullUp();
                } else {
                    float nowY = ev.getY();
                    // Offset is measured from startY, not from the last move: startY 200 and nowY
                    // 260 give deltaY 60, so the child sits 30 px below originalRect.
                    int deltaY = (int) (nowY - startY);
                    // Down drags need the top edge, up drags the bottom edge; when both hold, as
                    // with a child shorter than the view, either direction moves it.
                    boolean shouldMove = (canPullDown && deltaY > 0)
                        || (canPullUp && deltaY < 0)
                        || (canPullUp && canPullDown);
                    if (shouldMove) {
                        int offset = (int) (deltaY * MOVE_FACTOR);
                        contentView.layout(originalRect.left, originalRect.top + offset,
                            originalRect.right, originalRect.bottom + offset);
                        isMoved = true;
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                canPullDown = isCanPullDown();
                canPullUp = isCanPullUp();
                startY = ev.getY();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void boundBack() {
        if (!isMoved)
            return;
        // The layout snaps back on the next line, and this animation runs from the dragged top to
        // originalRect.top to cover that jump.
        TranslateAnimation anim = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);
        anim.setDuration(ANIM_TIME);
        contentView.startAnimation(anim);
        contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
        canPullDown = false;
        canPullUp = false;
        isMoved = false;
    }

    /**
     * True at scroll offset 0, or when the child's height is less than the visible bottom (height
     * plus scrollY).
     */
    private boolean isCanPullDown() {
        return this.getScrollY() == 0
            || contentView.getHeight() < this.getHeight() + this.getScrollY();
    }

    /**
     * True when scrolled to the bottom: a 1000 px child in a 400 px view at scrollY 600 gives 1000
     * <= 1000.
     */
    private boolean isCanPullUp() {
        return contentView.getHeight() <= this.getHeight() + this.getScrollY();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
            stopAnim();
        boolean intercept = super.onInterceptTouchEvent(ev);
        // The detector returns the listener's result, so it is true only on an onScroll step where
        // vertical distance dominates. Both it and ScrollView must agree before the touch is taken
        // from children.
        boolean verticalScroll = mGestureDetector.onTouchEvent(ev);
        return intercept && verticalScroll;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // scrollRange minus view height is the largest scrollY, so t equal to it means the bottom
        // is reached.
        boolean bottomState = Scroll_height - view_height == t;
        if (t == 0 || bottomState == true) {
            try {
                // The Field is looked up once and cached; if the lookup finds nothing, get throws
                // and the catch below logs it.
                if (scrollView_mScroller == null)
                    scrollView_mScroller = getDeclaredField(this, "mScroller");
                Object scroller = scrollView_mScroller.get(this);
                if (scroller == null || !(scroller instanceof Scroller))
                    return;
                ((Scroller) scroller).abortAnimation();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    private void stopAnim() {
        try {
            if (scrollView_mScroller == null)
                scrollView_mScroller = getDeclaredField(this, "mScroller");
            Object scroller = scrollView_mScroller.get(this);
            if (scroller == null)
                return;
            // Calls abortAnimation by name, so any object held in mScroller that has that method
            // is stopped; failures are ignored.
            scroller.getClass().getMethod("abortAnimation").invoke(scroller);
        } catch (Exception e) {
        }
    }

    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Equal distances count as not vertical.
            return (Math.abs(distanceY) > Math.abs(distanceX)) ? true : false;
        }
    }

    @Override
    protected int computeVerticalScrollRange() {
        // Caches the range as a side effect so onScrollChanged can use it.
        return Scroll_height = super.computeVerticalScrollRange();
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // Skips ScrollView's focus handling, which can scroll to bring the focused view into
        // sight, when the focused view is a WebView.
        if (focused != null && focused instanceof WebView)
            return;
        super.requestChildFocus(child, focused);
    }

    // ScrollView's private mScroller, reached through reflection
    protected Field scrollView_mScroller;

    public static Field getDeclaredField(Object object, String fieldName) {
        Field field = null;
        Class<?> clazz = object.getClass();
        // Walks from the runtime class up through superclasses, stopping before Object, and
        // returns the first match made accessible, or null.
        for (; clazz != Object.class; clazz = clazz.getSuperclass()) {
            try {
                field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (Exception e) {
            }
        }
        return null;
    }
}
