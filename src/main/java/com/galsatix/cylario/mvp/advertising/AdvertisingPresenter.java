/*
 * Fetches advertisements for one slot type from the server and converts the returned beans into
 * AdvertisingEvent objects. queryAdvertisingData maps the slot string to a request code and builds
 * the request from user, community, push-registration, screen and network data. It then posts the
 * request; both callbacks switch to the activity's UI thread before parsing with Gson and calling
 * the attached view's successAction or failAction with that code. The static Trans methods are
 * separate from the request path: they copy the ad fields, plus the material fields when present,
 * into events.
 */
package com.galsatix.cylario.mvp.advertising;

import android.app.Activity;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.cylario.entity.MaterialInfo;
import com.galsatix.cylario.http.response.AdvertisingResp;
import com.cylario.opendoor.data.AdvertisingEvent;

import config.CommonConfig;
import config.UserConfig;

import httpClient.BaseProtocol;
import httpClient.HttpCallBack;
import httpClient.JsHttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import presenter.BasePresenter;
import presenter.BaseView;

import util.L;
import util.NetUtil;
import util.ScreenUtils;
import util.StringUtils;
import util.SystemUtils;

public class AdvertisingPresenter extends BasePresenter<BaseView> {
    //获取启动页广告
    public static final int HTTP_GET_STARTPAGE_ADVERTISE = 40;
    //获取banner广告
    public static final int HTTP_GET_BANNER_ADVERTISE = 41;
    //开门页广告
    public static final int HTTP_GET_OPENDOOR_ADVERTISE = 42;
    public static final int HTTP_INIT_DATA = 1;

    //启动页广告
    public static final String LOADING_TYPE = "CYLARIO-START-PAGE";
    //banner广告
    public static final String BANNER_TYPE = "CYLARIO-HOME-BANNER";
    //开门页广告
    public static final String OPEN_DOOR_TYPE = "CYLARIO-OPEN-ALERT";

    public static final String IMG_URL = "http://img.xdnphb.com/genus/upload/editor/photo/2018/07/23/e3afeff5-4477-4c93-810a-245cb0e4bea7.jpg";

    public AdvertisingPresenter(BaseView baseView) {
        attachView(baseView);
    }

    /**
     * 查询广告列表
     */
    public void queryAdvertisingData(final GlobalApplication application, final Activity activity, String type) {
        // Resolved once, before the request is sent, so both callbacks report under the same code;
        // a type outside the three slot constants yields -1.
        final int flag = getType(type);
        // The request bean from getAdvertisingRquestParm is posted by BaseProtocol; each callback
        // branch moves to the activity's UI thread before touching the view.
        BaseProtocol.postConnection(activity, getAdvertisingRquestParm(application, activity, type), new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject jsonData) {
                L.d("cxd","AdvertisingResponse = " + JSON.toJSONString(jsonData));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing sits inside the try so malformed JSON is reported through
                        // failAction with the same flag instead of throwing on the UI thread.
                        try {
                            final AdvertisingResponse advertisingResponse = new Gson().fromJson(jsonData.toString(), AdvertisingResponse.class);
                            mvpView.successAction(flag, advertisingResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mvpView.failAction(flag, new JsHttpException(e));
                        }
                    }
                });

            }

            @Override
            public void failAction(final JsHttpException exception) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mvpView.failAction(flag, exception);
                    }
                });

            }
        });
    }

    /**
     * Builds the request bean; user id, type, mobile, screen size, carrier and network type are
     * read fresh on every call.
     */
    public AdvertisingRequest getAdvertisingRquestParm(GlobalApplication application, Activity activity, String type) {
        AdvertisingRequest advertisingRequest = new AdvertisingRequest();
        advertisingRequest.setUserId(UserConfig.getUserId(activity));
        advertisingRequest.setType(type);
        // parkCode is left unset when no community is selected.
        if (application.getSelectedCommunity() != null) {
            L.d("http", "queryAdvertise === " + application.getSelectedCommunity().getParkCode());
            advertisingRequest.setParkCode(application.getSelectedCommunity().getParkCode());
        }
        // The push client id is cached in CommonConfig; when it is empty, the JPush registration
        // ID is fetched, saved for later calls and used.
        if (StringUtils.isNotEmpty(CommonConfig.getClientCID(application))) {
            advertisingRequest.setCid(CommonConfig.getClientCID(application));
        } else {
            String clientCID = JPushInterface.getRegistrationID(application);
            CommonConfig.saveClientCID(application, clientCID);
            advertisingRequest.setCid(clientCID);
        }

        advertisingRequest.setMobile(UserConfig.getUserName(application));
        // Sent as width*height, e.g. a 1080 by 1920 screen gives "1080*1920".
        advertisingRequest.setDisplayRatio(ScreenUtils.getScreenW(application) + "*" + ScreenUtils.getScreenH(application));
        advertisingRequest.setNetProvider(SystemUtils.getPhoneInfo(application).getCompanyName());
        advertisingRequest.setNetType(NetUtil.GetNetworkType(application));
        return advertisingRequest;
    }

    /**
     * Maps a slot string to its request code: LOADING_TYPE to 40, BANNER_TYPE to 41,
     * OPEN_DOOR_TYPE to 42, anything else to -1; a null type throws NullPointerException from the
     * string switch.
     */
    private int getType(String type) {
        switch (type) {
            case LOADING_TYPE:
                return HTTP_GET_STARTPAGE_ADVERTISE;
            case BANNER_TYPE:
                return HTTP_GET_BANNER_ADVERTISE;
            case OPEN_DOOR_TYPE:
                return HTTP_GET_OPENDOOR_ADVERTISE;
        }
        return -1;
    }

    /**
     * Converts only the first bean of the response; getObj() must return a non-empty list,
     * otherwise get(0) throws.
     */
    public static AdvertisingEvent TransTo(AdvertisingResponse response, int advertisingType) {
        return TransBeanTo(response.getObj().get(0), advertisingType);
    }

    /**
     * Returns null for a null bean. Otherwise it copies the ad fields and, when material is
     * present, the material type, text and picture path; those stay unset when material is null.
     */
    public static AdvertisingEvent TransBeanTo(AdvertisingResponse.AdvertisingBean advertisingBean, int advertisingType) {
        AdvertisingEvent event = new AdvertisingEvent();
        event.setAdvertiseType(advertisingType);
        if (advertisingBean == null) return null;
        event.setAdvertisementId(advertisingBean.getAdvertisementId());
        event.setAdvertisementName(advertisingBean.getAdvertisementName());
        event.setAdvertisementUrl(advertisingBean.getAdvertisementUrl());
        event.setFlSaleInfo(advertisingBean.getFlSaleInfo());
        event.setType(advertisingBean.getType());
        MaterialInfo info = advertisingBean.getMaterial();
        if (info == null) return event;
        event.setMaterialType(info.getMaterialType());
        event.setWordInfo(info.getWordInfo());
        event.setPicPath(info.getPicPath());
        return event;
    }

    /**
     * Same mapping as the AdvertisingBean overload, applied to an AdvertisingResp.
     */
    public static AdvertisingEvent TransBeanTo(AdvertisingResp advertisingBean, int advertisingType) {
        AdvertisingEvent event = new AdvertisingEvent();
        event.setAdvertiseType(advertisingType);
        if (advertisingBean == null) return null;
        event.setAdvertisementId(advertisingBean.getAdvertisementId());
        event.setAdvertisementName(advertisingBean.getAdvertisementName());
        event.setAdvertisementUrl(advertisingBean.getAdvertisementUrl());
        event.setFlSaleInfo(advertisingBean.getFlSaleInfo());
        event.setType(advertisingBean.getType());
        MaterialInfo info = advertisingBean.getMaterial();
        if (info == null) return event;
        event.setMaterialType(info.getMaterialType());
        event.setWordInfo(info.getWordInfo());
        event.setPicPath(info.getPicPath());
        return event;
    }


    /**
     * Maps each bean in order; a null bean becomes a null element, and a null list throws in the
     * for-each.
     */
    public static List<AdvertisingEvent> TransBeanlistTo(List<AdvertisingResponse.AdvertisingBean> list, int advertisingType) {
        List<AdvertisingEvent> res = new ArrayList<>();
        for (AdvertisingResponse.AdvertisingBean bean : list) {
            res.add(TransBeanTo(bean, advertisingType));
        }
        return res;
    }

    /**
     * Same as TransBeanlistTo but for AdvertisingResp lists, with the same null behaviour.
     */
    public static List<AdvertisingEvent> TransAdBeanlistTo(List<AdvertisingResp> list, int advertisingType) {
        List<AdvertisingEvent> res = new ArrayList<>();
        for (AdvertisingResp bean : list) {
            res.add(TransBeanTo(bean, advertisingType));
        }
        return res;
    }
}
