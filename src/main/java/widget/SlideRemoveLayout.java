/*
 * Lets a row be swiped sideways to remove it. Moves scroll the content by each finger step. On
 * release, a fast leftward swipe or a scroll of at least half the screen width starts a Scroller
 * animation to the screen width, which computeScroll runs frame by frame; otherwise the content
 * jumps back to 0. When the animation ends, RemoveListener.onRemove is called and the scroll is
 * reset. setParentScrollView must be called before any touch, since press, release and cancel pass
 * flags to that PullToRefreshLayout without a null check.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import util.L;
import util.ScreenUtils;

/**
 * 滑动删除布局
 */
public class SlideRemoveLayout extends RelativeLayout {
    /**
     * Drives only the removal animation; computeScroll reads it.
     */
    private Scroller mScroller;
    private int touchSlop;
    /**
     * Target scroll for removal; half of it is the release threshold.
     */
    private int screenWidth = 0;
    /**
     * Last x seen, replaced on every move so each scrollBy applies only the latest step.
     */
    private int downX = 0;
    /**
     * Obtained on the first tracked event and recycled on release or cancel.
     */
    private VelocityTracker tracker;
    /**
     * Compared with velocity in pixels per 800 ms, the unit set in getScrollVelocity.
     */
    private static final int SNAP_VELOCITY = 600;
    private RemoveListener removeListener;


    public SlideRemoveLayout(Context context) {

        super(context);
        init(context);
    }

    public SlideRemoveLayout(Context context, AttributeSet attrs) {

        super(context, attrs);
        init(context);
    }

    public SlideRemoveLayout(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        screenWidth = ScreenUtils.getScreenW(context);
        mScroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    public interface RemoveListener {
        void onRemove();
    }

    PullToRefreshLayout parentScrollView;

    public void setParentScrollView(PullToRefreshLayout parentScrollView) {
        this.parentScrollView = parentScrollView;
    }

    private void setParentScrollAble(boolean flag) {
        L.d(getClass(), "setParentScrollAble=" + flag);
        parentScrollView.setDisallowInterceptTouchEvent(flag);// 当为true时不能拦截，
        // false时可以拦截，这里特别要注意
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        requestDisallowInterceptTouchEvent(true);// 在此View滑动时不允许上级View拦截
        int moveX;
        int distanceX;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // While the removal animation runs, a new press skips setup: downX and the parent
                // flag stay as they were, and the return value comes from
                // ViewGroup.onInterceptTouchEvent.
                if (!mScroller.isFinished()) {
                    boolean res = super.onInterceptTouchEvent(ev);
                    L.d(getClass(), "MotionEvent.ACTION_DOWN, mScroller.isFinished() = " + mScroller.isFinished() + ", return" + res);
                    return res;
                }
                setParentScrollAble(true);// 不允许上级View拦截
                addVelocityTracker(ev);
                downX = (int) ev.getX();
                L.d(getClass(), "MotionEvent.ACTION_DOWN, ev.getX() = " + ev.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                addVelocityTracker(ev);
                moveX = (int) ev.getX();
                // The signed difference shifts the content left when the finger moves left and
                // back when it moves right. Moving from 100 to 90 scrolls by 10, to 110 by -10.
                distanceX = downX - moveX;
                downX = moveX;
                scrollBy(distanceX, 0);
                L.d(getClass(), "MotionEvent.ACTION_MOVE, moveX = " + moveX + ", distanceX=" + distanceX + ", getScrollVelocity()=" + getScrollVelocity());
                break;
            case MotionEvent.ACTION_UP:
                L.d(getClass(), "getScrollVelocity() = " + getScrollVelocity());
                // A velocity of -900 is below -600, so the row is removed however little it has
                // moved.
                if (getScrollVelocity() < -SNAP_VELOCITY)// 根据速度判断,需要向左滚动(负值)
                {
                    scrollLeft();
                } else {
                    scrollByDistance();
                }
                // Recycled only after the velocity has been read above.
                recycleVelocityTracker();
                setParentScrollAble(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                setParentScrollAble(false);
                break;
        }
        return true;
    }

    private void scrollLeft() {

        // Scrolls the rest of the way to screenWidth: width 1080 and scrollX 600 give delta 480,
        // using the Scroller's default duration.
        int delta = screenWidth - getScrollX();
        mScroller.startScroll(getScrollX(), 0, delta, 0);
        L.d(getClass(), "scrollLeft(), startScroll() = " + getScrollX() + ", delta=" + delta);

        // The redraw makes the framework call computeScroll, which advances the animation.
        postInvalidate();

    }

    private void scrollByDistance() {
        L.d(getClass(), "scrollByDistance(), getScrollX()=" + getScrollX() + " screenWidth/2=" + (screenWidth / 2));
        // With width 1080 the threshold is 540: scrollX 540 removes, 539 returns to 0 with no
        // animation.
        if (getScrollX() >= screenWidth / 2) {
            scrollLeft();
        } else {
            scrollTo(0, 0);
            L.d(getClass(), "scrollTo(0, 0) ===");

        }

    }

    /**
     * 添加用户的速度跟踪器
     */
    private void addVelocityTracker(MotionEvent event) {
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(event);
    }

    /**
     * 移除用户速度跟踪器
     */
    private void recycleVelocityTracker() {
        if (tracker != null) {
            tracker.recycle();
            tracker = null;
        }
    }

    /**
     * 获取 X 方向的滑动速度,大于0向右滑动，反之向左
     */
    private int getScrollVelocity() {
        // Velocity is in pixels per 800 ms, negative when moving left.
        tracker.computeCurrentVelocity(800);// 初始化速率的单位
        return (int) tracker.getXVelocity();
    }

    @Override
    public void computeScroll() {

        // computeScrollOffset returns true on every running frame, including the one where it
        // marks the scroll finished, so the check below fires once per animation.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());

            L.d(getClass(), "computeScroll scrollTo X=" + mScroller.getCurrX() + ", Y=" + mScroller.getCurrY());
            postInvalidate();
            if (mScroller.isFinished()) {
                if (removeListener != null) {
                    removeListener.onRemove();
                }
                // The listener runs first, then the content returns to offset 0.
                scrollTo(0, 0);
            }

        }
        super.computeScroll();
    }
}
