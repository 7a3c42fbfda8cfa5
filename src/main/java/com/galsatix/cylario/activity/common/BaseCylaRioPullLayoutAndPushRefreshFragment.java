/*
 * Abstract pull-layout refresh fragment base. onCreate builds the MVP presenter and caches
 * GlobalApplication from the host activity, both before super.onCreate. initBaseData then reads
 * the user id, community list and default community id from that cached application, so it depends
 * on onCreate having run first.
 */
package com.galsatix.cylario.activity.common;

import android.os.Bundle;

import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.cylario.widgets.refresh.BasePullLayoutRefreshFragment;
import com.galsatix.jslifemodule.entity.CommunityInfo;

import java.util.List;

import presenter.BasePresenter;

import util.StringUtils;

public abstract class BaseCylaRioPullLayoutAndPushRefreshFragment<P extends BasePresenter> extends BasePullLayoutRefreshFragment {

    protected GlobalApplication mContext;
    protected String mUserId;
    protected List<CommunityInfo> mCommunityList;
    protected String mDefaultCommunityId;
    protected P mvpPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mvpPresenter = createPresenter();
        // Assigned here rather than in initBaseData, which reads mContext without setting it.
        mContext = (GlobalApplication) getActivity().getApplicationContext();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initBaseData(Bundle savedInstanceState) {
        super.initBaseData(savedInstanceState);
        mUserId = mContext.getUserId_2();
        mCommunityList = mContext.getCommunityList();

        // The selected community wins; otherwise the first entry's area id is used, and with an
        // empty list the default stays null.
        if(StringUtils.isEmpty(mContext.getSelectCommunityId())){
            if(mCommunityList.size() > 0){
                mDefaultCommunityId = mCommunityList.get(0).getAreaId();
            }
        }else{
            mDefaultCommunityId = mContext.getSelectCommunityId();
        }
    }

    /**
     * Called once in each onCreate, before the base onCreate runs.
     */
    protected abstract P createPresenter();

}
