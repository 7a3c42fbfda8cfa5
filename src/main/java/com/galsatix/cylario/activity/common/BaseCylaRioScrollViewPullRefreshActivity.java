/*
 * Pull-to-refresh activity base that, in initBaseData, loads the user id and community list from
 * the application object. It sets the default community id to the stored selection, or to the
 * first community's area id when no selection is stored. It restarts from the launch intent when
 * the activity comes back with saved state.
 */
package com.galsatix.cylario.activity.common;

import android.content.Intent;
import android.os.Bundle;

import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.jslifemodule.entity.CommunityInfo;

import java.util.List;

import ui.BaseScrollViewPullRefreshActivity;

import util.StringUtils;

public abstract class BaseCylaRioScrollViewPullRefreshActivity extends BaseScrollViewPullRefreshActivity {
	protected GlobalApplication mContext;

	protected String mUserId;

	protected List<CommunityInfo> mCommunityList;

	protected String mDefaultCommunityId;

	@Override
	protected void initBaseData(Bundle savedInstanceState) {
		super.initBaseData(savedInstanceState);
		mContext = (GlobalApplication)getApplicationContext();
		mUserId = mContext.getUserId_2();
		mCommunityList = mContext.getCommunityList();
		// An empty list with no stored selection leaves mDefaultCommunityId null.
		if(StringUtils.isEmpty(mContext.getSelectCommunityId())){
			if(mCommunityList.size() > 0){
				mDefaultCommunityId = mCommunityList.get(0).getAreaId();
			}
		} else {
			mDefaultCommunityId = mContext.getSelectCommunityId();
		}

		// Restored after process death: relaunch from the entry activity
		if(savedInstanceState != null) {
			Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}
}
