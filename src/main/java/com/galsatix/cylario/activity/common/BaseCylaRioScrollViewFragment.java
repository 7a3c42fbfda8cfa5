/*
 * Fragment counterpart of the scroll-view bases. initBaseData fills the user id, the community
 * list and a default community id, preferring the stored selection over the first community's area
 * id. Unlike the activity bases, it never relaunches on restored state.
 */
package com.galsatix.cylario.activity.common;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.jslifemodule.entity.CommunityInfo;

import java.util.List;

import ui.BaseScrollViewFragment;

import util.StringUtils;

public abstract class BaseCylaRioScrollViewFragment extends BaseScrollViewFragment {
	protected FrameLayout flContent;

	protected GlobalApplication mContext;

	protected String mUserId;

	protected List<CommunityInfo> mCommunityList;

	protected String mDefaultCommunityId;


	@Override
	protected void initBaseData(Bundle savedInstanceState) {
		super.initBaseData(savedInstanceState);

		// getActivity() must return the attached host here, or this line throws.
		mContext = (GlobalApplication)getActivity().getApplicationContext();
		mUserId = mContext.getUserId_2();
		mCommunityList = mContext.getCommunityList();
		if(StringUtils.isEmpty(mContext.getSelectCommunityId())){
			if(mCommunityList.size() > 0){
				mDefaultCommunityId = mCommunityList.get(0).getAreaId();
			}
		} else {
			mDefaultCommunityId = mContext.getSelectCommunityId();
		}
	}
}
