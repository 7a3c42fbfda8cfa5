/*
 * Drives the main screen's startup data: queryPageData builds a PageDataRequest from stored user
 * settings, the push client ID, and screen and network details, posts it, then parses the reply on
 * a ThreadPoolManager thread. On success it replaces the locally stored illustration ads through
 * AdvertisingImgDao in a separate pool task, then hands the version info and the full response to
 * MainView. Every failure reaches failAction with the HTTP_INIT_DATA code. openAreaByNameAction is
 * a separate request that reports to a caller-supplied callback on the UI thread instead.
 */
package com.galsatix.cylario.mvp.main;

import android.app.Activity;
import android.os.Build;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.cylario.http.requestBean.OpenAreaByNameRequest;
import com.galsatix.cylario.mvp.advertising.AdvertisingPresenter;
import com.galsatix.cylario.mvp.advertising.AdvertisingResponse;
import com.cylario.opendoor.data.AdvertisingEvent;
import com.cylario.opendoor.dbDao.AdvertisingImgDao;

import config.CommonConfig;
import config.UserConfig;

import httpClient.BaseProtocol;
import httpClient.HttpCallBack;
import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;
import httpClient.httpResponseData.DefaultResponse;

import java.util.List;

import org.json.JSONObject;

import presenter.BasePresenter;

import threadPool.ThreadPoolManager;

import util.GlideTools;
import util.NetUtil;
import util.ScreenUtils;
import util.StringUtils;
import util.SystemUtils;

public class MainPresenter extends BasePresenter<MainView> {

    public static final String ILLUSTRATION_LIST = "ILLUSTRATION_LIST";
    public static final String DYNAMIC_KEY_INFO = "DYNAMIC_KEY_INFO";
    public static final String EQUIP_MAC_INFO = "EQUIP_MAC_INFO";
    private static final String INIT_DATA_SUCCESS = "INIT_DATA_SUCCESS";
    public static final String NEWS_VERSION = "NEWS_VERSION";
    public static final String  INIT_ALL_DATA="INIT_DATA";
    public  static final String  AREA_LIST="AREA_LIST";

    /**
     * 读取初始化信息
     */
    public static final int HTTP_INIT_DATA = 1;


    /**
     * Store for the illustration ads saved under the open-door image type. In this class it is
     * used only from pool threads, by saveQueryByEvent.
     */
    private AdvertisingImgDao mImgDao;


    public MainPresenter(MainView mvpView) {
        // The view is attached here so that mvpView is set before any queryPageData callback
        // reports to it.
        attachView(mvpView);
        mImgDao = new AdvertisingImgDao();
    }


    /**
     * 联网查询初始化数据
     */
    public void queryPageData(GlobalApplication mContext, final Activity activity) {
        // The request parameters are gathered synchronously on the caller's thread before the post
        // is made.
        BaseProtocol.postConnection(activity, getPageDataRequesParm(mContext, activity), new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                // Parsing and the MainView calls below all run on this pool thread, not the UI
                // thread, so any UI work in MainView must switch threads itself.
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final PageDataResponse response = new Gson().fromJson(object.toString(), PageDataResponse.class);
                            // A reply that parses but whose success flag is false is reported as a
                            // failure with an empty message. Nothing is saved in that case.
                            if (!response.isSuccess()) {
                                mvpView.failAction(HTTP_INIT_DATA, new JsHttpException(""));
                                return;
                            }
                            //保存到本地列表
                            saveQueryByEvent(activity, response);
                            // saveQueryByEvent only queues its work, so these view calls can run
                            // before the new ads are in the database. A reply without obj throws
                            // here, and the catch turns that into failAction.
                            mvpView.dealAppVersion(response.getObj().getNewsVersionInfo());
                            mvpView.successAction(HTTP_INIT_DATA, response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mvpView.failAction(HTTP_INIT_DATA, new JsHttpException(e));
                        }
                    }
                });
            }

            @Override
            public void failAction(JsHttpException exception) {
                // Network-level failures go straight to the view on the HttpCallBack's own thread,
                // without passing through the pool.
                mvpView.failAction(HTTP_INIT_DATA, exception);
            }
        });
    }


    /**
     * Collects user, device and network details for the init request. For example, a 1080 by 1920
     * screen gives displayRatio "1080*1920".
     */
    public PageDataRequest getPageDataRequesParm(GlobalApplication mContext, Activity activity) {
        PageDataRequest request = new PageDataRequest();
        request.setUserId(UserConfig.getUserId(activity));
        // The push client ID is cached. The stored CID is used when it is non-empty. Otherwise the
        // JPush registration ID is fetched and saved for next time, whatever its value.
        if (StringUtils.isNotEmpty(CommonConfig.getClientCID(mContext))) {
            request.setCid(CommonConfig.getClientCID(mContext));
        } else {
            String clientId = JPushInterface.getRegistrationID(mContext);
            CommonConfig.saveClientCID(mContext, clientId);
            request.setCid(clientId);
        }
        request.setMobile(UserConfig.getUserName(mContext));
        request.setDisplayRatio(ScreenUtils.getScreenW(mContext) + "*" + ScreenUtils.getScreenH(mContext));
        request.setNetProvider(SystemUtils.getPhoneInfo(mContext).getCompanyName());
         request.setNetType(NetUtil.GetNetworkType(mContext));
         request.setBrand(Build.BRAND);
        request.setCacheAreaId(UserConfig.getSelectCommunityId(activity));
        return request;
    }


    /**
     * 保存插画广告到本地数据库
     */
    private void saveQueryByEvent(final Activity activity, final PageDataResponse response) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Old rows of this type are removed before the list is checked, so a reply with a
                // null or empty list leaves no illustration ads stored.
                mImgDao.deleteAll(AdvertisingImgDao.QEERY_OPEN_DOOR_IMG);
                List<AdvertisingResponse.AdvertisingBean> list = response.getObj().getIllustrationAdvertisementList();
                if (list == null || list.size() == 0) return;
                for (AdvertisingResponse.AdvertisingBean bean : list) {
                    String path = "";
                    // Only beans with a non-empty advertisementUrl and a material have an image
                    // saved. The others are stored with an empty local path.
                    if (StringUtils.isNotEmpty(bean.getAdvertisementUrl()) && bean.getMaterial() != null)
                        path = GlideTools.saveImageAndGetPathByGlide(activity, bean.getMaterial().getPicPath());
                    // The type must match the one passed to deleteAll, or the next refresh will not
                    // remove these rows.
                    AdvertisingEvent event = AdvertisingPresenter.TransBeanTo(bean, AdvertisingImgDao.QEERY_OPEN_DOOR_IMG);
                    event.setLocalPath(path);
                    mImgDao.save(event);
                }
            }
        });
    }


    /**
     * 通过名称开通新区域
     */
    public void openAreaByNameAction(final Activity activity, String userName, String telephone, String featureCode, final QueryLogicCallBack<DefaultResponse> callBack) {
        // The stored user ID is combined with the caller's name, phone and feature code.
        OpenAreaByNameRequest request = new OpenAreaByNameRequest();
        request.setUserId(UserConfig.getUserId(activity));
        request.setFeatureCode(featureCode);
        request.setTelephone(telephone);
        request.setUserName(userName);
        BaseProtocol.postConnection(activity, request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                // Both outcomes are delivered on the UI thread, unlike queryPageData, so the
                // callback may touch views directly. A null callBack simply drops the result.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // finishEnd receives the response whatever its success flag, so the
                            // callback has to check it. A reply that does not map to
                            // DefaultResponse goes to errorEnd instead of being thrown.
                            DefaultResponse response = new Gson().fromJson(object.toString(), DefaultResponse.class);
                            if (callBack != null) {
                                callBack.finishEnd(response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callBack != null) {
                                callBack.errorEnd(new JsHttpException(e));
                            }
                        }
                    }
                });
            }

            @Override
            public void failAction(final JsHttpException exception) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.errorEnd(exception);
                        }
                    }
                });
            }
        });
    }

}
