/*
 * Wraps a subclass's content in a pull-to-refresh layout holding a scrollable view. initBaseView
 * inflates that frame into the base container and routes pull-down to refreshData and pull-up to
 * onLoadMoreData. setCustomView puts the subclass layout into the inner frame, so it needs
 * initBaseView to have run first. The remaining helpers switch pulling on or off, scroll the
 * content and close the refresh indicator.
 */
package com.cylario.opendoor.ui.doorConfig;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cylario.opendoor.R;
import com.cylario.opendoor.tools.LogOpen;

import ui.BaseActivity;

import widget.PullToRefreshLayout;
import widget.PullableScrollView;

public abstract  class DoorManagerBaselRefreshActivity extends BaseActivity {

    protected  FrameLayout flContent;

    protected PullableScrollView mContentLayout;

    protected PullToRefreshLayout mPullToRefreshView;
    /**
     * 初始化BaseView
     *
     * @param savedInstanceState
     */
    @Override
    protected void initBaseView(Bundle savedInstanceState) {

        super.initBaseView(savedInstanceState);
        //先添加到主布局
        View refreshView = mLayoutInflater.inflate(R.layout.door_manager_base_refresh_activity, null);
        // The lookups below search this inflated frame, not the base layout.
        flContentBase.addView(refreshView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //初始化需要下拉、上拉的布局id
        flContent = (FrameLayout) refreshView.findViewById(R.id.fl_content);
        mContentLayout = (PullableScrollView) refreshView.findViewById(R.id.content_view);

        mPullToRefreshView = (PullToRefreshLayout) refreshView.findViewById(R.id.refresh_view);
        //刷新数据
        mPullToRefreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                refreshData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                onLoadMoreData();
            }
        });
    }

    protected abstract void refreshData();


    /**
     * 处理加载更多
     */
    protected void onLoadMoreData() {


    }

    /**
     * 设置是否可下拉、上拉刷新
     *
     * @param isEnable
     */
    public void setRefreshAble(boolean isEnable) {
        mPullToRefreshView.setCanPullUpRefresh(isEnable);
        mPullToRefreshView.setCanPullDownRefresh(isEnable);
    }

    /**
     * 控制滚动到顶部
     */
    public void scrollToTop() {
        mContentLayout.scrollTo(0, 0);
    }

    /**
     * 滚动到指定位置
     * @param height
     */
    public void scrollToByHeight(int height){
        mContentLayout.scrollTo(0, height);
    }

    /**
     * 向下平滑滚动一段距离
     */
    public void scrollToBottom() {
        // Scrolls down smoothly by a fixed 130 pixels.
        mContentLayout.smoothScrollBy(0,130);
    }


    public void setCanPullUp(boolean isPull){
        LogOpen.i("是否下拉刷新---> " + isPull);
        // Sets the scroll view's own pull-up flag, which is separate from the layout flags changed
        // by setRefreshAble.
        mContentLayout.setCanPullUp(isPull);
    }

    /**
     * 刷新完成
     */
    protected void refreshPullLayout(boolean isSucess) {
        // Success maps to state 0 and failure to 1. The call is skipped until the refresh layout
        // has been laid out.
        int stateValue = isSucess ? 0 : 1;
        if (mPullToRefreshView.isLayout()) {
            mPullToRefreshView.refreshFinish(stateValue);
        }
    }

    /**
     * 设置内容布局
     * @param layoutId
     */
    @Override
    protected void setCustomView(int layoutId) {
         mContentView =   mLayoutInflater.inflate(layoutId,null);
         // Keeps the inflated view in mContentView and adds it to the inner frame at full size.
         flContent.addView(mContentView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 全部加载完成
     */
    public void setloadStateTextViewWithAll() {

        // Like refreshPullLayout, this does nothing before the refresh layout has been laid out.
        if (mPullToRefreshView.isLayout()) {
            mPullToRefreshView.setloadStateTextViewWithAll();
        }
    }

}
