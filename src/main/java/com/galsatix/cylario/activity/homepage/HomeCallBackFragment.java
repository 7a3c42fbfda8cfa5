/*
 * Implements the home-screen view callbacks, turning presenter results into banner and
 * announcement content. Advertising results are shown at once and then cached in the image DAO on
 * a pool thread with locally saved image paths, so advertisingImage can fall back to cached ads or
 * to two built-in placeholders. Management notices and notice data are written to the push-info
 * store, and the announcement list is reloaded from that store each time, which also decides
 * whether the notice bar is visible. The banner adapter, DAO, announcement adapter and notice
 * layout are not assigned here, so they must be set before these callbacks fire.
 */
package com.galsatix.cylario.activity.homepage;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.galsatix.cylario.R;
import com.galsatix.cylario.adapter.home.AnnouncementAdapter;
import com.galsatix.cylario.dbConfig.PushInfoDao;
import com.galsatix.cylario.http.response.AdvertisingResp;
import com.galsatix.cylario.http.responseBean.MonthCarDelayData;
import com.galsatix.cylario.http.responseBean.NoticeInfoData;
import com.galsatix.cylario.http.responseBean.PaymentCarData;
import com.galsatix.cylario.http.responseBean.VoteData;
import com.galsatix.cylario.httpLogic.MessageLogic;
import com.galsatix.cylario.mvp.advertising.AdvertisingPresenter;
import com.galsatix.jslifemodule.entity.PushInfo;
import com.cylario.opendoor.data.AdvertisingEvent;
import com.cylario.opendoor.dbDao.AdvertisingImgDao;
import com.youth.banner.adapter.BannerImageAdapter;

import java.util.ArrayList;
import java.util.List;

import threadPool.ThreadPoolManager;

import util.GlideTools;
import util.ListUtils;
import util.StringUtils;

public abstract class  HomeCallBackFragment extends HomeCommonFragment {
    protected BannerImageAdapter bannerImageAdapter;
    protected AdvertisingImgDao mImgDao;
    protected AnnouncementAdapter announcementAdapter;
    protected LinearLayoutCompat llNotice;

    @Override
    public void updatePaymentCarView(List<PaymentCarData> paymentCarDataList) {

    }

    @Override
    public void updateMonthCarDelayView(MonthCarDelayData monthCarDelayData) {
        // 月卡 相关状态值 -- 处理
        dealUpdateMonthCarDelayView(monthCarDelayData);

    }

    @Override
    public void updateVoteView(VoteData voteData) {

    }

    @Override
    public void updateShareArrountView(List<PushInfo> pushInfoList) {

    }

    /**
     * 广告
     *
     * @param mediaList
     */
    @Override
    public void updateMediaView(List<AdvertisingResp> mediaList) {
        // A null list means no server data; the banner then shows the cached type-2 ads or
        // placeholders.
        if (mediaList != null) {
            // 处理服务器返回的广告页
            dealUpdateMediaView(mediaList);

        } else {
            // 补空广告
            bannerImageAdapter.setDatas(advertisingImage());
            bannerImageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 配置默认情况下的广告数据
     *
     * @return
     */
    protected List<AdvertisingEvent> advertisingImage() {
        // Reads ads of type 2, the same type dealUpdateMediaView deletes and saves, so the
        // fallback shows the last cached server ads.
        List<AdvertisingEvent> advertisingEvents = mImgDao.getAdvertisingListByType(2);
        // With nothing cached, two identical placeholder entries are built from the default banner
        // image and title.
        if (ListUtils.isEmpty(advertisingEvents)) {
            advertisingEvents = new ArrayList<>();
            AdvertisingEvent advertisingEvent = new AdvertisingEvent();
            advertisingEvent.setAdvertisementName(getString(R.string.main_banner_title_01));
            advertisingEvent.setResourceId(R.mipmap.ic_default_banner);
            AdvertisingEvent advertisingEvent2 = new AdvertisingEvent();
            advertisingEvent2.setAdvertisementName(getString(R.string.main_banner_title_01));
            advertisingEvent2.setResourceId(R.mipmap.ic_default_banner);
            advertisingEvents.add(advertisingEvent);
            advertisingEvents.add(advertisingEvent2);
        }
        return advertisingEvents;
    }

    /**
     * 处理服务器返回的广告并在后台保存到本地
     *
     * @param mediaList
     */
    private void dealUpdateMediaView(final List<AdvertisingResp> mediaList) {
        // The converted list is shown before caching starts, and the same objects later get local
        // paths and are saved on the pool thread.
        final List<AdvertisingEvent> resultList = AdvertisingPresenter.TransAdBeanlistTo(mediaList, 2);
        bannerImageAdapter.setDatas(resultList);
        bannerImageAdapter.notifyDataSetChanged();
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Locking on the DAO keeps two overlapping refreshes from interleaving their
                // delete-then-save steps; an empty server list leaves the cache cleared.
                synchronized (mImgDao) {
                    mImgDao.deleteData(2);
                    if (!ListUtils.isEmpty(mediaList)) {
                        for (AdvertisingEvent advertisingEvent : resultList) {
                            //加载保存
                            if (StringUtils.isNotEmpty(advertisingEvent.getPicPath())) {
                                // Downloads the image through Glide and stores its local path;
                                // entries without a picture path are saved without one.
                                String localPath = GlideTools.saveImageAndGetPathByGlide(getActivity(), advertisingEvent.getPicPath());
                                advertisingEvent.setLocalPath(localPath);
                            }
                            mImgDao.save(advertisingEvent);
                        }

                    }
                }
            }
        });

    }

    @Override
    public void updateManagerNotifyView(List<PushInfo> pushInfoList) {
        dealUpdateManagerNotifyView(pushInfoList);
    }

    private void dealUpdateManagerNotifyView(List<PushInfo> pushInfoList) {

        // Stored management notices are removed first so the saved set matches the latest result;
        // with an empty or null list the store just loses them.
        PushInfoDao.deleteByObject("MANAGER_NOTIFY");
        if (ListUtils.isNotEmpty(pushInfoList)) {
            for (PushInfo pushInfo : pushInfoList) {
                if (pushInfo.getMainType().equalsIgnoreCase("MANAGER_NOTIFY")) {//是管理通知的话
                    pushInfo.save();
                }
            }

        }
        announcementAdapter.setDatas(getMsgInfo());
        announcementAdapter.notifyDataSetChanged();
    }

    protected List<PushInfo> getMsgInfo() {
        List<PushInfo> infoList = PushInfoDao.queryAllList();
        // Hides the notice bar when the store holds no messages of any kind and shows it
        // otherwise.
        llNotice.setVisibility(ListUtils.isEmpty(infoList) ? View.GONE : View.VISIBLE);
        return infoList;
    }

    protected void dealUpdateMonthCarDelayView(MonthCarDelayData monthCarDelayData) {

    }

    @Override
    public void updateJieMessageView(List<NoticeInfoData> noticeInfoDataList) {

        dealUpdateJieMessageView(noticeInfoDataList);
    }

    private void dealUpdateJieMessageView(List<NoticeInfoData> noticeInfoDataList) {
        // Only the first converted notice is kept, replacing any stored one of this type; an empty
        // conversion just clears it.
        PushInfoDao.deleteByObject("JS_HEAD_NOTICE");
        ArrayList<PushInfo> pushList = MessageLogic.praseNoticeInfoDataToPushInfo(noticeInfoDataList);
        if (pushList.size() > 0) {
            pushList.get(0).save();
        }
        announcementAdapter.setDatas(getMsgInfo());
        announcementAdapter.notifyDataSetChanged();
    }
}
