package com.galsatix.cylario.activity.minicommunity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galsatix.cylario.activity.common.BaseCylaRioActivity;
import com.galsatix.cylario.adapter.ApplyCommunityCardViewProvider;
import com.galsatix.jslifemodule.entity.CardApply;
import com.galsatix.jslifemodule.module.CardServiceManage;
import com.welsara.jsif.comm.ServiceResponseData;

import java.util.ArrayList;
import java.util.List;

import adapter.MiltilViewListAdapter;
import common.RefreshNessaryDataInterface;
import connective.XMPPRequest;
import util.T;

/**
 * The user's month-card applications in the selected community, with their state
 * (JSCSP_CARD_QUERYCARDAPPLYLIST), shown after a card has been applied for.
 */
public class CardApplyListActivity extends BaseCylaRioActivity implements RefreshNessaryDataInterface {

    private String titleStr = "申请记录";
    private ListView mListView;
    private final List<CardApply> mApplyList = new ArrayList<CardApply>();
    private MiltilViewListAdapter<String, Integer> mAdapter;
    private CardServiceManage mCardServiceManage;

    @Override
    public String getTitleName() {
        return titleStr;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomTitle(titleStr);
        setIsOpenPromptView(true, true, this, "暂无申请记录");
        mListView = new ListView(this);
        mContentView = mListView;
        flContentBase.addView(mListView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mCardServiceManage = new CardServiceManage();
        List<Class<?>> providers = new ArrayList<Class<?>>();
        providers.add(ApplyCommunityCardViewProvider.class);
        mAdapter = new MiltilViewListAdapter<String, Integer>(this, mApplyList, providers);
        mListView.setAdapter(mAdapter);
        queryApplyList();
    }

    private void queryApplyList() {
        showDefaultLoadingDialog();
        XMPPRequest.addToRequestQueue(mContext, mCardServiceManage.queryCardApplyList(mUserId, mDefaultCommunityId), this);
    }

    @Override
    public void handleMsg(ServiceResponseData responseData) {
        super.handleMsg(responseData);
        if ("JSCSP_CARD_QUERYCARDAPPLYLIST".equals(responseData.getServiceId())) {
            if (responseData.getResultCode() == 0) {
                mCardServiceManage.receiveCardApplyList(responseData.getDataItems());
                mApplyList.clear();
                mApplyList.addAll(mCardServiceManage.getUserCommunityCardApplyList());
                mAdapter.notifyDataSetChanged();
                setContentVisiable(!mApplyList.isEmpty());
                setEmptyVisiable(mApplyList.isEmpty());
            } else {
                T.showShort(mContext, mCardServiceManage.getErrorMsg("JSCSP_CARD_QUERYCARDAPPLYLIST",
                        responseData.getResultCode()));
            }
        }
    }

    @Override
    public void refreshNessaryData() {
        queryApplyList();
    }

    @Override
    protected void initListener() {
    }
}
