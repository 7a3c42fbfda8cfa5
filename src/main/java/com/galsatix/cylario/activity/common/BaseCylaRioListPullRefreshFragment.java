/*
 * Abstract pull-to-refresh list fragment base. initBaseData copies the user id, community list and
 * default community id from the host activity's GlobalApplication. setCustomView binds the list
 * and layout: pulling down sets mIsRefresh and calls refresh(), and pulling up calls nextPage()
 * then refreshData(). refreshPullLayout closes the active gesture with 0 or 1, and steps the page
 * back after a failed load-more.
 */
package com.galsatix.cylario.activity.common;

import android.os.Bundle;

import com.galsatix.cylario.R;
import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.jslifemodule.entity.CommunityInfo;

import java.util.List;

import ui.BaseListPullRefreshFragment;

import util.StringUtils;

import widget.PullToRefreshLayout;
import widget.PullableListView;

public abstract class BaseCylaRioListPullRefreshFragment extends BaseListPullRefreshFragment {

	protected GlobalApplication mContext;
	protected String mUserId;
	protected List<CommunityInfo> mCommunityList;
	protected String mDefaultCommunityId;

	@Override
	protected void initBaseData(Bundle savedInstanceState) {
		super.initBaseData(savedInstanceState);
		// The fragment must be attached for getActivity() to return the host.
		mContext = (GlobalApplication) getActivity().getApplicationContext();
		mUserId = mContext.getUserId_2();
		mCommunityList = mContext.getCommunityList();

		if (StringUtils.isEmpty(mContext.getSelectCommunityId())) {
			if (mCommunityList.size() > 0) {
				mDefaultCommunityId = mCommunityList.get(0).getAreaId();
			}
		} else {
			mDefaultCommunityId = mContext.getSelectCommunityId();
		}
	}

	@Override
	protected void setCustomView(int customViewId) {
		super.setCustomView(customViewId);
		// Both ids must exist in the custom layout passed to setCustomView.
		mPullRefreshListView = (PullableListView) findContentViewById(R.id.content_view);
		mPullToRefreshLayout = (PullToRefreshLayout) findContentViewById(R.id.refresh_view);
		mPullToRefreshLayout
				.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh(PullToRefreshLayout view) {
						mIsRefresh = true;
						BaseCylaRioListPullRefreshFragment.this.refresh();
					}

					@Override
					public void onLoadMore(PullToRefreshLayout view) {
						// The page advances before the request; backPage in refreshPullLayout
						// reverses it if loading fails.
						BaseCylaRioListPullRefreshFragment.this.nextPage();
						BaseCylaRioListPullRefreshFragment.this.refreshData();
					}
				});
	}

	/**
	 * Example: a successful load-more calls loadmoreFinish(0) and keeps the advanced page; a
	 * failed pull-down calls refreshFinish(1) only if isLayout is true.
	 */
	protected void refreshPullLayout(boolean isSuccess) {
		// 0：成功，1：失败
		int state = isSuccess ? 0 : 1;
		if (mIsRefresh) {
			mIsRefresh = false;
			if(mPullToRefreshLayout.isLayout()){
				mPullToRefreshLayout.refreshFinish(state);
			}
		} else {
			mPullToRefreshLayout.loadmoreFinish(state);
			if (!isSuccess) {
				backPage();
			}
		}
	}

	@Override
	public void onPause() {
		// Only delegates.
		super.onPause();
	}
}
