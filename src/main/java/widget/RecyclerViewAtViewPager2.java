/*
 * RecyclerView for use inside a ViewPager2 that decides, during each gesture, whether the view two
 * levels up (getParent().getParent()) may intercept touches. A press forbids interception. Each
 * move compares the total x and y distance from the press point, takes the larger axis, and keeps
 * the gesture only if the list can still scroll that way. Release or cancel hands interception
 * back.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewAtViewPager2 extends RecyclerView {
    /**
     * Press position; moves are measured from it, not from the previous move.
     */
    private int startX;
    private int startY;

    public RecyclerViewAtViewPager2(Context context) {
        super(context);
    }

    public RecyclerViewAtViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewAtViewPager2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                startX = (int) event.getX();
                startY = (int) event.getY();
                // Blocks the grandparent from taking the press before the direction is known.
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int endX = (int) event.getX();
                int endY = (int) event.getY();
                // Finger moving left gives a positive xs, which canScrollHorizontally checks
                // toward the end of the content: start 100, end 60 gives 40.
                int xs = startX - endX;  //滑动了的距离
                int ys = startY - endY;  //滑动了的距离
                // Equal distances fall to the vertical branch.
                if (Math.abs(xs) > Math.abs(ys)) {
                    if (canScrollHorizontally(xs)) {   //方向的监听
                        getParent().getParent().requestDisallowInterceptTouchEvent(true);  //可以动
                    } else {
                        getParent().getParent().requestDisallowInterceptTouchEvent(false); //不可以动
                    }
                } else {
                    if (canScrollVertically(ys)) {
                        getParent().getParent().requestDisallowInterceptTouchEvent(true);  //可以动
                    } else {
                        getParent().getParent().requestDisallowInterceptTouchEvent(false);  //不可以动
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                getParent().getParent().requestDisallowInterceptTouchEvent(false);  //不可以动
                break;
            case MotionEvent.ACTION_UP:
                getParent().getParent().requestDisallowInterceptTouchEvent(false);  //不可以动
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
