/*
 * Callbacks the home page view receives. Each update method takes one kind of data: push lists for
 * the share and manager notices, notice data, the monthly car delay, a vote, payment cars,
 * advertising beans and function entries.
 */
package com.galsatix.cylario.mvp.home;

import com.galsatix.cylario.http.responseBean.FuncEntity;
import com.galsatix.cylario.http.responseBean.MonthCarDelayData;
import com.galsatix.cylario.http.responseBean.NoticeInfoData;
import com.galsatix.cylario.http.responseBean.PaymentCarData;
import com.galsatix.cylario.http.responseBean.VoteData;
import com.galsatix.cylario.mvp.advertising.AdvertisingResponse;
import com.galsatix.jslifemodule.entity.CommunityInfo;
import com.galsatix.jslifemodule.entity.PushInfo;

import httpClient.JsHttpException;

import java.util.List;

import presenter.BaseView;

public interface HomePageView extends BaseView {

    void updateShareArrountView(List<PushInfo> data);

    void updateManagerNotifyView(List<PushInfo> data);

    void updateJieMessageView(List<NoticeInfoData> data);

    void updateMonthCarDelayView(MonthCarDelayData data);

    void updateVoteView(VoteData data);

    void updatePaymentCarView(List<PaymentCarData> data);

    void updateMediaView(List<AdvertisingResponse.AdvertisingBean> advertisingBeanList);

    void updateFuncList(List<FuncEntity> datas);

    /**
     * Single failure hook for the home queries; apiTag tells which request failed, alongside the
     * exception.
     */
    void queryFail(String apiTag, JsHttpException exception);

    void getAreaListSuccess(List<CommunityInfo> body);

    /**
     * Area-list results come as a success/error pair, the error as a code and message pair.
     */
    void getAreaListError(String code, String message);
}
