/*
 * Runs the home screen's server queries and reports each result to the attached HomeMainView
 * through successAction or failAction, tagged with one of the HTTP_ request codes. Each query
 * builds a request object and fills it from UserConfig. ParamsUtil.commonParams then adds the
 * shared fields, and the request is serialised with Gson and posted as a raw JSON body through
 * RxRestClient. Only the two area queries attach a LoadingProgressDialog loader. Responses are
 * parsed inside onSuccess, where any exception from parsing or from the handling that follows is
 * converted through ExceptionHandler and reported as a failAction with the same request code. The
 * presenter also keeps one reusable loading dialog and one lazily built name-input helper.
 */
package com.galsatix.cylario.home.main;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.galsatix.cylario.home.UserAreaDataConfigManager;
import com.galsatix.cylario.http.requestBean.UserAreaRequest;
import com.galsatix.cylario.http.responseBean.UserAreaResponse;
import com.galsatix.cylario.httpLogic.InputNameActions;
import com.galsatix.cylario.listener.LoadingCallBack;
import com.galsatix.cylario.mvp.home.QueryArrearsRequest;
import com.galsatix.cylario.mvp.home.QueryArrearsResponse;
import com.galsatix.jsvoip.mvp.jvideo.request.ListBannerRequest;
import com.galsatix.jsvoip.mvp.jvideo.request.ListUserCustomFuncRequest;
import com.galsatix.jsvoip.mvp.jvideo.request.QueryIsOwingCallRequest;
import com.galsatix.jsvoip.mvp.jvideo.response.ListBannerResponse;
import com.galsatix.jsvoip.mvp.jvideo.response.ListUserCustomFuncResponse;
import com.galsatix.jsvoip.mvp.jvideo.response.QueryIsOwingCallEntity;
import com.galsatix.jsvoip.mvp.jvideo.response.QueryIsOwingCallResponse;
import com.cylario.opendoor.data.AreaEquipQueryResponse;
import com.orhanobut.logger.Logger;

import config.UserConfig;

import net.HttpUrl;
import net.ParamsUtil;
import net.exception.ExceptionHandler;
import net.exception.ResponeThrowable;
import net.torvirio.rx.BaseObserver;
import net.torvirio.rx.RxRestClient;
import net.util.FastJsonTools;

import presenter.JSBasePresenter;

import widget.LoadingProgressDialog;

public class HomeMainPresenter extends JSBasePresenter<HomeMainView> {
    /**
     * Request codes handed back with every result, so the view's single successAction/failAction
     * pair can tell the six queries apart.
     */
    public static final int HTTP_GET_USER_AREA = 208;
    public static final int HTTP_GET_USER_AREA_EQUIP = 212;
    public static final int HTTP_Query_Is_Owing_Call = 209;//查询是否在催缴中
    public static final int HTTP_List_User_Custom = 210;//查询自定义导航功能列表
    public static final int HTTP_HOMEPAGE_BANNER = 211;//查询首页banner列表
    public static final int HTTP_Query_Is_Query_Arrears = 213;//查询业主是否欠费
    /**
     * Created on the first showDefaultLoadingDialog call and reused afterwards; separate from the
     * per-request dialogs passed to loader.
     */
    private LoadingProgressDialog mLoadingDialog;
    /**
     * Built on the first showInputNameDialog call and kept for later calls.
     */
    private InputNameActions inputNameActions;


    public HomeMainPresenter(HomeMainView view) {
        // Attaches the view so the callbacks below can reach it as mvpView.
        attachView(view);
    }


    /**
     * 功能描述:根据用户定位查询小区
     */
    public void queryCommunityAction(Activity activity) {
        UserAreaRequest request = new UserAreaRequest();
        ParamsUtil.commonParams(activity, request);
        // The stored latitude and longitude are sent alongside the common parameters, so the
        // server can match the user's position to a community.
        request.setCurrentLocationLatitude(UserConfig.getLocationLatitude(activity));
        request.setCurrentLocationLongitude(UserConfig.getLocationLongitude(activity));
        String jsonString = new Gson().toJson(request);
        RxRestClient.builder()
                .raw(jsonString)
                .url(HttpUrl.user_area_url)
                .loader(activity, new LoadingProgressDialog(activity))
                .build()
                .post()
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Logger.e("HTTP_GET_USER_AREA 请求成功：" + result);
                        try {
                            // The parsed response goes to UserAreaDataConfigManager before the
                            // view's successAction, so whatever that handler stores is already in
                            // place when the view reacts.
                            UserAreaResponse response = FastJsonTools.createJsonBean(result, UserAreaResponse.class);
                            UserAreaDataConfigManager.handleUserAreaResponse(activity, response);
                            mvpView.successAction(HTTP_GET_USER_AREA, response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse or handling errors are reported under the same request code as
                            // a network failure, so the view needs only one failure branch.
                            mvpView.failAction(HTTP_GET_USER_AREA, ExceptionHandler.handlerException(e));
                        }
                    }

                    @Override
                    public void onFailure(ResponeThrowable e) {
                        Logger.e("HTTP_GET_USER_AREA 请求失败 code:" + e.getCode() + "\nmessage:" + e.getMessage());
                        // Network failures are passed on unchanged here, whereas the billing, menu
                        // and banner queries wrap them through ExceptionHandler first.
                        mvpView.failAction(HTTP_GET_USER_AREA, e);
                    }
                });
    }


    //    更新区域和开门权限
    public void queryUserAreaAndEquip(Activity activity, String listFlag) {
        com.galsatix.cylario.http.requestBean.UserAreaRequest request = new UserAreaRequest();
        // The caller's flag goes into the refresh field; unlike queryCommunityAction, no location
        // is sent.
        request.setRefreshFlag(listFlag);
        ParamsUtil.commonParams(activity, request);
        String jsonString = new Gson().toJson(request);
        RxRestClient.builder()
                .raw(jsonString)
                .url(HttpUrl.user_area_equip_url)
                .loader(activity, new LoadingProgressDialog(activity))
                .build()
                .post()
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Logger.e("HTTP_GET_USER_AREA_EQUIP 请求成功：" + result);
                        try {
                            // Parsed into AreaEquipQueryResponse and handed to the view without
                            // further processing.
                            AreaEquipQueryResponse response = FastJsonTools.createJsonBean(result, AreaEquipQueryResponse.class);
                            mvpView.successAction(HTTP_GET_USER_AREA_EQUIP, response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mvpView.failAction(HTTP_GET_USER_AREA_EQUIP, ExceptionHandler.handlerException(e));
                        }
                    }

                    @Override
                    public void onFailure(ResponeThrowable e) {
                        Logger.e("HTTP_GET_USER_AREA_EQUIP 请求失败 code:" + e.getCode() + "\nmessage:" + e.getMessage());
                        mvpView.failAction(HTTP_GET_USER_AREA_EQUIP, e);
                    }
                });
    }

    /**
     * 功能描述:显示输入姓名对话框
     */
    private void showInputNameDialog(final Activity activity) {
        // Once the helper exists, later calls reuse it. Otherwise a new helper is built whose
        // loading callbacks map onto this presenter's shared dialog methods.
        if (inputNameActions != null) {
            inputNameActions.showInputNameDialog();
        } else {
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

    protected void showDefaultLoadingDialog(final Activity activity) {
        // The single dialog instance is shown again if it already exists; otherwise one is created
        // for this activity and kept.
        if (null != mLoadingDialog) {
            mLoadingDialog.show();
        } else {
            mLoadingDialog = new LoadingProgressDialog(activity);
            mLoadingDialog.show();
        }
    }


    protected void dismissLoadingDialog() {

        // Dismisses only a dialog that exists and is visible, so calling this without a prior show
        // does nothing.
        if (mLoadingDialog != null && mLoadingDialog.isShowing())
            mLoadingDialog.dismiss();

    }


    //查询是否在催缴中
    public void getQueryIsOwingCall(Context context) {
        QueryIsOwingCallRequest queryIsOwingCallRequest = new QueryIsOwingCallRequest();
        // The stored user name is sent as the mobile number, together with the selected
        // community's subsystem code.
        queryIsOwingCallRequest.setMobile(UserConfig.getUserName(context));
        queryIsOwingCallRequest.setSubsystemCode(UserConfig.getSelectCommunitySubsystemCode(context));
        ParamsUtil.commonParams(context, queryIsOwingCallRequest);
        String jsonString = new Gson().toJson(queryIsOwingCallRequest);
        RxRestClient.builder()
                .raw(jsonString)
                .url(HttpUrl.http_query_is_owing_call)
                .build()
                .post()
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Logger.e(" HTTP_Query_Is_Owing_Call 查询是否在催缴中 请求成功：" + result);
                        try {
                            QueryIsOwingCallResponse queryIsOwingCallResponse = new Gson().fromJson(result, QueryIsOwingCallResponse.class);
                            // The response's own success flag decides the branch. On success, the
                            // current time in milliseconds and the user id are stamped onto the
                            // entity before the view gets it. Otherwise the server's response code
                            // and message are copied into a ResponeThrowable, so the view sees a
                            // server refusal through failAction just like a network error.
                            if (queryIsOwingCallResponse.isSuccess()) {
                                QueryIsOwingCallEntity ownercalldata = queryIsOwingCallResponse.getRespData();
                                ownercalldata.setTime(System.currentTimeMillis());
                                ownercalldata.setUserId(UserConfig.getUserId(context));
                                mvpView.successAction(HTTP_Query_Is_Owing_Call, ownercalldata);
                            } else {

                                ResponeThrowable responeThrowable = new ResponeThrowable(new Throwable(), queryIsOwingCallResponse.getRespCode());
                                responeThrowable.message = queryIsOwingCallResponse.getMessage();
                                mvpView.failAction(HTTP_Query_Is_Owing_Call, responeThrowable);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            mvpView.failAction(HTTP_Query_Is_Owing_Call, ExceptionHandler.handlerException(e));
                        }
                    }

                    @Override
                    public void onFailure(ResponeThrowable e) {
                        Logger.e("209HTTP_Query_Is_Owing_Call 查询是否在催缴中 请求失败 code:" + e.getCode() + "\nmessage:" + e.getMessage());
                        // The failure is passed through ExceptionHandler again before it reaches
                        // the view.
                        mvpView.failAction(HTTP_Query_Is_Owing_Call, ExceptionHandler.handlerException(e));
                    }
                });
    }


    //查询是否欠费
    public void queryArrears(Context context) {
        QueryArrearsRequest queryArrearsRequest = new QueryArrearsRequest();
        // The query is keyed by the selected person id from UserConfig.
        queryArrearsRequest.setPersonId(UserConfig.getSelectPersonId(context));
        ParamsUtil.commonParams(context, queryArrearsRequest);
        String jsonString = new Gson().toJson(queryArrearsRequest);
        RxRestClient.builder()
                .raw(jsonString)
                .url(HttpUrl.http_query_is_query_arrears)
                .build()
                .post()
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Logger.e(" HTTP_Query_Is_Owing_Call 查询是否在催缴中 请求成功：" + result);
                        try {
                            QueryArrearsResponse queryIsOwingCallResponse = new Gson().fromJson(result, QueryArrearsResponse.class);
                            // On success the whole response object goes to the view, not only its
                            // data part as in getQueryIsOwingCall.
                            if (queryIsOwingCallResponse.isSuccess()) {
                                mvpView.successAction(HTTP_Query_Is_Query_Arrears, queryIsOwingCallResponse);
                            } else {
                                // A server refusal becomes a ResponeThrowable carrying the
                                // response code and message.
                                ResponeThrowable responeThrowable = new ResponeThrowable(new Throwable(), queryIsOwingCallResponse.getRespCode());
                                responeThrowable.message = queryIsOwingCallResponse.getMessage();
                                mvpView.failAction(HTTP_Query_Is_Query_Arrears, responeThrowable);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            mvpView.failAction(HTTP_Query_Is_Query_Arrears, ExceptionHandler.handlerException(e));
                        }
                    }

                    @Override
                    public void onFailure(ResponeThrowable e) {
                        Logger.e("213HTTP_Query_Is_Owing_Call 查询是否在催缴中 请求失败 code:" + e.getCode() + "\nmessage:" + e.getMessage());
                        mvpView.failAction(HTTP_Query_Is_Query_Arrears, ExceptionHandler.handlerException(e));
                    }
                });

    }

    /**
     * 功能描述:获取自定义首页导航菜单列表
     */
    public void getListUserCustomFunc(Context context) {
        ListUserCustomFuncRequest listUserCustomFuncRequest = new ListUserCustomFuncRequest();
        // Scoped to the currently selected community id.
        listUserCustomFuncRequest.setAreaId(UserConfig.getSelectCommunityId(context));
        ParamsUtil.commonParams(context, listUserCustomFuncRequest);
        String jsonString = new Gson().toJson(listUserCustomFuncRequest);
        RxRestClient.builder()
                .raw(jsonString)
                .url(HttpUrl.http_list_user_custom_func)
                .build()
                .post()
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Logger.e(" HTTP_List_User_Custom 查询自定义导航功能列表 请求成功：" + result);
                        try {
                            // Handed over whole; no success flag is checked here, so the view must
                            // inspect the response itself.
                            ListUserCustomFuncResponse listUserCustomFuncResponse = FastJsonTools.createJsonBean(result, ListUserCustomFuncResponse.class);
                            mvpView.successAction(HTTP_List_User_Custom, listUserCustomFuncResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mvpView.failAction(HTTP_List_User_Custom, ExceptionHandler.handlerException(e));
                        }
                    }

                    @Override
                    public void onFailure(ResponeThrowable e) {
                        Logger.e("210HTTP_List_User_Custom 查询自定义导航功能列表 请求失败 code:" + e.getCode() + "\nmessage:" + e.getMessage());
                        mvpView.failAction(HTTP_List_User_Custom, ExceptionHandler.handlerException(e));
                    }
                });
    }

    /**
     * 功能描述:获取首页banner列表
     */
    public void getHomepageBanner(Context context) {
        ListBannerRequest listBannerRequest = new ListBannerRequest();
        // Also scoped to the selected community id, like the custom menu query.
        listBannerRequest.setAreaId(UserConfig.getSelectCommunityId(context));
        ParamsUtil.commonParams(context, listBannerRequest);
        String jsonString = new Gson().toJson(listBannerRequest);
        RxRestClient.builder()
                .raw(jsonString)
                .url(HttpUrl.http_homepage_banner)
                .build()
                .post()
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Logger.e(" HTTP_HOMEPAGE_BANNER 查询首页banner列表 请求成功：" + result);
                        try {
                            // Parsed with FastJsonTools and passed on without a success check,
                            // like the custom menu response.
                            ListBannerResponse listBannerResponse = FastJsonTools.createJsonBean(result, ListBannerResponse.class);
                            mvpView.successAction(HTTP_HOMEPAGE_BANNER, listBannerResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mvpView.failAction(HTTP_HOMEPAGE_BANNER, ExceptionHandler.handlerException(e));
                        }
                    }

                    @Override
                    public void onFailure(ResponeThrowable e) {
                        Logger.e("211HTTP_HOMEPAGE_BANNER 查询首页banner列表 请求失败 code:" + e.getCode() + "\nmessage:" + e.getMessage());
                        mvpView.failAction(HTTP_HOMEPAGE_BANNER, ExceptionHandler.handlerException(e));
                    }
                });
    }
}
