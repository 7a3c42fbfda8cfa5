package widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Pull-to-refresh container around one content view (normally a Pullable list, grid or scroll
 * view). Pulling the content down past the head height and releasing calls
 * OnRefreshListener.onRefresh; pulling it up past the foot height calls onLoadMore. The screen ends
 * either with refreshFinish / loadmoreFinish (SUCCEED or FAIL), which shows the result and slides
 * the head or foot away. The head and foot are plain text rows made here.
 */
public class PullToRefreshLayout extends RelativeLayout {

    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;
    private static final int DONE = 5;

    /** finger movement is divided by this so the pull feels heavy */
    private static final float PULL_RATIO = 2f;
    private static final long RESULT_SHOW_TIME = 800;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    /**
     * Told how far the head is pulled down while it moves (0 when it is back in place).
     */
    public interface OnRefreshMoreListener {
        void onPullDown(float pullDownY);
    }

    private OnRefreshListener mListener;
    private OnRefreshMoreListener mMoreListener;

    private int state = INIT;
    private float pullDownY = 0;
    private float pullUpY = 0;
    private float lastY;
    private float refreshDist;
    private float loadmoreDist;

    private boolean isLayout = false;
    private boolean canPullDownRefresh = true;
    private boolean canPullUpRefresh = true;
    private boolean disallowIntercept = false;
    private boolean allLoaded = false;
    private boolean pulling = false;

    private TextView refreshView;
    private TextView loadmoreView;
    private View pullableView;
    private ValueAnimator backAnimator;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setMoreListener(OnRefreshMoreListener listener) {
        mMoreListener = listener;
    }

    public void setCanPullDownRefresh(boolean canPullDownRefresh) {
        this.canPullDownRefresh = canPullDownRefresh;
    }

    public void setCanPullUpRefresh(boolean canPullUpRefresh) {
        this.canPullUpRefresh = canPullUpRefresh;
    }

    /**
     * true: a child (for example a sideways swipe row) keeps the touch, no pull starts.
     */
    public void setDisallowInterceptTouchEvent(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
    }

    /**
     * true once the layout has been laid out for the first time.
     */
    public boolean isLayout() {
        return isLayout;
    }

    /**
     * Everything is loaded: the foot says so and pulling up no longer asks for more, until the
     * next refresh.
     */
    public void setloadStateTextViewWithAll() {
        allLoaded = true;
        if (loadmoreView != null) {
            loadmoreView.setText("已加载全部");
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureViews();
    }

    private void ensureViews() {
        if (refreshView != null) {
            return;
        }
        pullableView = getChildAt(0);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Pullable) {
                pullableView = getChildAt(i);
                break;
            }
        }
        int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        refreshView = createRow();
        loadmoreView = createRow();
        addView(refreshView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
        addView(loadmoreView, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
        refreshDist = rowHeight;
        loadmoreDist = rowHeight;
        showState(INIT);
    }

    private TextView createRow() {
        TextView row = new TextView(getContext());
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        row.setTextColor(0xff888888);
        return row;
    }

    private void showState(int to) {
        state = to;
        switch (state) {
            case INIT:
                refreshView.setText("下拉刷新");
                loadmoreView.setText(allLoaded ? "已加载全部" : "上拉加载更多");
                break;
            case RELEASE_TO_REFRESH:
                refreshView.setText("释放立即刷新");
                break;
            case REFRESHING:
                refreshView.setText("正在刷新...");
                break;
            case RELEASE_TO_LOAD:
                loadmoreView.setText(allLoaded ? "已加载全部" : "释放立即加载");
                break;
            case LOADING:
                loadmoreView.setText("正在加载...");
                break;
            default:
                break;
        }
    }

    /**
     * Ends a refresh: SUCCEED or FAIL is shown for a moment, then the head slides away.
     */
    public void refreshFinish(int refreshResult) {
        if (refreshView == null) {
            return;
        }
        refreshView.setText(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
        finishState();
    }

    /**
     * Ends a load of more rows: SUCCEED or FAIL is shown for a moment, then the foot slides away.
     */
    public void loadmoreFinish(int refreshResult) {
        if (loadmoreView == null) {
            return;
        }
        if (!allLoaded) {
            loadmoreView.setText(refreshResult == SUCCEED ? "加载成功" : "加载失败");
        }
        finishState();
    }

    private void finishState() {
        state = DONE;
        if (pullDownY > 0 || pullUpY < 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateBack(0);
                }
            }, RESULT_SHOW_TIME);
        } else {
            showState(INIT);
        }
    }

    private boolean contentCanPullDown() {
        if (pullableView instanceof Pullable) {
            return ((Pullable) pullableView).canPullDown();
        }
        return pullableView != null && !pullableView.canScrollVertically(-1);
    }

    private boolean contentCanPullUp() {
        if (pullableView instanceof Pullable) {
            return ((Pullable) pullableView).canPullUp();
        }
        return pullableView != null && !pullableView.canScrollVertically(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (disallowIntercept || refreshView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulling = false;
                if (backAnimator != null) {
                    backAnimator.cancel();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                lastY = ev.getY(ev.getActionIndex() == 0 ? 1 : 0);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - lastY) / PULL_RATIO;
                lastY = ev.getY();
                if (pullDownY > 0 || (pullUpY == 0 && canPullDownRefresh && state != LOADING
                        && contentCanPullDown() && dy > 0)) {
                    pullDownY = Math.max(0, Math.min(pullDownY + dy, getMeasuredHeight()));
                    pulling = true;
                    if (state == INIT || state == RELEASE_TO_REFRESH) {
                        showState(pullDownY >= refreshDist ? RELEASE_TO_REFRESH : INIT);
                    }
                    if (mMoreListener != null) {
                        mMoreListener.onPullDown(pullDownY);
                    }
                } else if (pullUpY < 0 || (canPullUpRefresh && state != REFRESHING
                        && contentCanPullUp() && dy < 0)) {
                    pullUpY = Math.min(0, Math.max(pullUpY + dy, -getMeasuredHeight()));
                    pulling = true;
                    if (state == INIT || state == RELEASE_TO_LOAD) {
                        showState(-pullUpY >= loadmoreDist ? RELEASE_TO_LOAD : INIT);
                    }
                }
                if (pulling) {
                    requestLayout();
                    if (pullDownY > 0 || pullUpY < 0) {
                        // the content must not also scroll or take a click from this gesture
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == RELEASE_TO_REFRESH) {
                    allLoaded = false;
                    showState(REFRESHING);
                    if (mListener != null) {
                        mListener.onRefresh(this);
                    }
                } else if (state == RELEASE_TO_LOAD) {
                    if (allLoaded) {
                        state = DONE;
                        animateBack(0);
                        break;
                    }
                    showState(LOADING);
                    if (mListener != null) {
                        mListener.onLoadMore(this);
                    }
                }
                if (state == REFRESHING) {
                    animateBack(refreshDist);
                } else if (state == LOADING) {
                    animateBack(-loadmoreDist);
                } else if (pullDownY > 0 || pullUpY < 0) {
                    animateBack(0);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Slides the content to the given offset (positive: head shown, negative: foot shown).
     */
    private void animateBack(final float target) {
        if (backAnimator != null) {
            backAnimator.cancel();
        }
        float from = pullDownY > 0 ? pullDownY : pullUpY;
        backAnimator = ValueAnimator.ofFloat(from, target);
        backAnimator.setDuration(200);
        backAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                pullDownY = Math.max(0, value);
                pullUpY = Math.min(0, value);
                if (mMoreListener != null) {
                    mMoreListener.onPullDown(pullDownY);
                }
                requestLayout();
                if (value == 0 && (state == DONE || state == RELEASE_TO_REFRESH
                        || state == RELEASE_TO_LOAD || state == INIT)) {
                    showState(INIT);
                }
            }
        });
        backAnimator.start();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (refreshView == null) {
            ensureViews();
        }
        isLayout = true;
        int offset = (int) (pullDownY + pullUpY);
        int width = r - l;
        refreshView.layout(0, offset - refreshView.getMeasuredHeight(), width, offset);
        if (pullableView != null) {
            pullableView.layout(0, offset, width, offset + pullableView.getMeasuredHeight());
            int contentBottom = offset + pullableView.getMeasuredHeight();
            loadmoreView.layout(0, contentBottom, width, contentBottom + loadmoreView.getMeasuredHeight());
        }
    }
}
