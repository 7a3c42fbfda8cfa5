/*
 * Home view contract built on JSBaseView that mirrors HomePageView's update methods, except media
 * takes AdvertisingResp items. It declares no failure or area-list callbacks of its own.
 */
package com.galsatix.cylario.mvp.home;

import com.galsatix.cylario.http.response.AdvertisingResp;
import com.galsatix.cylario.http.responseBean.MonthCarDelayData;
import com.galsatix.cylario.http.responseBean.NoticeInfoData;
import com.galsatix.cylario.http.responseBean.PaymentCarData;
import com.galsatix.cylario.http.responseBean.VoteData;
import com.galsatix.jslifemodule.entity.PushInfo;

import java.util.List;

import presenter.JSBaseView;

public interface IHomeView extends JSBaseView {

    void updateShareArrountView(List<PushInfo> data);

    void updateManagerNotifyView(List<PushInfo> data);

    void updateJieMessageView(List<NoticeInfoData> data);

    void updateMonthCarDelayView(MonthCarDelayData data);

    void updateVoteView(VoteData data);

    void updatePaymentCarView(List<PaymentCarData> data);

    void updateMediaView(List<AdvertisingResp> advertisingRespList);
}
