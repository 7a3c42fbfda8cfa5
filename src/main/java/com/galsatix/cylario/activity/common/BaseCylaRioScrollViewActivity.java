/*
 * Base scroll-view activity that creates its presenter before the parent's onCreate, then in
 * initBaseData reads the user id and community list from the application object. It picks a
 * default community id: the stored selection if it is non-empty, else the first community's area
 * id. When the activity is recreated with saved state, it also starts the package's launch intent
 * with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.galsatix.cylario.activity.common;

import android.content.Intent;
import android.os.Bundle;

import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.jslifemodule.entity.CommunityInfo;

import java.util.List;

import presenter.BasePresenter;

import ui.BaseScrollViewActivity;

import util.StringUtils;

/**基类
 */
public abstract class BaseCylaRioScrollViewActivity<P extends BasePresenter> extends BaseScrollViewActivity {

	protected GlobalApplication mContext;

	protected P mvpPresenter;

	protected String mUserId;

	protected List<CommunityInfo> mCommunityList;

	protected String mDefaultCommunityId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Create a presenter
		mvpPresenter = createPresenter();
		// createPresenter runs before super.onCreate, so mvpPresenter is already set for any code
		// the parent's onCreate calls.
		super.onCreate(savedInstanceState);
	}
	/**
	 * 创建一个presenter
	 */
	protected abstract P createPresenter();

	@Override
	protected void initBaseData(Bundle savedInstanceState) {
		super.initBaseData(savedInstanceState);
		mContext = (GlobalApplication)getApplicationContext();
		mUserId = mContext.getUserId_2();
		mCommunityList = mContext.getCommunityList();
		if(StringUtils.isEmpty(mContext.getSelectCommunityId())){
			// With no stored selection and an empty list, mDefaultCommunityId stays null.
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
