/*
 * Abstract FragmentActivity base that, in initBaseData, copies the user id, community list and
 * default community id from GlobalApplication. The default is the selected community id when
 * non-empty, otherwise the first list entry's area id. After recreation from saved state, it
 * starts the package's launch intent with CLEAR_TOP.
 */
package com.galsatix.cylario.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.jslifemodule.entity.CommunityInfo;

import java.util.List;

import ui.BaseFragmentActivity;

import util.StringUtils;

/**
 * 以后所有继承FragmentActivity Fragment写这个
 */
public abstract class BaseCylaRioFragmentActivity extends BaseFragmentActivity {

    protected FrameLayout flContent;
    protected GlobalApplication mContext;
    protected String mUserId;
    protected List<CommunityInfo> mCommunityList;
    protected String mDefaultCommunityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only delegates; all setup happens in initBaseData.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initBaseData(Bundle savedInstanceState) {
        super.initBaseData(savedInstanceState);
        mContext = (GlobalApplication) getApplicationContext();
        mUserId = mContext.getUserId_2();
        mCommunityList = mContext.getCommunityList();
        // With no selected community and an empty list, mDefaultCommunityId stays null.
        if(StringUtils.isEmpty(mContext.getSelectCommunityId())){
            if(mCommunityList.size() > 0){
                mDefaultCommunityId = mCommunityList.get(0).getAreaId();
            }
        }else{
            mDefaultCommunityId = mContext.getSelectCommunityId();
        }

            //系统意外回收，又被重启时，重新启动应用
            if (savedInstanceState != null) {
                // This fires only when savedInstanceState is non-null, that is, on recreation; the
                // current activity is not finished here.
                Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }


    }
}
