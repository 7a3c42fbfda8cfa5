/*
 * Base for home fragments that owns the presenter and decides which home data sets to load. Each
 * refresh path clears the shared request map, lets the presenter add entries for the data sets it
 * wants, then calls loadingHomeData with that map and two flags. Refreshes come from visibility
 * changes and from event-bus actions delivered on the main thread; a community change also
 * triggers a new visitor-configuration query. Subclasses supply showSelectAreaName.
 */
package com.galsatix.cylario.activity.homepage;

import android.os.Bundle;
import android.view.View;

import base.JSBaseFragment;

import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.cylario.http.response.QueryVisitVersionResp;
import com.galsatix.cylario.mvp.home.HomePresenter;
import com.galsatix.cylario.mvp.home.IHomeView;
import com.cylario.opendoor.data.ActionEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.L;

public abstract class HomeCommonFragment extends JSBaseFragment implements IHomeView {
    protected GlobalApplication mContext;

    protected QueryVisitVersionResp visitorFuncEntity;//访客配置
    protected boolean isQueryVisitVersion = false;//是否已经请求过 访客配置
    protected HomePresenter homePresenter;
    /**
     * Static, so every instance shares one request map; each refresh clears it before filling it
     * again.
     */
    private static Map<String, String> typeMap = new HashMap<>();
    private boolean isRefreshData = false;

    @Override
    public void onBindView(Bundle savedInstanceState, View view) {
        // Must run before any refresh, since it creates the presenter they all use.
        this.mContext = (GlobalApplication) getActivity().getApplicationContext();
        homePresenter = new HomePresenter(this);
    }

    /**
     * 刷新公共部分数据
     */
    protected void refreshComData() {
        typeMap.clear();
        homePresenter.setLoadPaymentCarData(typeMap);//临停欠费
        HomePresenter.setLoadMonthData(typeMap);//月卡逾期欠费
        homePresenter.setLoadVoteData(typeMap);//调查问卷
        homePresenter.setLoadManagerData(typeMap);// 消息推送
        homePresenter.setLoadBusinessData(typeMap);// 营销活动
        homePresenter.setLoadMacAddressData(typeMap);//mac地址
        homePresenter.setLoadDynamicKey(typeMap);//动态密钥
        homePresenter.loadingHomeData(mContext,getActivity(), typeMap, false,false);
    }

    /**
     * 获取
     * 访客配置
     */
    protected void queryVisitVersion() {
        // Drops the old configuration and records that a query was issued before the presenter
        // answers.
        visitorFuncEntity = null;
        isQueryVisitVersion = true;
        homePresenter.queryVisitVersion(getActivity());
    }

    //--------------------------事件通知-----------------------------------

    /**
     * 业务操作后返回的通知
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ActionEvent event) {
        L.d("HomeCallBackFragment", "---> 主页 -- 收到通知 ----> " + event.getAction());

        switch (event.getAction()) {
            case "EVENT_CHANGE_COMMUNITY_ID": //切换小区 ID
                L.d("HomeCallBackFragment", "---> 主页 -- 切换小区通知 ----" + event.getOpenViewIndex());
                // Data is reloaded only when the event's view index is 0, but the visitor
                // configuration is re-queried on every community change.
                if (event.getOpenViewIndex() == 0) {
                    switchAreaRefreshData();
                }
                queryVisitVersion();//查询访客
                break;
            case "EVENT_UPDATE_AREALIST":// 更新小区信息
            case "HTTP_GET_LAT_LON"://获取经纬度 成功操作
                // Reuses whatever the map holds from the last refresh; after onPause it is empty.
                getHomePageData();
                break;
        }
    }
    private void getHomePageData() {
        homePresenter.loadingHomeData(mContext,getActivity(), typeMap, false,false);
    }

    /**
     * 小区切换
     * 刷新数据
     */
    private void switchAreaRefreshData() {
        visitorFuncEntity = null;
        showSelectAreaName();// 此处手动展示

        // Same set as refreshComData minus the parking-payment entry, and the third argument is
        // true.
        typeMap.clear();
        HomePresenter.setLoadMonthData(typeMap);// 月卡逾期
        homePresenter.setLoadVoteData(typeMap);// 问卷调查
        homePresenter.setLoadManagerData(typeMap);// 消息推送
        homePresenter.setLoadBusinessData(typeMap);// 营销活动
        homePresenter.setLoadMacAddressData(typeMap);//mac地址
        homePresenter.setLoadDynamicKey(typeMap);//动态密钥
        homePresenter.loadingHomeData(mContext,getActivity(), typeMap, true,false);
    }

    /**
     * 回到主页 -- 临停
     * 刷新数据
     */
    private void backToHomePage() {

        // Loads only the parking-payment data, with the fourth argument true.
        typeMap.clear();
        homePresenter.setLoadPaymentCarData(typeMap);// 临停欠费
        homePresenter.loadingHomeData(mContext,getActivity(), typeMap, false,true);

    }


    @Override
    public void onPause() {
        super.onPause();
        typeMap.clear();
    }
    public abstract void showSelectAreaName();
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible while resumed refreshes either the area data set or just the payment
        // data; becoming hidden calls onPause, which empties the request map.
        if (isVisibleToUser && isResumed()) {
            if (isRefreshData) {
                isRefreshData = false;
                switchAreaRefreshData();
            } else {
                backToHomePage();
            }
        } else {

            if (!isVisibleToUser) {
                onPause();
            }
        }
    }
}
