/*
 * Abstract base fragment that places a pull-to-refresh scroll layout inside the base fragment's
 * content frame and puts each subclass layout into that layout's inner frame. initBaseView
 * inflates the refresh layout, finds its views, and routes pull-down to refreshData and pull-up to
 * onLoadMoreData. setCustomView adds into flContent, so initBaseView must run before it.
 * Subclasses end the refresh animation through refreshPullLayout once their data arrives.
 */
package com.cylario.opendoor.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cylario.opendoor.R;

import ui.BaseFragment;

import widget.PullToRefreshLayout;
import widget.PullableScrollView;

public abstract class MoreDecviceBaseRefreshFragment extends BaseFragment {
	
    protected PullableScrollView mContentLayout;
    protected PullToRefreshLayout mPullToRefreshView;
    
    protected FrameLayout flContent;

    @Override
    protected View initBaseView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.initBaseView(inflater, container, savedInstanceState);
        // Inflated with no parent, so the match-parent layout params are given explicitly when it
        // is added to flContentBase.
        View refreshBaseView = mLayoutInflater.inflate(R.layout.more_decvice_base_refresh_fragment, null);
        flContentBase.addView(refreshBaseView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        flContent = (FrameLayout) refreshBaseView.findViewById(R.id.fl_content);
        mContentLayout = (PullableScrollView) refreshBaseView.findViewById(R.id.content_view);
        mPullToRefreshView = (PullToRefreshLayout) refreshBaseView.findViewById(R.id.refresh_view);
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
        // Pull-up is on by default; subclasses that have no load-more can turn it off through
        // setCanPullUp.
        setCanPullUp(true); // 设置可以上拉
        return view;
    }
    
    protected abstract void refreshData();
    
    /**
     * Empty by default, so a pull-up does nothing unless a subclass overrides this.
     */
    protected void onLoadMoreData() {
		
	}

    /**
     * mContentLayout is not null-checked here, unlike the methods that use mPullToRefreshView, so
     * this needs initBaseView to have run.
     */
    public void setCanPullUp(boolean canPullUp) {
    	mContentLayout.setCanPullUp(canPullUp);
    }
    
    public void scrollToTop() {
    	mContentLayout.scrollTo(0, 0);
    }
    
    public boolean isTop(){
    	return mContentLayout.isTop();
    }
    
	public void setPullToRefreshLayoutMoreListener(PullToRefreshLayout.OnRefreshMoreListener listener) {
    	if (mPullToRefreshView != null) {
    		mPullToRefreshView.setMoreListener(listener);
		}
    }

    public void setDisallowInterceptTouchEvent(boolean disallowIntercept) {
    	if (mPullToRefreshView != null) {
    		mPullToRefreshView.setDisallowInterceptTouchEvent(disallowIntercept);
		}
    }

	@Override
	protected void setCustomView(int layoutId) {
		// flContent is set only in initBaseView, so this method relies on initBaseView having run
		// first.
		View customView = mLayoutInflater.inflate(layoutId, null);
		flContent.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	protected void refreshPullLayout(boolean result) {   //刷新整个下拉刷新控件
		if(isAdded() && mPullToRefreshView != null){
			// 0: 成功, 1: 失败
			int state = result ? 0 : 1;
			// refreshFinish is called only when isLayout returns true; otherwise the call is
			// skipped.
			if(mPullToRefreshView.isLayout()){
				mPullToRefreshView.refreshFinish(state);
			}
		}
	}
	
	public void setloadStateTextViewWithAll(){
		if(mPullToRefreshView.isLayout()){
			mPullToRefreshView.setloadStateTextViewWithAll();
		}
	}
}
