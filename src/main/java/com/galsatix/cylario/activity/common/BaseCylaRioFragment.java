/*
 * Abstract fragment base that builds its MVP presenter through createPresenter before
 * super.onCreate. In initBaseData it reads the user id, community list and default community id
 * from the host activity's GlobalApplication. The default is the selected community id if
 * non-empty, otherwise the first community's area id, and otherwise it is left null.
 */
package com.galsatix.cylario.activity.common;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.jslifemodule.entity.CommunityInfo;

import java.util.List;

import presenter.BasePresenter;

import ui.BaseFragment;

import util.StringUtils;

public abstract class BaseCylaRioFragment<P extends BasePresenter> extends BaseFragment {

    protected static final String XMPP = "XMPP";
    protected static final String HTP = "XMPP";
    protected FrameLayout flContent;
    protected GlobalApplication mContext;
    protected String mUserId;
    protected List<CommunityInfo> mCommunityList;
    protected String mDefaultCommunityId;
    protected P mvpPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is assigned before super.onCreate, so it is already set for anything the
        // base onCreate triggers.
        mvpPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initBaseData(Bundle savedInstanceState) {
        super.initBaseData(savedInstanceState);
        // Needs the fragment to be attached, because the application is reached through
        // getActivity().
        mContext = (GlobalApplication) getActivity().getApplicationContext();
        mUserId = mContext.getUserId_2();
        mCommunityList = mContext.getCommunityList();

        // Example: with no selection and a list whose first area id is "A", the default becomes
        // "A"; with an empty list, it stays null.
        if(StringUtils.isEmpty(mContext.getSelectCommunityId())){
            if(mCommunityList.size() > 0){
                mDefaultCommunityId = mCommunityList.get(0).getAreaId();
            }
        }else{
            mDefaultCommunityId = mContext.getSelectCommunityId();
        }
    }

    /**
     * Called once per onCreate; the result is kept in mvpPresenter.
     */
    protected abstract P createPresenter();

}
