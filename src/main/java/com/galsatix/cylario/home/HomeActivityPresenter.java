/*
 * Loads the home screen's data and reports each result to the attached IHomeActivityView through
 * successAction or failAction, tagged with one of the HTTP_ integer codes. Each public query
 * builds a request bean from values stored in UserConfig, CommonConfig and device utilities, posts
 * it as a Gson JSON body through RxRestClient, and parses the reply in a BaseObserver. Several
 * success handlers store data before the view hears of it: the community list, page data, the
 * dynamic key fields, MAC info and the raw menu JSON. Static helpers reshape a FuncMenuResp into
 * flat, sectioned or grouped menu lists, sorting group children by sortNumber. The constructor
 * attaches the view, and every callback reports through mvpView.
 */
package com.galsatix.cylario.home;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.galsatix.cylario.dbConfig.UserAreaDao;
import com.galsatix.cylario.http.request.FunMenuReq;
import com.galsatix.cylario.http.requestBean.LoadingDataRequest;
import com.galsatix.cylario.http.requestBean.MonthlyCardExpNoticeRequest;
import com.galsatix.cylario.http.requestBean.QueryBillInfoRequest;
import com.galsatix.cylario.http.requestBean.QueryCommunityNoticesRequest;
import com.galsatix.cylario.http.requestBean.QueryVisitVersionRequest;
import com.galsatix.cylario.http.requestBean.UserAreaRequest;
import com.galsatix.cylario.http.response.CommunityNoticesResp;
import com.galsatix.cylario.http.response.FuncChildrenMenuInfo;
import com.galsatix.cylario.http.response.FuncGroupMenuHead;
import com.galsatix.cylario.http.response.FuncGroupMenuSection;
import com.galsatix.cylario.http.response.FuncMenuResp;
import com.galsatix.cylario.http.response.HomeFuncMenu;
import com.galsatix.cylario.http.response.LoadingDataResp;
import com.galsatix.cylario.http.response.MonthlyCardExpNoticeResp;
import com.galsatix.cylario.http.response.QueryVisitVersionResp;
import com.galsatix.cylario.http.response.ServiceFuncGroupMenuBean;
import com.galsatix.cylario.http.responseBean.QueryUserDynamicKeyResponseData;
import com.galsatix.cylario.http.responseBean.UserAreaResponse;
import com.galsatix.cylario.httpLogic.InputNameActions;
import com.galsatix.cylario.listener.LoadingCallBack;
import com.galsatix.cylario.utils.GpsTools;
import com.galsatix.cylario.utils.L;
import com.galsatix.jsvoip.mvp.jvideo.request.CallStatusRequest;
import com.galsatix.jsvoip.mvp.jvideo.response.CallEventResponse;
import com.galsatix.jsvoip.mvp.jvideo.response.CallStatusResponse;
import com.galsatix.jsvoip.mvp.jvideo.response.MyCallStatusResponse;
import com.cylario.opendoor.data.EquipQueryRequest;
import com.cylario.opendoor.data.EquipQueryResponse;
import com.orhanobut.logger.Logger;

import config.CommonConfig;
import config.UserConfig;

import entity.VoipInfo;

import httpClient.RequestBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.HttpUrl;
import net.ParamsUtil;
import net.exception.ExceptionHandler;
import net.exception.ResponeThrowable;
import net.torvirio.rx.BaseObserver;
import net.torvirio.rx.RxRestClient;
import net.util.FastJsonTools;

import presenter.BasePresenter;

import util.DateUtil;
import util.ListUtils;
import util.NetUtil;
import util.ObjectUtils;
import util.PermissionUtil;
import util.PreferencesUtils;
import util.ScreenUtils;
import util.StringUtils;
import util.SystemUtils;

import widget.LoadingProgressDialog;

/**
 * Presenter for the home activity. Apart from the view held by the base class, its only state is
 * the lazily built loading dialog and the InputNameActions helper. Neither is shared with the
 * per-request loaders handed to RxRestClient.
 */
public class HomeActivityPresenter extends BasePresenter<IHomeActivityView> {
    /**
     * Request codes passed back to the view so it can tell which call a successAction or
     * failAction belongs to. The values run from 53 to 66 with no repeats, so a switch on them is
     * unambiguous. HTTP_COMMUNITY_NOTICES doubles as the fallback code that getNoticesFlag returns
     * for an unknown mediaType.
     */
    public static final int HTTP_GET_USER_AREA = 53;
    public static final int HTTP_LOADING_DATA = 54;
    public static final int HTTP_LOADING_DATA_FOR_APP = 55;
    public static final int HTTP_EQUIP_QUERY = 56;
    public static final int HTTP_MONTHLY_CARD_EXP_NOTICE = 57;
    public static final int HTTP_QUERY_BILLINFO_NOTICE = 58;    //查询物业带交费信息
    public static final int HTTP_COMMUNITY_NOTICES = 59;    //查询物业动态信息
    public static final int HTTP_COM_NOTICE = 60;    //查询物业信息 com
    public static final int HTTP_HOUSE_NOTICE = 61;    //查询物业信息 com
    public static final int HTTP_OFFICE_STYLE = 62;    //查询物业信息 com
    public static final int HTTP_LIFE_SERVIC = 63;    //查询物业信息 com
    public static final int HTTP_QUERY_VISIT_VERSION = 64;    //查询访客版本
    public static final int HTTP_GET_CALL_EVENT = 65;    //查询对讲事件
    public static final int HTTP_GET_CALL_STATUS = 66;    //获取对讲事件是否接听
    /**
     * Created on the first showDefaultLoadingDialog call and reused afterwards. It stays bound to
     * the Activity passed on that first call.
     */
    private LoadingProgressDialog mLoadingDialog;
    /**
     * Built on the first showInputNameDialog call and kept for later calls.
     */
    private InputNameActions inputNameActions;
    /**
     * The view must be attached here before any query runs, because every observer callback calls
     * mvpView.
     */
    public HomeActivityPresenter(IHomeActivityView iHomeActivityView) {
        this.attachView(iHomeActivityView);
    }
    /**
     *  查询用户小区列表接口
     */
    public void queryCommunityAction(Activity activity) {
        // Requests the user's community list. The stored latitude and longitude strings are sent
        // so the server receives the current location. The raw reply is cached before it is
        // parsed.
        L.d("wxxx 发起获取小区接口请求");
        String requestUrl = HttpUrl.user_area_url;
        UserAreaRequest request = new UserAreaRequest();
        // Common parameters go in first; the location fields are set afterwards on the same
        // request object.
        ParamsUtil.commonParams(activity, request);
        String currentLocationLatitude = UserConfig.getLocationLatitude(activity);
        request.setCurrentLocationLatitude(currentLocationLatitude);
        String currentLocationLongitude = UserConfig.getLocationLongitude(activity);
        request.setCurrentLocationLongitude(currentLocationLongitude);
        // The request bean is serialized by Gson as the raw body. A new LoadingProgressDialog tied
        // to the activity is passed as the loader for this call only. The post runs when subscribe
        // attaches the observer.
        RxRestClient.builder()
                .raw(new Gson().toJson(request))
                .url(requestUrl)
                .loader(activity, new LoadingProgressDialog(activity))
                .build()
                .post()
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The whole raw body is logged at error level so it shows up even when
                        // debug logging is filtered.
                        Logger.e("HTTP_GET_USER_AREA " + "用户小区列表查询请求 请求成功：" + result);
                        try {
                            //保存用户小区列表
                            UserConfig.setUserAreaData(activity, result);

                            // The full body is parsed, not an unwrapped data field as in most
                            // other handlers here. UserAreaDataConfigManager then receives it
                            // before the view does, so its static data is ready when successAction
                            // runs.
                            UserAreaResponse userAreaResponse = FastJsonTools.createJsonBean(result, UserAreaResponse.class);
                            //存入静态数据
                            UserAreaDataConfigManager.handleUserAreaResponse(activity, userAreaResponse);
                            //成功
                            mvpView.successAction(HTTP_GET_USER_AREA, userAreaResponse);
                        } catch (Exception e) {
                            // The try block covers saving, parsing and the view's own
                            // successAction. An exception thrown by any of them ends up in
                            // failAction with the same request code.
                            e.printStackTrace();
                            mvpView.failAction(HTTP_GET_USER_AREA, ExceptionHandler.handlerException(e));
                        }
                    }

                    @Override
                    public void onFailure(ResponeThrowable responeThrowable) {
                        // Code and message from the transport or server failure are logged before
                        // the throwable is passed to the view unchanged.
                        Logger.e("HTTP_GET_USER_AREA " + "用户小区列表查询请求 请求失败 code:" + responeThrowable.getCode() + "\nmessage:" + responeThrowable.getMessage());
                        mvpView.failAction(HTTP_GET_USER_AREA, responeThrowable);
                    }
                });

    }
    /**
     * 显示输入名称弹框
     */
    private void showInputNameDialog(Activity activity) {
        // If an InputNameActions already exists, its dialog is shown. Otherwise this call only
        // constructs one, and the next call shows it.
        if (inputNameActions != null) {
            inputNameActions.showInputNameDialog();
        } else {
            // The callback routes the helper's progress requests to this presenter's shared
            // dialog. Showing and closing it therefore go through mLoadingDialog, not through a
            // dialog owned by the helper.
            inputNameActions = new InputNameActions(activity, new LoadingCallBack() {
                @Override
                public void showProssDialog() {
                    showDefaultLoadingDialog(activity);
                }

                @Override
                public void closeProssDialog() {
                    dismissLoadingDialog();
                }
            });
        }
    }

    //显示loading加载框
    protected void showDefaultLoadingDialog(Activity activity) {
        // Reuses the existing dialog if there is one. In that case the activity argument is
        // ignored, and the dialog shown is the one created with the first activity.
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        } else {
            mLoadingDialog = new LoadingProgressDialog(activity);
            mLoadingDialog.show();
        }
    }

    //结束显示loading加载框
    protected void dismissLoadingDialog() {
        // Does nothing if the dialog was never created or is already hidden, so calling it twice
        // is harmless.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }


    /**
     * Asks the server for the visitor version list for the selected community. The request carries
     * location, brand, area id, subsystem code and user id, and the common parameters are added
     * last.
     */
    public void queryVisitVersion(Activity activity){
        QueryVisitVersionRequest request = new QueryVisitVersionRequest();
        request.setCurrentLocationLatitude(UserConfig.getLocationLatitude(activity));
        request.setCurrentLocationLongitude(UserConfig.getLocationLongitude(activity));
        request.setBrand(android.os.Build.BRAND);
        request.setAreaId(UserConfig.getSelectCommunityId(activity));
        request.setSubsystemCode(UserConfig.getSelectCommunitySubsystemCode(activity));
        request.setUserId(UserConfig.getUserId(activity));
        //加入公共参数
        ParamsUtil.commonParams(activity, request);

        RxRestClient.builder()
                .raw(new Gson().toJson(request))
                .url(HttpUrl.query_visit_version)
                .loader(activity, new LoadingProgressDialog(activity))
                .build()
                .post()
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Logged at debug level, unlike most handlers here, which use Logger.e.
                        Logger.d("访客版本 " + "请求成功：" + result);
                        // The base response is unwrapped and its data parsed as a list of
                        // QueryVisitVersionResp. This handler has no try block, so a parse
                        // exception leaves onSuccess instead of reaching failAction from here.
                        List<QueryVisitVersionResp> resps = FastJsonTools.createJsonToListBean(FastJsonTools.getObjJsonFromBaseResponse(result), QueryVisitVersionResp.class);
                        mvpView.successAction(HTTP_QUERY_VISIT_VERSION, resps);
                    }

                    @Override
                    public void onFailure(ResponeThrowable responeThrowable) {
                        // The failure throwable is passed to the view unchanged under
                        // HTTP_QUERY_VISIT_VERSION.
                        Logger.d("访客版本 " + "请求失败 code:" + responeThrowable.getCode() + "\nmessage:" + responeThrowable.getMessage());
                        mvpView.failAction(HTTP_QUERY_VISIT_VERSION, responeThrowable);
                    }
                });

    }


    //查询待缴费
    public void setLoadPaymentCarData(Map<String, String> typeMap){
        // Each setLoad helper adds one service key, stored as both key and value, to a
        // caller-supplied map. A null map is ignored. Adding the same key twice leaves a single
        // entry, so repeated calls change nothing.
        if (typeMap != null) {
            typeMap.put("PAYMENT_CAR", "PAYMENT_CAR");
        }
    }

    /**
     * 设置查询月卡到期日
     */
    public static void setLoadMonthData(Map<String, String> typeMap) {
        // The same pattern as the other setLoad helpers, but declared static, so it can be used
        // without a presenter instance.
        if (typeMap != null) {
            typeMap.put("MONTH_CARD_DELAY", "MONTH_CARD_DELAY");
        }
    }

    //查询工商消息
    public void setLoadBusinessData(Map<String, String> typeMap){
        // Adds BUSINESS_NOTIFY under the same rules as the other helpers: null map ignored,
        // duplicates collapse to one entry.
        if (typeMap != null) {
            typeMap.put("BUSINESS_NOTIFY", "BUSINESS_NOTIFY");
        }
    }
    //查询投票接口
    public void setLoadVoteData(Map<String, String> typeMap){
        // Adds VOTE to the map if the map is non-null.
        if (typeMap != null) {
            typeMap.put("VOTE", "VOTE");
        }
    }
    //查询平台通知
    public void setLoadManagerData(Map<String, String> typeMap){
        // Adds MANAGER_NOTIFY, one of the three keys that loadingData always puts in by itself.
        if (typeMap != null) {
            typeMap.put("MANAGER_NOTIFY", "MANAGER_NOTIFY");
        }
    }
    //查询设备mac地址
    public void setLoadMacAddressData(Map<String, String> typeMap){
        // Adds EQUIP_MAC_INFO, which loadingData also always includes.
        if (typeMap != null) {
            typeMap.put("EQUIP_MAC_INFO", "EQUIP_MAC_INFO");
        }
    }
    //查询用户动态钥匙等信息
    public void setLoadDynamicKey(Map<String, String> typeMap){
        // Adds DYNAMIC_KEY_INFO. The reply to this key is what saveDynamicKey stores after
        // loadingData succeeds.
        if (typeMap != null) {
            typeMap.put("DYNAMIC_KEY_INFO", "DYNAMIC_KEY_INFO");
        }
    }

    /**
     * 加载首页数据
     * @param isAreaSelect 为 true 时不保存 mac 地址
     */
    public void loadingData(Activity mContext, boolean isAreaSelect) {
        // The map's keys name the services the server should run, and they are joined into
        // invokeServiceType. It is a HashMap, so the join order is not fixed.
        final Map<String, String> typeMap = new HashMap();
        typeMap.put("MANAGER_NOTIFY", "MANAGER_NOTIFY");
        typeMap.put("EQUIP_MAC_INFO", "EQUIP_MAC_INFO");
        typeMap.put("DYNAMIC_KEY_INFO", "DYNAMIC_KEY_INFO");
        final LoadingDataRequest request = getHomePageRequesParm(mContext);
        // Here the map always holds three keys, so this branch always runs. Each key is followed
        // by a comma, giving for example MANAGER_NOTIFY,EQUIP_MAC_INFO,DYNAMIC_KEY_INFO, with a
        // trailing comma and keys in HashMap order.
        if (typeMap.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (String key : typeMap.keySet()) {
                sb.append(key).append(",");
            }
            request.setInvokeServiceType(sb.toString());
        }


        // No loader is passed, so this page load runs without a progress dialog.
        RxRestClient.builder()
                .raw(new Gson().toJson(request))
                .url(HttpUrl.loading_data)
                .build()
                .post()
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Logger.e("首页loadingData " + "请求成功：" + result);
                        try {
                            // The data field of the base response is extracted before it is parsed
                            // into LoadingDataResp.
                            LoadingDataResp loadingDataResp = FastJsonTools.createJsonBean(FastJsonTools.getObjJsonFromBaseResponse(result), LoadingDataResp.class);

                            // Page data is stored through UserAreaDao before the key and MAC info
                            // are saved and before the view is notified.
                            UserAreaDao.savePageData(loadingDataResp);

                            //动态钥匙保存到本地
                            saveDynamicKey(mContext, loadingDataResp.getDynamicKeyInfo());
                            // When the load follows a community selection, the stored MAC info is
                            // left as it was. Otherwise it is overwritten with the reply's
                            // equipMacInfo.
                            if (!isAreaSelect) {
                                UserConfig.saveMacAddress(mContext, loadingDataResp.getEquipMacInfo());
                            }

                            request.getInvokeServiceType();
                            // The view is notified only after all local saves. If a save throws,
                            // it receives failAction instead.
                            mvpView.successAction(HTTP_LOADING_DATA, loadingDataResp);
                            // The captured map is cleared only on the success path and only after
                            // the view is notified. A failed or throwing response leaves its keys
                            // in place.
                            typeMap.clear();
                        } catch (Exception e) {
                            e.printStackTrace();
                            mvpView.failAction(HTTP_LOADING_DATA, ExceptionHandler.handlerException(e));
                        }
                    }

                    @Override
                    public void onFailure(ResponeThrowable responeThrowable) {
                        // On failure nothing is stored. The throwable goes to the view under
                        // HTTP_LOADING_DATA.
                        Logger.d("首页loadingData " + "请求失败 code:" + responeThrowable.getCode() + "\nmessage:" + responeThrowable.getMessage());
                        mvpView.failAction(HTTP_LOADING_DATA, responeThrowable);
                    }
                });
    }

    /**
     * Stores the dynamic key reply in preferences. TIME gets the save moment as a millisecond
     * string, and the key, physical number and face card number follow, each passed through
     * ObjectUtils.nullStrToEmpty. A null reply writes nothing.
     */
    private void saveDynamicKey(Context context, QueryUserDynamicKeyResponseData responseData) {
        if (responseData != null) {
            PreferencesUtils.putUserString(context, "TIME", System.currentTimeMillis() + "");
            String oldDynamicKey = ObjectUtils.nullStrToEmpty(responseData.getDynamicKey());
            UserConfig.saveOldDynamicKey(context, oldDynamicKey);
            PreferencesUtils.putUserString(context, "PHYSICAL_NO", ObjectUtils.nullStrToEmpty(responseData.getPhysicalNo()));
            PreferencesUtils.putUserString(context, "FACE_CARD_NO", ObjectUtils.nullStrToEmpty(responseData.getFaceCardNo()));
        }
    }

    //fixme 获取请求参数
    public LoadingDataRequest getHomePageRequesParm(Context context) {
        // Builds the home page request shared by loadingData: common parameters, selected person
        // and area, push id, device details, selected community codes and stored location.
        LoadingDataRequest request = new LoadingDataRequest();
        ParamsUtil.commonParams(context, request);
        request.setPersonId(UserConfig.getSelectPersonId(context));
        request.setAreaId(UserConfig.getSelectCommunityId(context));

        // A stored client id is preferred. Otherwise the JPush registration id is fetched, saved
        // and sent. If that id is empty, it is saved as empty and fetched again on the next call,
        // because the isNotEmpty check fails again.
        if (StringUtils.isNotEmpty(CommonConfig.getClientCID(context))) {
            request.setCid(CommonConfig.getClientCID(context));
        } else {
            String registrationId = JPushInterface.getRegistrationID(context);
            CommonConfig.saveClientCID(context, registrationId);
            request.setCid(registrationId);//cid
        }

        request.setMobile(UserConfig.getUserName(context));
        // The screen size is sent as width*height. For example, a 1080 by 2340 screen gives
        // "1080*2340".
        request.setDisplayRatio(ScreenUtils.getScreenW(context) + "*" + ScreenUtils.getScreenH(context));
        request.setNetProvider(SystemUtils.getPhoneInfo(context).getCompanyName());
        request.setNetType(NetUtil.GetNetworkType(context));
        request.setBrand(android.os.Build.BRAND);
        // The selected community is read twice, once for the park code and once for the subsystem
        // code. Both come from the same stored selection.
        request.setParkCode(UserConfig.getSelectCommunity(context).getParkCode());
        request.setSubsystemCode(UserConfig.getSelectCommunity(context).getSubsystemCode());
        //经纬度
        String currentLocationLatitude = UserConfig.getLocationLatitude(context);
        request.setCurrentLocationLatitude(currentLocationLatitude);
        String currentLocationLongitude = UserConfig.getLocationLongitude(context);
        request.setCurrentLocationLongitude(currentLocationLongitude);

        return request;
    }


    //fixme 获取首页部分页面初数据
    public void loadingdataForApp(final Activity activity) {
        // Requests the home menu configuration for the selected community. Brand, subsystem code
        // and area id are set before the common parameters.
        FunMenuReq request = new FunMenuReq();
        request.setBrand(android.os.Build.BRAND);
        request.setSubsystemCode(UserConfig.getSelectCommunitySubsystemCode(activity));
        request.setAreaId(UserConfig.getSelectCommunityId(activity));
        //加入公共参数
        ParamsUtil.commonParams(activity, request);
        // Location is sent only when GPS is on and location permission is held. Otherwise the
        // latitude and longitude fields stay unset in the JSON.
        if (GpsTools.checkGPSIsOpen(activity) && PermissionUtil.isHasLocationPermission(activity)) {
            String currentLocationLatitude = UserConfig.getLocationLatitude(activity);
            request.setCurrentLocationLatitude(currentLocationLatitude);
            String currentLocationLongitude = UserConfig.getLocationLongitude(activity);
            request.setCurrentLocationLongitude(currentLocationLongitude);
        }

        RxRestClient.builder()
                .raw(new Gson().toJson(request))
                .url(HttpUrl.loading_data_for_app)
                .build()
                .post()
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Logs the re-serialized request together with the reply, which helps
                        // match a menu to the parameters that produced it.
                        Logger.e("首页loadingDataForApp " + "请求成功 params=" + new Gson().toJson(request) + "\n首页loadingDataForApp " + "请求成功：" + result);
                        try {
                            // The raw body is stored before parsing, so it is saved even when
                            // conversion later fails.
                            UserConfig.setSelectLoadingData(activity, result);//存储loadingDate的返回值
                            FuncMenuResp funcMenuResp = FastJsonTools.createJsonBean(FastJsonTools.getObjJsonFromBaseResponse(result), FuncMenuResp.class);
                            // The helper catches its own exceptions and returns what it built so
                            // far. A malformed menu structure therefore yields a partial or empty
                            // list passed to successAction, not a failAction. Only a failure to
                            // parse the body itself reaches the catch below.
                            List<ServiceFuncGroupMenuBean> serviceFuncGroupMenuBeanList = handleHomeFuncMenuData2ServiceFuncGroupMenuBean(funcMenuResp);

                            //成功
                            mvpView.successAction(HTTP_LOADING_DATA_FOR_APP, serviceFuncGroupMenuBeanList);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mvpView.failAction(HTTP_LOADING_DATA_FOR_APP, ExceptionHandler.handlerException(e));
                        }
                    }

                    @Override
                    public void onFailure(ResponeThrowable responeThrowable) {
                        // The failure throwable is forwarded as is under
                        // HTTP_LOADING_DATA_FOR_APP.
                        Logger.e("HTTP_GET_FUN_MENU " + "请求失败 code:" + responeThrowable.getCode() + "\nmessage:" + responeThrowable.getMessage());
                        mvpView.failAction(HTTP_LOADING_DATA_FOR_APP, responeThrowable);
                    }
                });

    }

    //首页头部数据封装
    private HomeFuncMenu handleHomeFuncMenu(FuncMenuResp funcMenuResp) {
        // Builds a HomeFuncMenu from the JSH000001 entry. If that entry has top-level children,
        // they go only into the all-items list. Otherwise its groups are used: group children are
        // sorted, and the first two groups each get a header and their own list.
        HomeFuncMenu homeFuncMenu = new HomeFuncMenu();

        // The four lists hold every child item, group 0's items, group 1's items, and the combined
        // header-and-items list the view shows.
        List<FuncGroupMenuSection> funcMenuListAll = new ArrayList<>();
        List<FuncGroupMenuSection> funcMenuList1 = new ArrayList<>();
        List<FuncGroupMenuSection> funcMenuList2 = new ArrayList<>();
        List<FuncGroupMenuSection> funcMenuListGroupAll = new ArrayList<>();
        try {
            List<FuncMenuResp.FuncListBean> funcList = funcMenuResp.getFuncList();
            if (!ListUtils.isEmpty(funcList)) {
                for (FuncMenuResp.FuncListBean funcListBean : funcList) {
                    //服务-首页部分版本
                    if (funcListBean.getFuncNo().equalsIgnoreCase("JSH000001")) {
                        List<FuncMenuResp.FuncListBean.FuncGroupListBean.ChildrenListBean> childrenList1 = funcListBean.getChildrenList();
                        // In this branch the top-level children are used in the order received,
                        // with no sort, and the entry's groups are not read at all.
                        if (ListUtils.isNotEmpty(childrenList1)) {
                            for (FuncMenuResp.FuncListBean.FuncGroupListBean.ChildrenListBean children : childrenList1) {
                                FuncChildrenMenuInfo funcChildrenMenuInfo = new FuncChildrenMenuInfo();
                                funcChildrenMenuInfo.setId(children.getId());
                                funcChildrenMenuInfo.setName(children.getName());
                                funcChildrenMenuInfo.setFuncNo(children.getFuncNo());
                                funcChildrenMenuInfo.setIconUrl(children.getIconUrl());
                                funcChildrenMenuInfo.setUrl(children.getUrl());
                                funcChildrenMenuInfo.setIconUrlGray(children.getIconUrlGray());
                                funcChildrenMenuInfo.setIsValidateArea(children.getIsValidateArea());
                                funcChildrenMenuInfo.setSortNumber(children.getSortNumber());
                                FuncGroupMenuSection section = new FuncGroupMenuSection(false, funcChildrenMenuInfo);
                                funcMenuListAll.add(section);
                            }
                        } else {

                            //功能菜单根数据
                            List<FuncMenuResp.FuncListBean.FuncGroupListBean> funcGroupList = funcListBean.getFuncGroupList();
                            if (!ListUtils.isEmpty(funcGroupList)) {
                                //每个子节点的菜单栏排序
                                for (FuncMenuResp.FuncListBean.FuncGroupListBean fun : funcGroupList) {
                                    List<FuncMenuResp.FuncListBean.FuncGroupListBean.ChildrenListBean> childrenList = fun.getChildrenList();
                                    if (!ListUtils.isEmpty(childrenList)) {
                                        // Sorts in place, so the lists inside funcMenuResp are
                                        // reordered for any later reader too. The comparator
                                        // compares sortNumber values as Integers in ascending
                                        // order; for example, 3, 1, 2 becomes 1, 2, 3.
                                        Collections.sort(childrenList, new Comparator<FuncMenuResp.FuncListBean.FuncGroupListBean.ChildrenListBean>() {
                                            @Override
                                            public int compare(FuncMenuResp.FuncListBean.FuncGroupListBean.ChildrenListBean o1, FuncMenuResp.FuncListBean.FuncGroupListBean.ChildrenListBean o2) {
                                                return Integer.valueOf(o1.getSortNumber()).compareTo(Integer.valueOf(o2.getSortNumber()));
                                            }
                                        });
                                    }
                                }

                                // Only index 0 and index 1 get a header and their own list.
                                // Children of groups from index 2 onward appear only in
                                // funcMenuListAll.
                                for (int a = 0; a < funcGroupList.size(); a++) {
                                    FuncMenuResp.FuncListBean.FuncGroupListBean funcGroupListBean = funcGroupList.get(a);
                                    //模块名ParentName

                                    if (a == 0) {
                                        homeFuncMenu.setFuncMenu1ParentName(funcGroupListBean.getName());
                                        //header section
                                        FuncGroupMenuHead funcGroupMenuHead = new FuncGroupMenuHead();
                                        funcGroupMenuHead.setId(funcGroupListBean.getId());
                                        funcGroupMenuHead.setName(funcGroupListBean.getName());
                                        funcGroupMenuHead.setShowName(funcGroupListBean.getName());
                                        // The first header has no top line and shows "more". The
                                        // second header, below, has a top line and no "more".
                                        funcGroupMenuHead.setShowTopLine(false);
                                        funcGroupMenuHead.setShowMore(true);
                                        FuncGroupMenuSection funcGroupMenuSection = new FuncGroupMenuSection(true, funcGroupMenuHead);
                                        homeFuncMenu.setFuncMenu1ParentMenuSection(funcGroupMenuSection);
                                    } else if (a == 1) {
                                        homeFuncMenu.setFuncMenu2ParentName(funcGroupListBean.getName());
                                        //header section
                                        FuncGroupMenuHead funcGroupMenuHead = new FuncGroupMenuHead();
                                        funcGroupMenuHead.setId(funcGroupListBean.getId());
                                        funcGroupMenuHead.setName(funcGroupListBean.getName());
                                        funcGroupMenuHead.setShowName(funcGroupListBean.getName());
                                        funcGroupMenuHead.setShowTopLine(true);
                                        funcGroupMenuHead.setShowMore(false);
                                        FuncGroupMenuSection funcGroupMenuSection = new FuncGroupMenuSection(true, funcGroupMenuHead);
                                        homeFuncMenu.setFuncMenu2ParentMenuSection(funcGroupMenuSection);
                                    }

                                    // Every group's children go into funcMenuListAll. Only those
                                    // of groups 0 and 1 are also copied into the per-group lists,
                                    // and the same section object is shared by both lists.
                                    if (!ListUtils.isEmpty(funcGroupListBean.getChildrenList())) {//获取所有子菜单
                                        for (FuncMenuResp.FuncListBean.FuncGroupListBean.ChildrenListBean children : funcGroupListBean.getChildrenList()) {//功能菜单子数据列表
                                            FuncChildrenMenuInfo funcChildrenMenuInfo = new FuncChildrenMenuInfo();
                                            funcChildrenMenuInfo.setId(children.getId());
                                            funcChildrenMenuInfo.setName(children.getName());
                                            funcChildrenMenuInfo.setFuncNo(children.getFuncNo());
                                            funcChildrenMenuInfo.setIconUrl(children.getIconUrl());
                                            funcChildrenMenuInfo.setUrl(children.getUrl());
                                            funcChildrenMenuInfo.setIconUrlGray(children.getIconUrlGray());
                                            funcChildrenMenuInfo.setIsValidateArea(children.getIsValidateArea());
                                            funcChildrenMenuInfo.setSortNumber(children.getSortNumber());

                                            FuncGroupMenuSection section = new FuncGroupMenuSection(false, funcChildrenMenuInfo);
                                            funcMenuListAll.add(section);
                                            if (a == 0) {
                                                funcMenuList1.add(section);
                                            } else if (a == 1) {
                                                funcMenuList2.add(section);
                                            }
                                        }
                                    }
                                }


                            }
                        }

                        // The combined list is ordered header 1, items 1, header 2, items 2. When
                        // a header was not set above (flat branch, or fewer than two groups),
                        // whatever the getter returns is added unchanged.
                        funcMenuListGroupAll.add(homeFuncMenu.getFuncMenu1ParentMenuSection());
                        funcMenuListGroupAll.addAll(funcMenuList1);
                        funcMenuListGroupAll.add(homeFuncMenu.getFuncMenu2ParentMenuSection());
                        funcMenuListGroupAll.addAll(funcMenuList2);
                        //首页菜单列表
                        homeFuncMenu.setFuncMenuListGroupAll(funcMenuListGroupAll);
                        //params
                        homeFuncMenu.setFuncMenuListAll(funcMenuListAll);
                        homeFuncMenu.setFuncMenuList1(funcMenuList1);
                        homeFuncMenu.setFuncMenuList2(funcMenuList2);

                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached after a caught exception too, so callers always get a HomeFuncMenu, possibly
        // partly filled.
        return homeFuncMenu;
    }

    /**
     * 修改功能：首页底部中间工具栏
     */
    public static List<FuncChildrenMenuInfo> handleFuncMenuData(FuncMenuResp funcMenuResp) {
        // Flattens the children of every group of the JSH000001 entry into one list, tagging each
        // with its group name as headName. Top-level children are ignored. Nothing is sorted here,
        // so order follows the response, which may already have been reordered by a sorting helper
        // run on the same object.
        List<FuncChildrenMenuInfo> funcMenuList = new ArrayList<>();
        try {
            List<FuncMenuResp.FuncListBean> funcList = funcMenuResp.getFuncList();
            if (!ListUtils.isEmpty(funcList)) {
                for (FuncMenuResp.FuncListBean funcListBean : funcList) {
                    //服务-首页部分版本
                    if (funcListBean.getFuncNo().equalsIgnoreCase("JSH000001")) {
                        //功能菜单根数据
                        List<FuncMenuResp.FuncListBean.FuncGroupListBean> funcGroupList = funcListBean.getFuncGroupList();
                        if (!ListUtils.isEmpty(funcGroupList)) {
                            for (int a = 0; a < funcGroupList.size(); a++) {
                                FuncMenuResp.FuncListBean.FuncGroupListBean funcGroupListBean = funcGroupList.get(a);
                                //模块名ParentName
                                if (!ListUtils.isEmpty(funcGroupListBean.getChildrenList())) {

                                    for (FuncMenuResp.FuncListBean.FuncGroupListBean.ChildrenListBean children : funcGroupListBean.getChildrenList()) {
                                        FuncChildrenMenuInfo funcChildrenMenuInfo = new FuncChildrenMenuInfo();
                                        funcChildrenMenuInfo.setId(children.getId());
                                        funcChildrenMenuInfo.setName(children.getName());
                                        funcChildrenMenuInfo.setFuncNo(children.getFuncNo());
                                        funcChildrenMenuInfo.setIconUrl(children.getIconUrl());
                                        funcChildrenMenuInfo.setUrl(children.getUrl());
                                        funcChildrenMenuInfo.setIconUrlGray(children.getIconUrlGray());
                                        funcChildrenMenuInfo.setIsValidateArea(children.getIsValidateArea());
                                        funcChildrenMenuInfo.setSortNumber(children.getSortNumber());
                                        funcChildrenMenuInfo.setHeadName(funcGroupListBean.getName());//设置模块名显示
                                        funcMenuList.add(funcChildrenMenuInfo);
                                    }

                                }
                            }

                        }
                    }
                }
            }
        } catch (Exception ex) {
            // An exception is logged and the items added before it are still returned.
            ex.printStackTrace();
        }
        return funcMenuList;
    }

    /**
     * 修改功能：首页中间工具栏（带分组头）
     */
    public static List<FuncGroupMenuSection> handleHomeFuncMenuData(FuncMenuResp funcMenuResp) {
        // Builds one flat list for a sectioned view: for each group with children, a header
        // section followed by that group's sorted items, each item tagged with the group name.
        List<FuncGroupMenuSection> funcMenuList = new ArrayList<>();
        try {
            List<FuncMenuResp.FuncListBean> funcList = funcMenuResp.getFuncList();
            if (!ListUtils.isEmpty(funcList)) {
                for (FuncMenuResp.FuncListBean funcListBean : funcList) {
                    //服务-首页部分版本
                    if (funcListBean.getFuncNo().equalsIgnoreCase("JSH000001")) {
                        //功能菜单根数据
                        List<FuncMenuResp.FuncListBean.FuncGroupListBean> funcGroupList = funcListBean.getFuncGroupList();
                        if (!ListUtils.isEmpty(funcGroupList)) {

                            //每个子节点的菜单栏排序
                            for (FuncMenuResp.FuncListBean.FuncGroupListBean fun : funcGroupList) {
                                List<FuncMenuResp.FuncListBean.FuncGroupListBean.ChildrenListBean> childrenList = fun.getChildrenList();
                                if (!ListUtils.isEmpty(childrenList)) {
                                    // Sorting in place reorders the response's own child lists, so
                                    // other helpers that later read the same FuncMenuResp see the
                                    // sorted order.
                                    Collections.sort(childrenList, new Comparator<FuncMenuResp.FuncListBean.FuncGroupListBean.ChildrenListBean>() {
                                        @Override
                                        public int compare(FuncMenuResp.FuncListBean.FuncGroupListBean.ChildrenListBean o1, FuncMenuResp.FuncListBean.FuncGroupListBean.ChildrenListBean o2) {
                                            return Integer.valueOf(o1.getSortNumber()).compareTo(Integer.valueOf(o2.getSortNumber()));
                                        }
                                    });
                                }
                            }

                            // Groups without children add nothing, not even a header. For example,
                            // groups A (empty), B (2 items) and C (1 item) give B header, b1, b2,
                            // C header, c1.
                            for (int a = 0, shown = 0; a < funcGroupList.size(); a++) {
                                FuncMenuResp.FuncListBean.FuncGroupListBean funcGroupListBean = funcGroupList.get(a);
                                //模块名ParentName
                                if (!ListUtils.isEmpty(funcGroupListBean.getChildrenList())) {

                                    //header section
                                    FuncGroupMenuHead funcGroupMenuHead = new FuncGroupMenuHead();
                                    funcGroupMenuHead.setId(funcGroupListBean.getId());
                                    funcGroupMenuHead.setName(funcGroupListBean.getName());
                                    funcGroupMenuHead.setShowName(funcGroupListBean.getName());
                                    // shown counts only the headers added, so the first shown
                                    // header gets the "more" flag and no top line even when group
                                    // 0 has no children.
                                    funcGroupMenuHead.setShowTopLine(shown != 0);
                                    funcGroupMenuHead.setShowMore(shown++ == 0);
                                    FuncGroupMenuSection funcGroupMenuSection = new FuncGroupMenuSection(true, funcGroupMenuHead);
                                    funcMenuList.add(funcGroupMenuSection);


                                    for (FuncMenuResp.FuncListBean.FuncGroupListBean.ChildrenListBean children : funcGroupListBean.getChildrenList()) {
                                        FuncChildrenMenuInfo funcChildrenMenuInfo = new FuncChildrenMenuInfo();
                                        funcChildrenMenuInfo.setId(children.getId());
                                        funcChildrenMenuInfo.setName(children.getName());
                                        funcChildrenMenuInfo.setFuncNo(children.getFuncNo());
                                        funcChildrenMenuInfo.setIconUrl(children.getIconUrl());
                                        funcChildrenMenuInfo.setUrl(children.getUrl());
                                        funcChildrenMenuInfo.setIconUrlGray(children.getIconUrlGray());
                                        funcChildrenMenuInfo.setIsValidateArea(children.getIsValidateArea());
                                        funcChildrenMenuInfo.setSortNumber(children.getSortNumber());
                                        funcChildrenMenuInfo.setHeadName(funcGroupListBean.getName());//设置模块名显示
                                        FuncGroupMenuSection section = new FuncGroupMenuSection(false, funcChildrenMenuInfo);
                                        funcMenuList.add(section);
                                    }
                                }
                            }

                        }
                    }
                }
            }
        } catch (Exception ex) {
            // A failure part-way, such as a null funcNo, still returns the sections added up to
            // that point.
            ex.printStackTrace();
        }
        return funcMenuList;
    }

    /**
     * Groups the JSH000001 entry's menu into ServiceFuncGroupMenuBean objects, one per group. Each
     * bean is named after its group and holds that group's sorted items. loadingdataForApp uses
     * this form.
     */
    public static List<ServiceFuncGroupMenuBean> handleHomeFuncMenuData2ServiceFuncGroupMenuBean(FuncMenuResp funcMenuResp) {
        List<ServiceFuncGroupMenuBean> serviceFuncGroupMenuBeanList = new ArrayList<>();
        try {
            List<FuncMenuResp.FuncListBean> funcList = funcMenuResp.getFuncList();
            if (!ListUtils.isEmpty(funcList)) {
                for (FuncMenuResp.FuncListBean funcListBean : funcList) {
                    //服务-首页部分版本
                    if (funcListBean.getFuncNo().equalsIgnoreCase("JSH000001")) {
                        //功能菜单根数据
                        List<FuncMenuResp.FuncListBean.FuncGroupListBean> funcGroupList = funcListBean.getFuncGroupList();
                        // The top-level children are read here but used only in the branch where
                        // the entry has no groups.
                        List<FuncMenuResp.FuncListBean.FuncGroupListBean.ChildrenListBean> childrenList = funcListBean.getChildrenList();

                        if (!ListUtils.isEmpty(funcGroupList)) {
                            //每个子节点的菜单栏排序
                            for (FuncMenuResp.FuncListBean.FuncGroupListBean groupBeen : funcGroupList) {
                                List<FuncMenuResp.FuncListBean.FuncGroupListBean.ChildrenListBean> lastChildrenList = groupBeen.getChildrenList();
                                if (!ListUtils.isEmpty(lastChildrenList)) {
                                    // Each group's children are sorted in place by sortNumber,
                                    // ascending, before any bean is built.
                                    Collections.sort(lastChildrenList, new Comparator<FuncMenuResp.FuncListBean.FuncGroupListBean.ChildrenListBean>() {
                                        @Override
                                        public int compare(FuncMenuResp.FuncListBean.FuncGroupListBean.ChildrenListBean o1, FuncMenuResp.FuncListBean.FuncGroupListBean.ChildrenListBean o2) {
                                            return Integer.valueOf(o1.getSortNumber()).compareTo(Integer.valueOf(o2.getSortNumber()));
                                        }
                                    });
                                }
                            }

                            if (funcGroupList.size() > 0) {
                                for (int a = 0; a < funcGroupList.size(); a++) {
                                    FuncMenuResp.FuncListBean.FuncGroupListBean funcGroupListBean = funcGroupList.get(a);
                                    String groupName = funcGroupListBean.getName();
                                    List<FuncChildrenMenuInfo> infoList = new ArrayList<>();
                                    // A bean is created and added for every group, even one
                                    // without children. Its infoList is filled after the bean has
                                    // been added, so an empty group yields a bean with an empty
                                    // list.
                                    ServiceFuncGroupMenuBean serviceFuncGroupMenuBean = new ServiceFuncGroupMenuBean(groupName, infoList);
                                    serviceFuncGroupMenuBeanList.add(serviceFuncGroupMenuBean);

                                    if (!ListUtils.isEmpty(funcGroupListBean.getChildrenList())) {
                                        for (FuncMenuResp.FuncListBean.FuncGroupListBean.ChildrenListBean children : funcGroupListBean.getChildrenList()) {
                                            FuncChildrenMenuInfo funcChildrenMenuInfo = new FuncChildrenMenuInfo();
                                            funcChildrenMenuInfo.setId(children.getId());
                                            funcChildrenMenuInfo.setName(children.getName());
                                            funcChildrenMenuInfo.setFuncNo(children.getFuncNo());
                                            funcChildrenMenuInfo.setIconUrl(children.getIconUrl());
                                            funcChildrenMenuInfo.setUrl(children.getUrl());
                                            funcChildrenMenuInfo.setIconUrlGray(children.getIconUrlGray());
                                            funcChildrenMenuInfo.setIsValidateArea(children.getIsValidateArea());
                                            funcChildrenMenuInfo.setSortNumber(children.getSortNumber());
                                            // Items from groups carry their group name as
                                            // headName. Items from the top-level fallback below do
                                            // not get one.
                                            funcChildrenMenuInfo.setHeadName(funcGroupListBean.getName());//设置模块名显示
                                            infoList.add(funcChildrenMenuInfo);
                                        }
                                    }
                                }
                            }
                        } else {
                            // With no groups, the top-level children are sorted and wrapped into a
                            // single bean named after the entry itself. A null child list throws
                            // on size(), and the outer catch returns the beans built so far.
                            if (childrenList.size() > 0) {
                                Collections.sort(childrenList, new Comparator<FuncMenuResp.FuncListBean.FuncGroupListBean.ChildrenListBean>() {
                                    @Override
                                    public int compare(FuncMenuResp.FuncListBean.FuncGroupListBean.ChildrenListBean o1, FuncMenuResp.FuncListBean.FuncGroupListBean.ChildrenListBean o2) {
                                        return Integer.valueOf(o1.getSortNumber()).compareTo(Integer.valueOf(o2.getSortNumber()));
                                    }
                                });
                                String groupName = funcListBean.getName();
                                List<FuncChildrenMenuInfo> infoList = new ArrayList<>();
                                ServiceFuncGroupMenuBean serviceFuncGroupMenuBean = new ServiceFuncGroupMenuBean(groupName, infoList);
                                serviceFuncGroupMenuBeanList.add(serviceFuncGroupMenuBean);

                                for (FuncMenuResp.FuncListBean.FuncGroupListBean.ChildrenListBean children : childrenList) {
                                    FuncChildrenMenuInfo funcChildrenMenuInfo = new FuncChildrenMenuInfo();
                                    funcChildrenMenuInfo.setId(children.getId());
                                    funcChildrenMenuInfo.setName(children.getName());
                                    funcChildrenMenuInfo.setFuncNo(children.getFuncNo());
                                    funcChildrenMenuInfo.setIconUrl(children.getIconUrl());
                                    funcChildrenMenuInfo.setUrl(children.getUrl());
                                    funcChildrenMenuInfo.setIconUrlGray(children.getIconUrlGray());
                                    funcChildrenMenuInfo.setIsValidateArea(children.getIsValidateArea());
                                    funcChildrenMenuInfo.setSortNumber(children.getSortNumber());
                                    infoList.add(funcChildrenMenuInfo);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Exceptions are swallowed after logging, and the caller receives whatever list was
            // built.
            ex.printStackTrace();
        }
        return serviceFuncGroupMenuBeanList;
    }


    /**
     * 查询所有门禁设备
     */
    public void queryAllDoorDevice(final Activity activity, int pageSize, String equipName, String equipCategory) {
        // Queries door devices for the selected community with a fixed page index and the caller's
        // page size. The name and category filters are sent only when non-empty.
        final EquipQueryRequest request = new EquipQueryRequest();
        ParamsUtil.commonParams(activity, request);

        request.setOperateMode(UserConfig.getOperateMode(activity));
        request.setAreaId(UserConfig.getSelectCommunityId(activity));
        // Authorized users send the authorized person id. Others send the selected person id. The
        // same choice is made in queryMonthlyCardExpNotice and queryBillInfo.
        if (UserConfig.isAuth(activity)) {
            request.setPersonId(UserConfig.getSelectAuthPersonId(activity));
        } else {
            request.setPersonId(UserConfig.getSelectPersonId(activity));
        }
        // pageIndex is always the string "-1". pageSize is the int argument as a string; for
        // example, 20 becomes "20".
        request.setPageIndex("-1");
        request.setPageSize(String.valueOf(pageSize));
        if (StringUtils.isNotEmpty(equipName)) {
            request.setEquipName(equipName);
        }
        if (StringUtils.isNotEmpty(equipCategory)) {
            request.setEquipCategory(equipCategory);
        }

        // The outgoing parameters are logged before sending, so a failed query can be traced to
        // its filters.
        Logger.e("HTTP_EQUIP_QUERY " + "查询门禁设备 参数：" + new Gson().toJson(request));

        RxRestClient.builder()
                .raw(new Gson().toJson(request))
                .url(HttpUrl.equip_query)
                .loader(activity, new LoadingProgressDialog(activity))
                .build()
                .post()
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Logger.e("HTTP_EQUIP_QUERY " + "查询门禁设备 请求成功：" + result);
                        try {
                            // The whole body is parsed directly with Gson instead of unwrapping a
                            // data field through FastJsonTools.
                            EquipQueryResponse equipQueryResponse = new Gson().fromJson(result, EquipQueryResponse.class);

                            // The parsed response goes to the view under HTTP_EQUIP_QUERY. A parse
                            // error or view exception is reported through failAction below.
                            mvpView.successAction(HTTP_EQUIP_QUERY, equipQueryResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mvpView.failAction(HTTP_EQUIP_QUERY, ExceptionHandler.handlerException(e));
                        }
                    }

                    @Override
                    public void onFailure(ResponeThrowable responeThrowable) {
                        Logger.e("HTTP_EQUIP_QUERY " + "查询门禁设备 请求失败 code:" + responeThrowable.getCode() + "\nmessage:" + responeThrowable.getMessage());
                        mvpView.failAction(HTTP_EQUIP_QUERY, responeThrowable);
                    }
                });

    }


    /**
     * 用于查询月卡到期
     */
    public void queryMonthlyCardExpNotice(Activity activity){
        // Asks whether the user's monthly card is near expiry. Common parameters are added before
        // operate mode and person id here, the reverse of the order used in queryBillInfo.
        MonthlyCardExpNoticeRequest request = new MonthlyCardExpNoticeRequest();
        ParamsUtil.commonParams(activity, request);
        request.setOperateMode(UserConfig.getOperateMode(activity));
        if (UserConfig.isAuth(activity)) {
            request.setPersonId(UserConfig.getSelectAuthPersonId(activity));
        } else {
            request.setPersonId(UserConfig.getSelectPersonId(activity));
        }

        RxRestClient.builder()
                .raw(new Gson().toJson(request))
                .url(HttpUrl.monthly_card_exp_notice)
                .build()
                .post()
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Logger.e("HTTP_MONTHLY_CARD_EXP_NOTICE "+"查询月卡是否过期 请求成功："+result);
                        try {
                            // The data field is unwrapped and parsed into MonthlyCardExpNoticeResp
                            // before being handed to the view.
                            MonthlyCardExpNoticeResp response = FastJsonTools.createJsonBean(FastJsonTools.getObjJsonFromBaseResponse(result), MonthlyCardExpNoticeResp.class);

                            mvpView.successAction(HTTP_MONTHLY_CARD_EXP_NOTICE, response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mvpView.failAction(HTTP_MONTHLY_CARD_EXP_NOTICE, ExceptionHandler.handlerException(e));
                        }
                    }

                    @Override
                    public void onFailure(ResponeThrowable responeThrowable) {
                        // Logs the failure and forwards the throwable unchanged under
                        // HTTP_MONTHLY_CARD_EXP_NOTICE.
                        Logger.e("HTTP_MONTHLY_CARD_EXP_NOTICE "+"查询月卡是否过期 请求失败 code:"+responeThrowable.getCode()+"\nmessage:"+responeThrowable.getMessage());
                        mvpView.failAction(HTTP_MONTHLY_CARD_EXP_NOTICE, responeThrowable);
                    }
                });

    }


    /**
     * 用于查询带交费物业费信息
     */
    public void queryBillInfo(Activity activity){
        // Queries unpaid property fees for the bill period produced by DateUtil.getDateMonth for
        // the current date, for the selected person and subsystem.
        QueryBillInfoRequest request = new QueryBillInfoRequest();
        request.setBillPeriod(DateUtil.getDateMonth(new Date()));
        request.setOperateMode(UserConfig.getOperateMode(activity));
        if (UserConfig.isAuth(activity)) {
            request.setPersonId(UserConfig.getSelectAuthPersonId(activity));
        } else {
            request.setPersonId(UserConfig.getSelectPersonId(activity));
        }
        request.setSubsystemCode(UserConfig.getSelectCommunitySubsystemCode(activity));
        //加入公共参数
        ParamsUtil.commonParams(activity, request);

        RxRestClient.builder()
                .raw(new Gson().toJson(request))
                .url(HttpUrl.queryBillInfoNotices)
                .build()
                .post()
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Logger.e(" HTTP_QUERY_BILLINFO_NOTICE "+"查询物业缴费提醒 请求成功："+result);
                        try {
                            // The raw body goes to the view unparsed. The try block only guards
                            // the view's own successAction.
                            mvpView.successAction(HTTP_QUERY_BILLINFO_NOTICE, result);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mvpView.failAction(HTTP_QUERY_BILLINFO_NOTICE, ExceptionHandler.handlerException(e));
                        }
                    }

                    @Override
                    public void onFailure(ResponeThrowable responeThrowable) {
                        // The log line is prefixed with 58, the value of
                        // HTTP_QUERY_BILLINFO_NOTICE. The throwable is forwarded unchanged.
                        Logger.e("58 HTTP_QUERY_BILLINFO_NOTICE "+"查询物业缴费提醒 请求失败 code:"+responeThrowable.getCode()+"\nmessage:"+responeThrowable.getMessage());
                        mvpView.failAction(HTTP_QUERY_BILLINFO_NOTICE, responeThrowable);
                    }
                });

    }

    /**
     * These mediaType values map to request codes 60 to 63 in getNoticesFlag. Any other string
     * maps to HTTP_COMMUNITY_NOTICES.
     */
    public static final String COM_NOTICE    = "COM_NOTICE";      //小区通知
    public static final String HOUSE_NOTICE  = "HOUSE_NOTICE";
    public static final String OFFICE_STYLE  = "OFFICE_STYLE";
    public static final String LIFE_SERVICE  = "LIFE_SERVICE";
    /**
     * 查询物业的动态跟新
     */
    public void queryCommunityNotices(Activity activity,String mediaType, int CurrentPage){
        // The request code is derived once from mediaType before the call. Both callbacks report
        // under that code, so the view can tell which notice list arrived.
        int flag = getNoticesFlag(mediaType);

        QueryCommunityNoticesRequest request = new QueryCommunityNoticesRequest();
        request.setAreaId(UserConfig.getSelectCommunityId(activity));
        // The media type is sent unchanged. Only the four constants above map to their own request
        // code.
        request.setMediaType(mediaType);//个人通知：HOUSE_NOTICE  公共通知： COM_NOTICE
        // The int argument is sent as pageSize and pageIndex is fixed at 1. For example, passing 5
        // requests the first page with 5 entries.
        request.setPageSize(CurrentPage);
        request.setPageIndex(1);
        //加入公共参数
        ParamsUtil.commonParams(activity, request);

        RxRestClient.builder()
                .raw(new Gson().toJson(request))
                .url(HttpUrl.queryCommunityNotices)
                .build()
                .post()
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Logger.e(mediaType+" HTTP_COMMUNITY_NOTICES "+"查询物业动态风采公告信息 请求成功："+result);
                        try {
                            // The data field is unwrapped and parsed as a list of
                            // CommunityNoticesResp, then reported under the derived code.
                            List<CommunityNoticesResp> listBeans = FastJsonTools.createJsonToListBean(FastJsonTools.getObjJsonFromBaseResponse(result), CommunityNoticesResp.class);
                            mvpView.successAction(flag, listBeans);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mvpView.failAction(flag, ExceptionHandler.handlerException(e));
                        }
                    }

                    @Override
                    public void onFailure(ResponeThrowable responeThrowable) {
                        // The log begins with the numeric code, and the throwable is forwarded
                        // unchanged under that code.
                        Logger.e(flag+" HTTP_COMMUNITY_NOTICES "+"查询物业动态风采公告信息 请求失败 code:"+responeThrowable.getCode()+"\nmessage:"+responeThrowable.getMessage());
                        mvpView.failAction(flag, responeThrowable);
                    }
                });

    }
    /**
     * 获取flag值
     */
    private int getNoticesFlag(String mediaType) {
        // Matching uses String.equals on mediaType, so a null mediaType throws a
        // NullPointerException before any request is built. For example, OFFICE_STYLE gives 62 and
        // any unmatched string gives 59.
        if (mediaType.equals(COM_NOTICE)) {
            return HTTP_COM_NOTICE;
        } else if (mediaType.equals(HOUSE_NOTICE)) {
            return HTTP_HOUSE_NOTICE;
        } else if (mediaType.equals(OFFICE_STYLE)) {
            return HTTP_OFFICE_STYLE;
        } else if (mediaType.equals(LIFE_SERVICE)) {
            return HTTP_LIFE_SERVIC;
        }
        return HTTP_COMMUNITY_NOTICES;
    }


    /**
     *  获取对讲事件 查询是否有呼叫
     */
    public void getCallEvent(Context activity) {
        //用户id为空直接返回
        if(StringUtils.isEmpty(UserConfig.getUserId(activity))){
            // With no stored user id the method returns without calling the view, so neither
            // successAction nor failAction follows.
            return;
        }
        // This anonymous RequestBase supplies the body that Gson serializes. Its getUrl builds on
        // httpClient.HttpUrl, while the address actually posted to is built separately below from
        // net.HttpUrl with the same "/" plus user id suffix.
        RequestBase request = new RequestBase() {
            @Override
            public String getUrl() {
                return httpClient.HttpUrl.http_get_call_event + "/" + UserConfig.getUserId(activity);
            }

            @Override
            public String getLogTag() {
                return "查询呼叫事件";
            }
        };
        //加入公共参数
        ParamsUtil.commonParams(activity, request);

        // The user id is read again for the URL, so it is the stored value at the moment the
        // request is built.
        RxRestClient.builder()
                .raw(new Gson().toJson(request))
                .url(HttpUrl.http_get_call_event + "/" + UserConfig.getUserId(activity))
                .build()
                .post()
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Logger.e(" HTTP_GET_CALL_EVENT " + "查询对讲事件 请求成功：" + result);
                        try {
                            // The whole body is parsed with Gson into CallEventResponse, with no
                            // unwrapping.
                            CallEventResponse callEventResponse = new Gson().fromJson(result, CallEventResponse.class);

                            mvpView.successAction(HTTP_GET_CALL_EVENT, callEventResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mvpView.failAction(HTTP_GET_CALL_EVENT, ExceptionHandler.handlerException(e));
                        }
                    }

                    @Override
                    public void onFailure(ResponeThrowable responeThrowable) {
                        Logger.e("65" + "HTTP_GET_CALL_EVENT " + "查询对讲事件 请求失败 code:" + responeThrowable.getCode() + "\nmessage:" + responeThrowable.getMessage());
                        // Unlike most handlers here, the failure is passed through
                        // ExceptionHandler.handlerException before reaching the view.
                        mvpView.failAction(HTTP_GET_CALL_EVENT, ExceptionHandler.handlerException(responeThrowable));
                    }
                });
    }


    /**
     * 获取对讲事件是否接听
     */
    public void getCallStatus(Context context, final VoipInfo voipInfo) {
        // Reports an incoming call as state "1" with cmd "invite" and asks whether it was
        // answered. An empty event id or person id is sent as an empty string.
        CallStatusRequest request = new CallStatusRequest();
        request.setEventId(StringUtils.isNotEmpty(voipInfo.getEventId())?voipInfo.getEventId():"");
        request.setPersonId(StringUtils.isNotEmpty(voipInfo.getPersonId())?voipInfo.getPersonId():"");
        request.setEventState("1");
        request.setPhone(UserConfig.getUserName(context));
        // The media id is copied from voipInfo as is, without the emptiness check applied to the
        // two fields above.
        request.setUserMediaId(voipInfo.getMediaId());
        request.setCmd("invite");

        //加入公共参数
        ParamsUtil.commonParams(context, request);

        RxRestClient.builder()
                .raw(new Gson().toJson(request))
                .url(HttpUrl.http_get_call_status)
                .build()
                .post()
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Logger.e(" HTTP_GET_CALL_STATUS " + "获取对讲是否被接听 请求成功：" + result);
                        try {
                            // The whole body is parsed with Gson into CallStatusResponse.
                            CallStatusResponse callStatusResponse = new Gson().fromJson(result, CallStatusResponse.class);
                            // The status is paired with the VoipInfo that started this request, so
                            // the view can tell which call the answer belongs to.
                            MyCallStatusResponse myCallStatusResponse = new MyCallStatusResponse();
                            myCallStatusResponse.setCallStatusResponse(callStatusResponse);
                            myCallStatusResponse.setVoipInfo(voipInfo);

                            mvpView.successAction(HTTP_GET_CALL_STATUS, myCallStatusResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mvpView.failAction(HTTP_GET_CALL_STATUS, ExceptionHandler.handlerException(e));
                        }
                    }

                    @Override
                    public void onFailure(ResponeThrowable responeThrowable) {
                        Logger.e("66" + "HTTP_GET_CALL_STATUS " + "获取对讲是否被接听 请求失败 code:" + responeThrowable.getCode() + "\nmessage:" + responeThrowable.getMessage());
                        // As in getCallEvent, the failure is converted through ExceptionHandler
                        // before reaching the view under HTTP_GET_CALL_STATUS.
                        mvpView.failAction(HTTP_GET_CALL_STATUS, ExceptionHandler.handlerException(responeThrowable));
                    }
                });
    }

}
