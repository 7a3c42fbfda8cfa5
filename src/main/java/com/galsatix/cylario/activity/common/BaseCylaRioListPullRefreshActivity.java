/*
 * Abstract pull-to-refresh list activity base. initBaseData loads the shared session fields from
 * GlobalApplication, and setCustomView binds the list and refresh layout. Pulling down sets
 * mIsRefresh and calls refresh(); pulling up advances the page with nextPage() and then calls
 * refreshData(). Subclasses report each request's outcome through refreshPullLayout, which
 * finishes whichever gesture was active. A failed load-more steps the page back with backPage.
 */
package com.galsatix.cylario.activity.common;

import android.content.Intent;
import android.os.Bundle;

import com.galsatix.cylario.R;
import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.jslifemodule.entity.CommunityInfo;

import java.util.List;

import ui.BaseListPullRefreshActivity;

import util.StringUtils;

import widget.PullToRefreshLayout;
import widget.PullableListView;

public abstract class BaseCylaRioListPullRefreshActivity extends BaseListPullRefreshActivity {

	protected GlobalApplication mContext;
	protected String mUserId;
	protected List<CommunityInfo> mCommunityList;
	protected String mDefaultCommunityId;

	@Override
	protected void initBaseData(Bundle savedInstanceState) {
		super.initBaseData(savedInstanceState);
		mContext = (GlobalApplication) getApplicationContext();
		mUserId = mContext.getUserId_2();
		mCommunityList = mContext.getCommunityList();
		// Selected community first, then the first list entry's area id; with neither, the default
		// stays null.
		if (StringUtils.isEmpty(mContext.getSelectCommunityId())) {
			if (mCommunityList.size() > 0) {
				mDefaultCommunityId = mCommunityList.get(0).getAreaId();
			}
		} else {
			mDefaultCommunityId = mContext.getSelectCommunityId();
		}

		//系统意外回收，又被重启时，重新启动应用
		if (savedInstanceState != null) {
			// This runs only on recreation from saved state; it starts the launch intent with
			// CLEAR_TOP and does not finish this activity.
			Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

	}

	@Override
	protected void setCustomView(int customViewId) {
		super.setCustomView(customViewId);
		// The custom layout must contain content_view and refresh_view, or these lookups fail.
		mPullRefreshListView = (PullableListView) findContentViewById(R.id.content_view);
		mPullToRefreshLayout = (PullToRefreshLayout) findContentViewById(R.id.refresh_view);
		mPullToRefreshLayout
				.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh(PullToRefreshLayout view) {
						// This flag is how refreshPullLayout later tells a pull-down apart from a
						// load-more.
						mIsRefresh = true;
						BaseCylaRioListPullRefreshActivity.this.refresh();
					}

					@Override
					public void onLoadMore(PullToRefreshLayout view) {
						// The page is advanced before the request so refreshData fetches the next
						// page; refreshPullLayout undoes it on failure.
						BaseCylaRioListPullRefreshActivity.this.nextPage();
						BaseCylaRioListPullRefreshActivity.this.refreshData();
					}
				});
	}

	/**
	 * Example: a failed load-more gives state 1, calls loadmoreFinish(1) and then backPage, so the
	 * same page is requested next time. A successful pull-down gives refreshFinish(0).
	 */
	protected void refreshPullLayout(boolean isSuccess) {
		// 0：成功，1：失败
		int state = isSuccess ? 0 : 1;
		if (mIsRefresh) {
			// Resetting the flag means the next completion without a new pull-down is treated as a
			// load-more.
			mIsRefresh = false;
			// refreshFinish is guarded by isLayout, but loadmoreFinish below is not.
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

	/**
	 * Forwards to the layout only when isLayout is true.
	 */
	public void setloadStateTextViewWithAll() {
		if(mPullToRefreshLayout.isLayout()){
			mPullToRefreshLayout.setloadStateTextViewWithAll();
		}
	}
}
