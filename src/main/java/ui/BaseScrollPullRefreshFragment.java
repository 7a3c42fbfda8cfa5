/*
 * Fragment base that wraps subclass content in a pull-to-refresh scroll layout. initBaseView
 * inflates one of two head layouts chosen by setRefreshHeadBlue(), adds it to flContentBase, keeps
 * the content frame, scroll view and refresh layout, and routes pull-down to refreshData() and
 * pull-up to onLoadMoreData(). setCustomView puts the subclass layout into flContent, so it can
 * only run after initBaseView. When loading ends, subclasses call refreshPullLayout() to close the
 * header.
 */
package ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.jslifelibary.R;

import widget.PullToRefreshLayout;
import widget.PullableScrollView;

public abstract class BaseScrollPullRefreshFragment extends BaseFragment{
    protected PullToRefreshLayout mPullToRefreshView; // 刷新root view
    protected PullableScrollView mContentLayout; // 可下拉的滚动布局
    protected FrameLayout flContent; // 内容容器

    /**
     * Returning true picks the blue head layout and false picks the gray one; it is called inside
     * initBaseView, before any subclass views exist.
     */
    protected abstract boolean setRefreshHeadBlue();

    @Override
    protected View initBaseView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View rootView = super.initBaseView(inflater, container, savedInstanceState);
        PullToRefreshLayout pull = null;
        if (setRefreshHeadBlue()) {
            pull = (PullToRefreshLayout) mLayoutInflater .inflate(R.layout.activity_base_scrollview_refresh_head_bg_blue, null);
        }else{
            pull = (PullToRefreshLayout) mLayoutInflater .inflate(R.layout.activity_base_scrollview_refresh_head_bg_gray, null);
        }
        // The inflated layout has no parent until it is added here, filling flContentBase in both
        // directions.
        flContentBase.addView(pull, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        flContent = (FrameLayout) pull.findViewById(R.id.fl_content);
        mContentLayout = (PullableScrollView ) pull.findViewById(R.id.content_view);

        mPullToRefreshView = (PullToRefreshLayout) pull.findViewById(R.id.refresh_view);
        // The listener links the gestures to the subclass: pull-down calls refreshData() and
        // pull-up calls onLoadMoreData().
        mPullToRefreshView
                .setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                        //下拉刷新
                        refreshData();
                    }

                    @Override
                    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                        //上拉加载
                        onLoadMoreData();
                    }
                });

        return rootView;
    }

    public void setCanPullUp(boolean canPullUp){
        // mContentLayout is used without a null check, so this and the next two methods need
        // initBaseView to have run.
        mContentLayout.setCanPullUp(canPullUp);
    }

    public void scrollToTop() {
        mContentLayout.scrollTo(0, 0);
    }

    public boolean isTop(){
        return mContentLayout.isTop();
    }

    public void setPullToRefreshLayoutMoreListener(PullToRefreshLayout.OnRefreshMoreListener listener) {
        // The null check lets this run before the view exists; in that case it does nothing.
        if (null != mPullToRefreshView) {
            mPullToRefreshView.setMoreListener(listener);
        }
    }

    public void setDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (null != mPullToRefreshView) {
            mPullToRefreshView.setDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    @Override
    protected void setCustomView(int contentViewLayoutId) {
        View contentView = mLayoutInflater .inflate(contentViewLayoutId, null);
        flContent.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 刷新下拉完成
     * @param resultSucess
     */
    protected void refreshPullLayout(boolean resultSucess) {
        // If the fragment is no longer attached, for example when a request returns after it was
        // removed, the call returns without touching the layout.
        if (!isAdded()) {
            return;
        }

        if (null != mPullToRefreshView) {
            // A true result maps to SUCCEED and false maps to FAIL; refreshFinish is only called
            // while isLayout() reports true.
            int type = PullToRefreshLayout.SUCCEED;
            if (!resultSucess) {
                type = PullToRefreshLayout.FAIL;
            }
            if (mPullToRefreshView.isLayout()) {
                mPullToRefreshView.refreshFinish(type);
            }
        }
    }

    /**
     * By default nothing happens; override this when setCanPullUp(true) enables pull-up loading.
     */
    protected void onLoadMoreData() {
    }

    public void setloadStateTextViewWithAll(){
        // Unlike refreshPullLayout there is no null check here, so this needs the view to exist.
        if (mPullToRefreshView.isLayout()) {
            mPullToRefreshView.setloadStateTextViewWithAll();
        }
    }

    protected abstract void refreshData();
}
