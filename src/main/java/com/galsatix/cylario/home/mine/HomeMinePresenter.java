/*
 * Sends the requests for the personal page: order counts grouped by status, one order history
 * record, logout, and the user's profile settings. Each result goes back to the attached
 * HomeMineView. Every method builds a request bean, lets ParamsUtil.commonParams add the shared
 * parameters, and posts it as Gson JSON through RxRestClient. It answers through successAction or
 * failAction, tagged with one of the HTTP_* codes, so a single view can tell the calls apart.
 * Parsing errors inside onSuccess go through ExceptionHandler and reach the view as failures, just
 * like network errors.
 */
package com.galsatix.cylario.home.mine;

import android.app.Activity;
import android.os.Build;

import com.google.gson.Gson;
import com.galsatix.cylario.http.requestBean.ListOrderHistoryRecordRequest;
import com.galsatix.cylario.http.requestBean.OrderStatusGroupListByPersonRequest;
import com.galsatix.cylario.http.requestBean.UserInfoRequest;
import com.galsatix.cylario.http.requestBean.UserLogOutRequest;
import com.galsatix.cylario.http.response.ListOrderHistoryRecordResp;
import com.galsatix.cylario.http.response.OrderStatusGroupListByPersonResp;
import com.galsatix.cylario.http.responseBean.UserInfoResponse;
import com.galsatix.cylario.http.responseBean.UserLogOutResponse;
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

public class HomeMinePresenter extends JSBasePresenter<HomeMineView> {
    //平台 2.统计不同状态工单列表个数 code
    public static final int HTTP_ORDER_STATUS_GROUP_LIST = 14;
    //平台 1.工单历史记录 code
    public static final int HTTP_ORDER_LIST_ORDER = 15;
    //退出登录 code
    public static final int HTTP_LOGOUT = 16;
    //获取用户个人配置信息 code
    public static final int HTTP_GET_USER_INFO = 17;

    public HomeMinePresenter(HomeMineView mvpView) {
        // The view is attached here, so callbacks can use mvpView without a separate attach step.
        super();
        this.attachView(mvpView);
    }

    /**
     * The counts are asked for the community currently selected in UserConfig and the current
     * user, with Build.BRAND sent as the brand.
     */
    public void orderStatusGroupListByPerson(Activity activity) {
        OrderStatusGroupListByPersonRequest ospr = new OrderStatusGroupListByPersonRequest();
        ospr.setBrand(Build.BRAND);
        ospr.setAreaId(UserConfig.getSelectCommunityId(activity));
        ospr.setSubsystemCode(UserConfig.getSelectCommunitySubsystemCode(activity));
        ospr.setUserId(UserConfig.getUserId(activity));
        ParamsUtil.commonParams(activity, ospr);
        // The body is the Gson JSON of the bean after commonParams has filled it, so commonParams
        // must run before serialising, as it does here.
        RxRestClient.builder()
                .raw(new Gson().toJson(ospr))
                .url(HttpUrl.order_status_group_list_by_person)
                .build()
                .post()
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String response) {
                        Logger.d("HTTP_ORDER_STATUS_GROUP_LIST 查询工单状态分组个数 请求成功：" + response);
                        try {
                            // The raw response first passes through
                            // FastJsonTools.getObjJsonFromBaseResponse and is then mapped to the
                            // typed response. A throw in either step becomes failAction with the
                            // same code.
                            String json = FastJsonTools.getObjJsonFromBaseResponse(response);
                            OrderStatusGroupListByPersonResp resp = FastJsonTools.createJsonBean(json, OrderStatusGroupListByPersonResp.class);
                            // The typed response goes to the view as an Object, so the view must
                            // cast it by this code.
                            HomeMinePresenter.this.mvpView.successAction(HTTP_ORDER_STATUS_GROUP_LIST, resp);
                        } catch (Exception e) {
                            e.printStackTrace();
                            HomeMinePresenter.this.mvpView.failAction(HTTP_ORDER_STATUS_GROUP_LIST, ExceptionHandler.handlerException(e));
                        }
                    }

                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        // Network and server errors already arrive as a ResponeThrowable and are
                        // forwarded unchanged after logging.
                        Logger.e("HTTP_ORDER_STATUS_GROUP_LIST 查询工单状态分组个数 请求失败 code:" + throwable.getCode() + "\nmessage:" + throwable.getMessage());
                        HomeMinePresenter.this.mvpView.failAction(HTTP_ORDER_STATUS_GROUP_LIST, throwable);
                    }
                });
    }

    /**
     * Requests page "1" with page size "1" for the given node status code, so the view is sent a
     * single record for that status.
     */
    public void orderListOrderHistoryRecord(Activity activity, String nodeStatusCode) {
        ListOrderHistoryRecordRequest lospr = new ListOrderHistoryRecordRequest();
        lospr.setBrand(Build.BRAND);
        lospr.setAreaId(UserConfig.getSelectCommunityId(activity));
        lospr.setSubsystemCode(UserConfig.getSelectCommunitySubsystemCode(activity));
        lospr.setUserId(UserConfig.getUserId(activity));
        lospr.setNodeStatusCode(nodeStatusCode);
        lospr.setPageSize("1");
        lospr.setPageIndex("1");
        ParamsUtil.commonParams(activity, lospr);
        RxRestClient.builder()
                .raw(new Gson().toJson(lospr))
                .url(HttpUrl.order_list_order)
                .build()
                .post()
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String response) {
                        Logger.d("HTTP_ORDER_LIST_ORDER 工单历史记录 请求成功：" + response);
                        try {
                            String json = FastJsonTools.getObjJsonFromBaseResponse(response);
                            // This uses the same unwrap-then-map path as the status count call and
                            // reports under HTTP_ORDER_LIST_ORDER.
                            ListOrderHistoryRecordResp resp = FastJsonTools.createJsonBean(json, ListOrderHistoryRecordResp.class);
                            HomeMinePresenter.this.mvpView.successAction(HTTP_ORDER_LIST_ORDER, resp);
                        } catch (Exception e) {
                            e.printStackTrace();
                            HomeMinePresenter.this.mvpView.failAction(HTTP_ORDER_LIST_ORDER, ExceptionHandler.handlerException(e));
                        }
                    }

                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        Logger.e("HTTP_ORDER_LIST_ORDER 工单历史记录 请求失败 code:" + throwable.getCode() + "\nmessage:" + throwable.getMessage());
                        HomeMinePresenter.this.mvpView.failAction(HTTP_ORDER_LIST_ORDER, throwable);
                    }
                });
    }

    /**
     * 退出登录操作
     */
    public void loginOut(Activity activity) {
        // The logout bean carries only the common parameters; no user id is set on it here.
        UserLogOutRequest userLogOutRequest = new UserLogOutRequest();
        ParamsUtil.commonParams(activity, userLogOutRequest);

        RxRestClient.builder()
                .raw(new Gson().toJson(userLogOutRequest))
                .url(HttpUrl.user_logout)
                .loader(activity, new LoadingProgressDialog(activity))
                .build()
                .post()
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String response) {
                        Logger.e("HTTP_LOGOUT 退出登录 请求成功：" + response);
                        try {
                            // Parsed with Gson directly, not through FastJsonTools unwrapping. If
                            // isSuccess is false, the view gets failAction. A null result
                            // throws here and ends in failAction.
                            UserLogOutResponse logOutBean = new Gson().fromJson(response, UserLogOutResponse.class);
                            if (logOutBean.isSuccess()) {
                                HomeMinePresenter.this.mvpView.successAction(HTTP_LOGOUT, logOutBean);
                            } else {
                                HomeMinePresenter.this.mvpView.failAction(HTTP_LOGOUT, ExceptionHandler.handlerException(new IllegalStateException("logout unsuccessful")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            HomeMinePresenter.this.mvpView.failAction(HTTP_LOGOUT, ExceptionHandler.handlerException(e));
                        }
                    }

                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        Logger.e("HTTP_LOGOUT 退出登录 code:" + throwable.getCode() + "\nmessage:" + throwable.getMessage());
                        HomeMinePresenter.this.mvpView.failAction(HTTP_LOGOUT, throwable);
                    }
                });
    }

    public void getUserInfoAction(Activity activity) {
        UserInfoRequest mUserInfoRequest = new UserInfoRequest();
        mUserInfoRequest.setUserId(UserConfig.getUserId(activity));
        ParamsUtil.commonParams(activity, mUserInfoRequest);
        RxRestClient.builder()
                .raw(new Gson().toJson(mUserInfoRequest))
                .url(HttpUrl.get_user_info)
                .build()
                .post()
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String response) {
                        Logger.e("HTTP_GET_USER_INFO 获取用户个人配置信息 请求成功：" + response);
                        try {
                            // Unlike the order calls, the whole response is parsed with Gson
                            // directly. On success, the password-empty flag is stored in
                            // UserConfig before the view is called, so the view can read it from
                            // there. A null or unsuccessful response still reaches successAction,
                            // so the view must check it.
                            UserInfoResponse userInfoResponse = new Gson().fromJson(response, UserInfoResponse.class);
                            if (userInfoResponse != null && userInfoResponse.isSuccess()) {
                                UserConfig.saveUserPwdStatus(activity, userInfoResponse.getPasswordIsEmpty());
                            }
                            HomeMinePresenter.this.mvpView.successAction(HTTP_GET_USER_INFO, userInfoResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                            HomeMinePresenter.this.mvpView.failAction(HTTP_GET_USER_INFO, ExceptionHandler.handlerException(e));
                        }
                    }

                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                        Logger.e("HTTP_GET_USER_INFO 获取用户个人配置信息 code:" + throwable.getCode() + "\nmessage:" + throwable.getMessage());
                        HomeMinePresenter.this.mvpView.failAction(HTTP_GET_USER_INFO, throwable);
                    }
                });
    }
}
