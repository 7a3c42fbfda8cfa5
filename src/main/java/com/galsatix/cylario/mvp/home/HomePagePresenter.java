/*
 * Presenter for the home page that loads its data, keeps the selected community and posts events
 * about community changes. A caller adds section keys to a type map with the setLoad methods and
 * then calls loadingHomeData. That method builds a request from stored user, device and location
 * settings and parses the reply on a pool thread. Back on the UI thread it stores page data, the
 * area list, the dynamic key and MAC info as the action allows, then updates either every view
 * section or only those requested. Community selection always runs saveSelectAction, then posts
 * EventBus events so other screens reload; queryUserArea and queryVisitVersion are separate
 * requests.
 */
package com.galsatix.cylario.mvp.home;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.cylario.dbConfig.UserAreaDao;
import com.galsatix.cylario.http.requestBean.LoadingDataRequest;
import com.galsatix.cylario.http.requestBean.QueryVisitVersionRequest;
import com.galsatix.cylario.http.requestBean.UserAreaRequest;
import com.galsatix.cylario.http.responseBean.LoadingDataResponse;
import com.galsatix.cylario.http.responseBean.QueryUserDynamicKeyResponseData;
import com.galsatix.cylario.http.responseBean.QueryVisitVersionResponse;
import com.galsatix.cylario.http.responseBean.UserAreaResponse;
import com.galsatix.cylario.httpLogic.MyCommunityLogic;
import com.galsatix.cylario.utils.GpsTools;
import com.galsatix.jslifemodule.entity.CommunityInfo;
import com.cylario.opendoor.data.ActionEvent;

import config.CommonConfig;
import config.PermissionConfig;
import config.UserConfig;

import entity.CommonEvent;

import httpClient.BaseProtocol;
import httpClient.HttpCallBack;
import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import presenter.BasePresenter;

import threadPool.ThreadPoolManager;

import util.DistanceUtils;
import util.L;
import util.ListUtils;
import util.NetUtil;
import util.ObjectUtils;
import util.PermissionUtil;
import util.PreferencesUtils;
import util.ScreenUtils;
import util.StringUtils;
import util.SystemUtils;
import util.T;

/**
 * Every result is delivered through mvpView, inherited from BasePresenter; the network callbacks
 * switch to the UI thread before touching it.
 */
public class HomePagePresenter extends BasePresenter<HomePageView> {

    //缴费车
    public void setLoadPaymentCarData(Map<String, String> typeMap) {
        // Each setLoad method adds a key whose value is the same string; only the keys matter,
        // because loadingHomeData joins them into the invoke service type. A null map is ignored.
        if (null != typeMap) {
            typeMap.put("PAYMENT_CAR", "PAYMENT_CAR");
        }
    }

    /**
     * 设置包月车位延期数据
     */
    public static void setLoadMonthData(Map<String, String> typeMap) {
        // Unlike its siblings this setter is static, so it can fill a type map without a presenter
        // instance.
        if (null != typeMap) {
            typeMap.put("MONTH_CARD_DELAY", "MONTH_CARD_DELAY");
        }
    }

    //投票
    public void setLoadVoteData(Map<String, String> typeMap) {
        if (null != typeMap) {
            typeMap.put("VOTE", "VOTE");
        }
    }

    //管家通知
    public void setLoadManagerData(Map<String, String> typeMap) {
        if (null != typeMap) {
            typeMap.put("MANAGER_NOTIFY", "MANAGER_NOTIFY");
        }
    }

    //商家通知
    public void setLoadBusinessData(Map<String, String> typeMap) {
        if (null != typeMap) {
            typeMap.put("BUSINESS_NOTIFY", "BUSINESS_NOTIFY");
        }
    }

    //mac地址列表
    public void setLoadMacAddressData(Map<String, String> typeMap) {
        if (null != typeMap) {
            typeMap.put("EQUIP_MAC_INFO", "EQUIP_MAC_INFO");
        }
    }

    //动态秘钥
    public void setLoadDynamicKey(Map<String, String> typeMap) {
        if (null != typeMap) {
            typeMap.put("DYNAMIC_KEY_INFO", "DYNAMIC_KEY_INFO");
        }
    }

    /**
     * FUNC_LIST requests the function list; callBackType also matches MEDIA_INFO and NOTICE_INFO,
     * which no setter here adds, so callers must put those keys into the map themselves.
     */
    public void setLoadFuncListKey(Map<String, String> typeMap) {
        if (null != typeMap) {
            typeMap.put("FUNC_LIST", "FUNC_LIST");
        }
    }

    public void setLoadArealist(Map<String, String> typeMap) {
        if (null != typeMap) {
            typeMap.put("AREA_LIST", "AREA_LIST");
        }
    }

    /**
     * Leaves no view attached; the community-selection and queryUserArea paths never use mvpView,
     * so they work with this constructor.
     */
    public HomePagePresenter() {

    }

    public HomePagePresenter(HomePageView homePageView) {
        attachView(homePageView);
    }

    /**
     * Gathers ids from UserConfig, the push client id, screen size, carrier, network type, brand,
     * park and subsystem codes, plus location when allowed.
     */
    public LoadingDataRequest getHomePageRequesParm(GlobalApplication mContext, Activity activity) {

        LoadingDataRequest loadingDataRequest = new LoadingDataRequest();
        loadingDataRequest.setUserId(UserConfig.getUserId(activity));
        loadingDataRequest.setPersonId(UserConfig.getSelectPersonId(activity));
        loadingDataRequest.setAreaId(UserConfig.getSelectCommunityId(activity));
        // A stored client id is reused; when none is stored, the JPush registration id is saved so
        // later requests send the same value.
        String cid = CommonConfig.getClientCID(mContext);
        if (StringUtils.isNotEmpty(cid)) {
            loadingDataRequest.setCid(CommonConfig.getClientCID(mContext));
        } else {
            String jpushCid = JPushInterface.getRegistrationID(mContext);
            CommonConfig.saveClientCID(mContext, jpushCid);
            loadingDataRequest.setCid(jpushCid);
        }
        loadingDataRequest.setMobile(UserConfig.getUserName(mContext));
        // Width comes first, for example a 1080 by 1920 screen gives "1080*1920".
        String displayRatio = ScreenUtils.getScreenW(mContext) + "*" + ScreenUtils.getScreenH(mContext);
        loadingDataRequest.setDisplayRatio(displayRatio);
        loadingDataRequest.setNetProvider(SystemUtils.getPhoneInfo(mContext).getCompanyName());
        loadingDataRequest.setNetType(NetUtil.GetNetworkType(mContext));
        loadingDataRequest.setBrand(Build.BRAND);
        // The park code is read from UserConfig's selected community but the subsystem code from
        // the application's selected community, so both stores must agree on the current
        // community.
        loadingDataRequest.setParkCode(UserConfig.getSelectCommunity(mContext).getParkCode());
        loadingDataRequest.setSubsystemCode(mContext.getSelectedCommunity().getSubsystemCode());
        // Coordinates are sent only when GPS is on and location permission is granted; otherwise
        // those fields stay unset.
        if (GpsTools.checkGPSIsOpen(mContext) && PermissionUtil.isHasLocationPermission(mContext)) {
            String mLatitude = UserConfig.getLocationLatitude(mContext);
            String mLongitude = UserConfig.getLocationLongitude(mContext);
            loadingDataRequest.setCurrentLocationLatitude(mLatitude);
            loadingDataRequest.setCurrentLocationLongitude(mLongitude);
        }
        return loadingDataRequest;
    }

    /**
     * HTTP_ codes are passed as the first argument of successAction and failAction so the view can
     * tell which request answered.
     */
    public static final int HTTP_GET_HOME_PAGE = 50;

    public static final int HTTP_GET_AREA_LIST = 51;

    public static final int HTTP_QUERY_VISIT_VERSION = 52;

    /**
     * HOME_PAGE_ actions decide what loadingHomeData stores; HOME_PAGE_SWITCH matches none of its
     * three flags, so it only updates the view.
     */
    public static final int HOME_PAGE_INIT_DATA = 101;

    public static final int HOME_PAGE_REFRESH = 102;

    public static final int HOME_PAGE_AREA_SELECT = 103;

    public static final int HOME_PAGE_SWITCH = 104;

    /**
     * isSetDefault is handed on to myCommunityResponse: true keeps the stored community when it is
     * still in the list, false always selects the first.
     */
    public void loadingHomeData(final GlobalApplication mContext, final Activity activity, final Map<String, String> typeMap,
                                final int mAction, final boolean isSetDefault) {

        // Without a network only a toast is shown: the view gets no callback and typeMap is left
        // as it was.
        if (!NetUtil.isNetWorkConnected(activity)) {
            T.showShort(activity, "请打开网络再继续");
            return;
        }
        final LoadingDataRequest request = getHomePageRequesParm(mContext, activity);
        // Keys are joined with a trailing comma in the map's iteration order, for example VOTE and
        // FUNC_LIST give "VOTE,FUNC_LIST,". A null or empty map leaves the type unset, which later
        // selects callBackAll.
        if (typeMap != null && typeMap.size() > 0) {
            StringBuilder builder = new StringBuilder();
            Set<String> keys = typeMap.keySet();
            for (String key : keys) {
                builder.append(key);
                builder.append(",");
            }
            request.setInvokeServiceType(builder.toString());
        }

        // INIT_DATA and REFRESH store the area list, the dynamic key and page data, and MAC info;
        // AREA_SELECT stores only the dynamic key and page data.
        final boolean isCanSaveAreaList = (mAction == HOME_PAGE_INIT_DATA || mAction == HOME_PAGE_REFRESH);

        final boolean isCanSaveDynamicKey = (mAction == HOME_PAGE_INIT_DATA || mAction == HOME_PAGE_REFRESH ||
                mAction == HOME_PAGE_AREA_SELECT);

        final boolean isCanSaveMacAddress = (mAction == HOME_PAGE_INIT_DATA || mAction == HOME_PAGE_REFRESH);

        BaseProtocol.postConnection(activity, request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                // Gson parsing runs on the shared thread pool, off the UI thread; every view and
                // storage step is then posted back with runOnUiThread.
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final LoadingDataResponse response = new Gson().fromJson(object.toString(), LoadingDataResponse.class);
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Log.d("cxz", "准备解析 1111111111 --- > isCanSaveAreaList = " + isCanSaveAreaList);
                                        // On success the order is: page data, area list, dynamic
                                        // key, MAC info, then successAction, then the section
                                        // callbacks.
                                        if (response.isSuccess()) {

                                            if (isCanSaveDynamicKey) {
                                                // Page data is gated by the dynamic-key flag, so it
                                                // is stored for AREA_SELECT as well as INIT_DATA and
                                                // REFRESH.
                                                UserAreaDao.savePageData(response);
                                            }

                                            if (isCanSaveAreaList) {
                                                // A null error code means the area list arrived;
                                                // otherwise the view gets the area-list part of the
                                                // error code together with the response message.
                                                if (response.getObj().getErrorCode() == null) {
                                                    Log.d("cxz", "准备解析 2222222222 dealAreaList --- >");
                                                    dealAreaList(mContext, response, isSetDefault);
                                                } else {
                                                    mvpView.getAreaListError(response.getObj().getErrorCode().getAreaList(), response.getMessage());
                                                }
                                            }

                                            Log.d("cxz", "准备解析 2222222222 --- >");
                                            //初始化数据 或者刷新数据
                                            if (isCanSaveDynamicKey) {
                                                saveDynamicKey(mContext, response.getObj().getDynamicKeyInfo());
                                            }

                                            if (isCanSaveMacAddress) {
                                                // MAC info is stored only for INIT_DATA and REFRESH;
                                                // selectCommunityAction clears it when the community
                                                // changes.
                                                UserConfig.saveMacAddress(activity, response.getObj().getEquipMacInfo());
                                            }

                                            String invokeType = request.getInvokeServiceType();
                                            // The view gets the whole response before the
                                            // per-section updates run.
                                            mvpView.successAction(HTTP_GET_HOME_PAGE, response);
                                            if (StringUtils.isEmpty(invokeType)) {
                                                callBackAll(response);
                                            } else {
                                                callBackType(invokeType, response);
                                            }
                                            // The caller's map is cleared only after a successful
                                            // reply, so the next round of setLoad calls starts
                                            // empty; on any failure its keys remain.
                                            if (typeMap != null) {
                                                typeMap.clear();
                                            }

                                            Log.d("cxz", "准备解析 444444444 --- >");
                                        } else {
                                            // A reply that is not a success is reported through
                                            // failBack with an empty exception and the requested
                                            // types, or "" when none were set.
                                            if (request != null && !StringUtils.isEmpty(request.getInvokeServiceType())) {
                                                failBack(activity, new JsHttpException(""), request.getInvokeServiceType());
                                            } else {
                                                failBack(activity, new JsHttpException(""), "");
                                            }
                                        }
                                        Log.d("cxz", "准备解析 333333333 --- >");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Log.d("cxz", "进入了catchException 00000000 --- >");
                                        if (request != null && !StringUtils.isEmpty(request.getInvokeServiceType())) {
                                            failBack(activity, new JsHttpException(e), request.getInvokeServiceType());
                                        } else {
                                            failBack(activity, new JsHttpException(""), "");
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d("cxz", "进入了catchException --- >");
                            if (request != null && !StringUtils.isEmpty(request.getInvokeServiceType())) {
                                failBack(activity, new JsHttpException(e), request.getInvokeServiceType());
                            } else {
                                failBack(activity, new JsHttpException(""), "");
                            }
                        }
                    }
                });
            }

            @Override
            public void failAction(JsHttpException e) {
                // Transport failures pass the invoke type as set on the request, which is unset
                // when no type map was given.
                failBack(activity, e, request.getInvokeServiceType());
            }

        });
    }

    /**
     * 更新动态秘钥
     *
     * @param mContext
     * @param obj
     */
    private void saveDynamicKey(GlobalApplication mContext, QueryUserDynamicKeyResponseData obj) {

        // A null key object changes nothing. Otherwise the save time goes under "TIME" and null
        // strings are stored as "" for the old dynamic key, physical number and face card number.
        if (obj != null) {
            PreferencesUtils.putUserString(mContext, "TIME", System.currentTimeMillis() + "");
            UserConfig.saveOldDynamicKey(mContext, ObjectUtils.nullStrToEmpty(obj.getDynamicKey()));
            PreferencesUtils.putUserString(mContext, "PHYSICAL_NO", ObjectUtils.nullStrToEmpty(obj.getPhysicalNo()));
            PreferencesUtils.putUserString(mContext, "FACE_CARD_NO", ObjectUtils.nullStrToEmpty(obj.getFaceCardNo()));
        }
    }

    /**
     * Pushes all eight sections in a fixed order when no particular types were requested.
     */
    private void callBackAll(LoadingDataResponse response) {
        if (response == null) {
            return;
        }
        mvpView.updateMonthCarDelayView(response.getObj().getMonthCarDelayInfo());
        mvpView.updatePaymentCarView(response.getObj().getPaymentCarList());
        mvpView.updateVoteView(response.getObj().getVoteData());
        mvpView.updateMediaView(response.getObj().getBannerAdvertisementList());
        mvpView.updateManagerNotifyView(response.getObj().getManagerNotifyList());
        mvpView.updateJieMessageView(response.getObj().getNoticeInfoList());
        mvpView.updateShareArrountView(response.getObj().getBusinessNotifyList());
        mvpView.updateFuncList(response.getObj().getFuncList());
    }

    /**
     * Matching uses contains on the joined string, so key order and the trailing comma don't
     * matter; each matched key updates its one section.
     */
    private void callBackType(String mType, LoadingDataResponse response) {
        if (response == null || mType == null) {
            return;
        }
        if (mType.contains("MONTH_CARD_DELAY")) {
            mvpView.updateMonthCarDelayView(response.getObj().getMonthCarDelayInfo());
        }
        if (mType.contains("PAYMENT_CAR")) {              //缴费车
            mvpView.updatePaymentCarView(response.getObj().getPaymentCarList());
        }
        if (mType.contains("VOTE")) {                     //投票
            mvpView.updateVoteView(response.getObj().getVoteData());
        }
        if (mType.contains("MEDIA_INFO")) {               //banner图
            mvpView.updateMediaView(response.getObj().getBannerAdvertisementList());
        }
        if (mType.contains("MANAGER_NOTIFY")) {           //管家通知
            mvpView.updateManagerNotifyView(response.getObj().getManagerNotifyList());
        }
        if (mType.contains("NOTICE_INFO")) {              //街坊消息
            mvpView.updateJieMessageView(response.getObj().getNoticeInfoList());
        }
        if (mType.contains("BUSINESS_NOTIFY")) {          //商家通知
            mvpView.updateShareArrountView(response.getObj().getBusinessNotifyList());
        }
        if (mType.contains("FUNC_LIST")) {
            mvpView.updateFuncList(response.getObj().getFuncList());
        }
    }

    /**
     * The report always runs on the UI thread; with a null activity it is dropped and the view
     * hears nothing.
     */
    private void failBack(Activity activity, final JsHttpException e, final String invokeServiceType) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mvpView.queryFail(invokeServiceType, e);
                }
            });
        }
    }

    /**
     * 对小区列表解析
     *
     * @param mContext
     * @param data
     * @param isSetDefault
     */
    private void dealAreaList(GlobalApplication mContext, LoadingDataResponse data, boolean isSetDefault) {
        // The list is copied so that myCommunityResponse adds to and flags a list of its own; the
        // elements are the same objects as in the response.
        ArrayList<CommunityInfo> myCommunityInfoList = new ArrayList<>();
        List<CommunityInfo> userAreaList = data.getObj().getUserArea();
        if (userAreaList != null) {
            myCommunityInfoList.addAll(userAreaList);
            // Selection runs first, then EVENT_CHANGE_COMMUNITY_ID is posted with index -1, then
            // the view gets the list. A null user-area list skips all three.
            myCommunityResponse(mContext, myCommunityInfoList, isSetDefault);

            //这里就说明有小区列表就请求其他信息
            requestOtherInfo(-1);
            mvpView.getAreaListSuccess(userAreaList);
        }
    }

    /**
     * 处理小区信息
     */
    public synchronized void myCommunityResponse(GlobalApplication mContext, ArrayList<CommunityInfo> myCommunityInfoList, boolean isSetDefault) {
        myCommunityResponse(mContext, myCommunityInfoList, null, isSetDefault);
    }


    /**
     * Synchronized on the presenter so two replies can't interleave default selection and storage.
     * An empty or null list returns before anything is saved.
     */
    public synchronized void myCommunityResponse(GlobalApplication mContext, ArrayList<CommunityInfo> myCommunityInfoList, final MyCommunityLogic.MyCommunityLogicCallBack outSideCallback, boolean isSetDefault) {

        Log.d("cxz", "myCommunityResponse ---> ");
        if (ListUtils.isEmpty(myCommunityInfoList)) {
            return;
        }
        // Takes the first community when isSetDefault is false or no community id is stored; that
        // branch leaves the other entries' default flags as received.
        if (!isSetDefault || (StringUtils.isEmpty(UserConfig.getSelectCommunityId(mContext)))) {
            //1.初始化默认小区
            selectDefaultCommunity(mContext, myCommunityInfoList, outSideCallback);
        } else {
            //2.保持原来选中的小区为默认小区
            String currentSelectCommunity = UserConfig.getSelectCommunityId(mContext);
            // If two entries share the stored id, each is saved in turn and the later one's data
            // is what remains stored.
            boolean isMatched = false;
            // Every entry's flag is cleared first, so at most the one matching the stored id ends
            // up default, and its refreshed data is stored. If none matches, the first community
            // is selected instead.
            for (int i = 0; i < myCommunityInfoList.size(); i++) {
                CommunityInfo mInfo = myCommunityInfoList.get(i);
                mInfo.setDefault(false);
                String tempId = mInfo.getAreaId();
                if (StringUtils.isEquals(tempId, currentSelectCommunity)) {
                    //取之前的默认小区值
                    myCommunityInfoList.get(i).setDefault(true);
                    saveSelectAction(mContext, mInfo);
                    isMatched = true;
                }
            }
            // outSideCallback hears only from selectDefaultCommunity, so it isn't called when the
            // stored community is matched.
            if (!isMatched) {
                selectDefaultCommunity(mContext, myCommunityInfoList, outSideCallback);
            }
        }

        // The whole list, with its updated default flags, is stored under the application's
        // getUserId_2 id.
        UserConfig.saveAllCommunity(mContext.getUserId_2(), myCommunityInfoList);
    }


    /**
     * 选择默认小区
     *
     * @param mContext
     * @param myCommunityInfoList 小区列表
     */
    private void selectDefaultCommunity(GlobalApplication mContext, ArrayList<CommunityInfo> myCommunityInfoList,
                                        MyCommunityLogic.MyCommunityLogicCallBack outSideCallback) {
        // Always picks index 0 of the list in the order given, saves it, and reports index 0 and
        // that entry to the optional callback.
        Log.d("cxz", "selectDefaultCommunity ---> ");
        //选择默认小区
        if (ListUtils.isEmpty(myCommunityInfoList)) {
            return;
        }
        //取第一个小区index=0
        CommunityInfo info = myCommunityInfoList.get(0);
        saveSelectAction(mContext, info);
        if (null != outSideCallback) {
            outSideCallback.selectDefualtCommunityFinish(0, info);
        }
    }


    /**
     * 存储选择的小区操作
     */
    public void saveSelectAction(GlobalApplication mContext, CommunityInfo communityInfo) {

        Log.d("cxd", "saveSelectAction ---> " + communityInfo.getAreaName());
        //设置默认小区,并存储
        communityInfo.setDefault(true);
        //小区信息缓存数据
        saveCacheData(mContext, communityInfo);


        //存储当前选择的小区信息
        saveSelectCommunityInfo(mContext, communityInfo);
    }

    /**
     * 信息缓存处理
     */
    private void saveCacheData(GlobalApplication mContext, CommunityInfo communityInfo) {
        // The same operate mode is stored twice, as the general mode and as the Bluetooth mode.
        Log.d("cxd", "saveCacheData ---> " + communityInfo.getAreaId());
        UserConfig.saveNoWiring(mContext, communityInfo.isNoWiring());
        UserConfig.saveNewDynamicKey(mContext, communityInfo.getSecretKey());
        // The hex person id is stored in decimal, for example "1A" becomes "26"; an empty id is
        // stored as "-1".
        UserConfig.saveBlueUserId(mContext, String.valueOf(decodeHEX(communityInfo.getSubPersonId())));

        UserConfig.setOperateMode(mContext, communityInfo.getOperateMode());
        UserConfig.setBlueToothOperateMode(mContext, communityInfo.getOperateMode());

        UserConfig.setIsAuth(mContext, communityInfo.getIsAuth());
        UserConfig.setIsAuthFlag(mContext, communityInfo.getIsAuthFlag());
        UserConfig.setDelayMode(mContext, communityInfo.getDelayMode());
    }

    /**
     * Parses base 16 with BigInteger and keeps the low 32 bits, so "FFFFFFFF" also gives -1 and
     * "100000000" gives 0. A string with non-hex characters throws NumberFormatException.
     */
    public int decodeHEX(String hexStr) {
        if (!StringUtils.isEmpty(hexStr)) {
            BigInteger sint = new BigInteger(hexStr, 16);
            return sint.intValue();
        } else {
            return -1;
        }
    }

    /**
     * 保存当前选择的小区信息
     *
     * @param mContext
     * @param communityInfo
     */
    private void saveSelectCommunityInfo(GlobalApplication mContext, CommunityInfo communityInfo) {
        // isMoveCar and isOpenDoor become true only for the exact string "1"; null or any other
        // value stores false.
        Log.d("cxz", "saveSelectCommunityInfo ---> ");
        communityInfo.setDefault(true);
        String isMoveCar = communityInfo.getIsMoveCar();
        PreferencesUtils.putUserBoolean(mContext, "isMoveCar", StringUtils.isEquals(isMoveCar, "1"));

        String isOpenDoor = communityInfo.getIsOpenDoor();
        PreferencesUtils.putUserBoolean(mContext, "isOpenDoor", StringUtils.isEquals(isOpenDoor, "1"));
        //设置当前选择的小区信息
        UserConfig.setSelectCommunitySubsystemCode(mContext, communityInfo.getSubsystemCode());
        UserConfig.setSelectCommunityId(mContext, communityInfo.getAreaId());
        UserConfig.setSelectCommunityName(mContext, communityInfo.getAreaName());
        UserConfig.saveSelectPersonId(mContext, communityInfo.getPersonId());
        UserConfig.saveSelectAuthPersonId(mContext, communityInfo.getAuthPersonId());
        UserConfig.saveSelectAuthUserId(mContext, communityInfo.getAuthUserId());
        UserConfig.saveSelectPersonName(mContext, communityInfo.getPersonName());
        PermissionConfig.setIsSupportPayPropertyFees(mContext, communityInfo.getIsSupportPayPropertyFees());

        // The application is told that selecting this community needs no name input.
        mContext.setNeedInputName(false);
        UserConfig.saveOpenDoorWay(mContext, communityInfo.getOpenDoorWay());
    }

    /**
     * 对小区按照距离远近进行排序
     *
     * @param mContext
     * @param myCommunityInfoList
     */
    private void distanceSort(GlobalApplication mContext, ArrayList<CommunityInfo> myCommunityInfoList) {

        ArrayList<CommunityInfo> distanceCommunityInfoList = new ArrayList<CommunityInfo>();
        ArrayList<CommunityInfo> nullCommunityInfoList = new ArrayList<CommunityInfo>();

        if (ListUtils.isNotEmpty(myCommunityInfoList)) {
            for (int i = 0; i < myCommunityInfoList.size(); i++) {

                CommunityInfo temp = myCommunityInfoList.get(i);
                if (StringUtils.isEmpty(temp.getLatitude()) || StringUtils.isEmpty(temp.getLongitude())) {
                    nullCommunityInfoList.add(temp);
                } else {
                    distanceCommunityInfoList.add(temp);
                }
            }
        }

        // When no community has coordinates the list is left as it was.
        if (ListUtils.isNotEmpty(distanceCommunityInfoList)) {

            // The distance is measured from the location held by the application, which holds
            // whatever was last stored there.
            double currentLatitude = mContext.getLocationLatitude();
            double currentLongitude = mContext.getLocationLongtitude();

            for (int i = 0; i < distanceCommunityInfoList.size(); i++) {

                double latitude = StringUtils.toDouble(distanceCommunityInfoList.get(i).getLatitude());
                double longitude = StringUtils.toDouble(distanceCommunityInfoList.get(i).getLongitude());
                // DistanceUtils takes longitude before latitude for both points.
                double result = DistanceUtils.getDistance(currentLongitude, currentLatitude, longitude, latitude);
                distanceCommunityInfoList.get(i).setDistance(result);
            }

            // Sorted by CommunityInfo's own compareTo. The list is then rebuilt in place: the
            // sorted entries first, then those without coordinates in their original order.
            Collections.sort(distanceCommunityInfoList);

            myCommunityInfoList.clear();

            myCommunityInfoList.addAll(distanceCommunityInfoList);

            myCommunityInfoList.addAll(nullCommunityInfoList);
        }

    }

    /**
     * Posts EVENT_HAVE_COMMUNITY_ID so listeners can request their data once for a community id
     * that was already stored.
     */
    public static void firstQueryOtherInfo() {
        //如果是已经有小区ID状态下选择的小区ID时，需要请求一次其他数据
        ActionEvent event = new ActionEvent();
        event.setAction("EVENT_HAVE_COMMUNITY_ID");
        EventBus.getDefault().post(event);
    }

    /**
     * 查询用户小区列表
     *
     * @param mContext
     * @param callBack
     */
    public void queryUserArea(final Activity mContext, final QueryLogicCallBack<UserAreaResponse> callBack) {

        // Sends the user id, and the coordinates only when GPS and location permission allow it.
        UserAreaRequest request = new UserAreaRequest();
        request.setUserId(UserConfig.getUserId(mContext));
        //地理位置信息坐标上传
        if (GpsTools.checkGPSIsOpen(mContext) && PermissionUtil.isHasLocationPermission(mContext)) {
            String mLatitude = UserConfig.getLocationLatitude(mContext);
            String mLongitude = UserConfig.getLocationLongitude(mContext);
            request.setCurrentLocationLatitude(mLatitude);
            request.setCurrentLocationLongitude(mLongitude);
        }
        BaseProtocol.postConnection(mContext, request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {

                // Parsing and UserAreaDao.save run on the UI thread, before the callback is told.
                // A parse or save exception goes to errorEnd; a null callback just skips
                // notification.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            UserAreaResponse response = new Gson().fromJson(object.toString(), UserAreaResponse.class);
                            UserAreaDao.save(response.getObj());

                            if (null != callBack) {
                                callBack.finishEnd(response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (null != callBack) {
                                callBack.errorEnd(new JsHttpException(e));
                            }
                        }
                    }
                });
            }

            @Override
            public void failAction(final JsHttpException exception) {

                // Transport failures are forwarded unchanged to errorEnd on the UI thread; this
                // path never uses mvpView.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != callBack) {
                            callBack.errorEnd(exception);
                        }
                    }
                });
            }
        });
    }


    /**
     * 切换小区操作
     *
     * @param mContext
     * @param communityInfo
     */
    public void selectCommunityAction(GlobalApplication mContext, CommunityInfo communityInfo, int mAction) {
        // The passed entry is marked default even when it proves to be the current community and
        // the method returns early.
        String currentAreaId = mContext.getSelectCommunityId();
        communityInfo.setDefault(true);
        String selectAreaId = communityInfo.getAreaId();
        //防止出现重复切换小区的情况
        if (StringUtils.isEquals(selectAreaId, currentAreaId)) {
            return;
        }
        L.d("cxd", "selectAreaId = " + selectAreaId + ",currentAreaId = " + currentAreaId);
        // EVENT_CHANGE_AREA_ID is posted before the new selection is stored.
        EventBus.getDefault().post(new CommonEvent("EVENT_CHANGE_AREA_ID"));
        //将小区设置为默认小区并存储
        saveSelectAction(mContext, communityInfo);
        //清除当前选择的设备MAC
        UserConfig.clearMacAddress(mContext);
        // EVENT_CHANGE_COMMUNITY_ID is posted last, after the new community and the cleared MAC
        // list are stored.
        requestOtherInfo(mAction);
    }


    /**
     * The action is carried as the open-view index; dealAreaList passes -1, selectCommunityAction
     * passes its own mAction.
     */
    private void requestOtherInfo(int mAction) {
        L.d("ooo", "切换小区了 ----");
        ActionEvent mActionEvent = new ActionEvent();
        mActionEvent.setAction("EVENT_CHANGE_COMMUNITY_ID");
        mActionEvent.setOpenViewIndex(mAction);
        EventBus.getDefault().post(mActionEvent);
    }


    /**
     * 查询访客版本信息
     */
    public void queryVisitVersion(final Activity mContext) {
        // Unlike the other requests, the stored coordinates are sent without a GPS or permission
        // check; the subsystem code comes from the application singleton's selected community.
        QueryVisitVersionRequest request = new QueryVisitVersionRequest();
        request.setCurrentLocationLatitude(UserConfig.getLocationLatitude(mContext));
        request.setCurrentLocationLongitude(UserConfig.getLocationLongitude(mContext));
        request.setBrand(Build.BRAND);
        request.setAreaId(UserConfig.getSelectCommunityId(mContext));
        request.setSubsystemCode(GlobalApplication.getInstance().getSelectedCommunity().getSubsystemCode());
        request.setUserId(UserConfig.getUserId(mContext));
        BaseProtocol.postConnection(mContext, request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {

                // The reply is parsed on the UI thread and delivered with
                // HTTP_QUERY_VISIT_VERSION; a missing view drops the result.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            QueryVisitVersionResponse response = new Gson().fromJson(object.toString(), QueryVisitVersionResponse.class);
                            if (null != mvpView) {
                                mvpView.successAction(HTTP_QUERY_VISIT_VERSION, response);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            if (null != mvpView) {
                                mvpView.failAction(HTTP_QUERY_VISIT_VERSION, new JsHttpException(e));
                            }
                        }
                    }
                });
            }

            @Override
            public void failAction(final JsHttpException exception) {

                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mvpView) {
                            // The transport exception is wrapped in a new JsHttpException before
                            // it reaches the view under the same request code.
                            mvpView.failAction(HTTP_QUERY_VISIT_VERSION, new JsHttpException(exception));
                        }
                    }
                });
            }
        });
    }
}
