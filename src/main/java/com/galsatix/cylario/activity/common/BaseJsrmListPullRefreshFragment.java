/*
 * Base for pull-to-refresh list fragments. It reads the user id from the application object and
 * binds the list and the refresh layout from the content view. Pull-down sets the refresh flag and
 * calls refresh(); pull-up calls nextPage() and then refreshData(). Subclasses call
 * refreshPullLayout after a load to end the gesture.
 */
package com.galsatix.cylario.activity.common;

import android.os.Bundle;

import com.galsatix.cylario.R;
import com.galsatix.cylario.application.GlobalApplication;

import ui.BaseListPullRefreshFragment;

import widget.PullToRefreshLayout;
import widget.PullableListView;

public abstract class BaseJsrmListPullRefreshFragment extends BaseListPullRefreshFragment {

	protected GlobalApplication mContext;

	protected String mUserId;

	@Override
	protected void initBaseData(Bundle savedInstanceState) {
		super.initBaseData(savedInstanceState);
		mContext = (GlobalApplication)getActivity().getApplicationContext();
		mUserId = mContext.getUserId_2();
	}

	@Override
	protected void setCustomView(int viewId) {
		super.setCustomView(viewId);
		mPullRefreshListView = (PullableListView) findContentViewById(R.id.content_view);
		mPullToRefreshLayout = (PullToRefreshLayout) findContentViewById(R.id.refresh_view);

		mPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// The flag tells refreshPullLayout to end a refresh rather than a load-more.
				mIsRefresh = true;
				refresh();
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				nextPage();
				refreshData();
			}
		});
	}

	/**
	 * Example: a load-more that returns false ends with notify 1, and backPage undoes the nextPage
	 * from onLoadMore. refreshFinish is called only when isLayout() is true, but the flag is
	 * cleared either way.
	 */
	protected void refreshPullLayout(boolean bo) {
		int notify = 0;
		if(!bo) {
			notify = 1;  //没有更多数据
		}
		if(mIsRefresh){
			mIsRefresh = false;
			if(mPullToRefreshLayout.isLayout()) {
				mPullToRefreshLayout.refreshFinish(notify);
			}
		}else{
			mPullToRefreshLayout.loadmoreFinish(notify);
			if(!bo) {
				backPage();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
