/*
 * Abstract base for activities that fills shared session fields from GlobalApplication in
 * initBaseData: user id, community list and a default community id. The default is the selected
 * community when one is set, otherwise the first list entry's area id. When the activity is
 * recreated from saved state, it also starts the package's launch intent with CLEAR_TOP.
 */
package com.galsatix.cylario.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.jslifemodule.entity.CommunityInfo;

import java.util.List;

import ui.BaseActivity;

import util.StringUtils;

/**
 * 以后所有Activity
 */
public abstract class BaseCylaRioActivity extends BaseActivity{
	/**
	 * Not assigned here; left for subclasses.
	 */
	protected FrameLayout flContent;
	protected String mUserId;
	protected GlobalApplication mContext;
	protected List<CommunityInfo> mCommunityList;
	protected String mDefaultCommunityId;

	@Override
	protected void initBaseData(Bundle savedInstanceState) {
		super.initBaseData(savedInstanceState);
		mContext = (GlobalApplication) getApplicationContext();
		mCommunityList = mContext.getCommunityList();
		mUserId = mContext.getUserId_2();

		if(StringUtils.isEmpty(mContext.getSelectCommunityId())){
			// With no selection and an empty list, mDefaultCommunityId stays null; the list itself
			// is used without a null check.
			if(mCommunityList.size() > 0){
				mDefaultCommunityId = mCommunityList.get(0).getAreaId();
			}
		}else{
			mDefaultCommunityId = mContext.getSelectCommunityId();
		}
			//系统意外回收，又被重启时，重新启动应用
			if (savedInstanceState != null) {
				// Only the launch intent is started with FLAG_ACTIVITY_CLEAR_TOP; this activity is
				// not finished here.
				Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
	}
}
