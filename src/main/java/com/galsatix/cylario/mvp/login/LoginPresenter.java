/*
 * Drives the login screen's network calls: requesting an SMS verification code, fetching a graphic
 * code, and logging in by credentials or by a one-key token. Each call builds a request bean, adds
 * common parameters, and posts it as JSON while showing a loading dialog. It then reports to the
 * attached view through successAction or failAction, tagged with one of the HTTP_ constants. Both
 * login entry points clear the CID-bound flag and share loginRequest. On success, loginRequest
 * stores the user in UserConfig, the application and the LitePal database, sets the JPush alias
 * and rebinds the push CID before notifying the view.
 */
package com.galsatix.cylario.mvp.login;

import android.app.Activity;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.cylario.http.Param.LoginRequest;
import com.galsatix.cylario.http.manage.UserManageHttp;
import com.galsatix.cylario.http.requestBean.VerifyingCodeRequest;
import com.galsatix.cylario.http.response.GraphicIdentifyingCodeResp;
import com.galsatix.cylario.http.response.LoginResp;
import com.galsatix.cylario.utils.ApplicationConfig;
import com.galsatix.cylario.utils.DeviceIdUtil;
import com.galsatix.jslifemodule.entity.User;
import com.galsatix.jspushlibrary.getuipush.pushLogic.BindCIDRequest;
import com.galsatix.jsvoip.utils.IntercomSocketManager;
import com.orhanobut.logger.Logger;

import config.AppConfig;
import config.CommonConfig;
import config.UserConfig;

import java.util.List;

import net.HttpUrl;
import net.ParamsUtil;
import net.dramevik.BaseResponse;
import net.melsatia.ILogicCallBack;
import net.exception.ExceptionHandler;
import net.exception.ResponeThrowable;
import net.torvirio.rx.BaseObserver;
import net.torvirio.rx.RxRestClient;
import net.util.FastJsonTools;

import org.litepal.LitePal;

import presenter.BasePresenter;
import presenter.JSBaseView;

import util.L;
import util.PermissionUtil;
import util.StringUtils;
import util.SystemUtils;

import widget.LoadingProgressDialog;

public class LoginPresenter extends BasePresenter<JSBaseView> {

    /**
     * Request tags passed to the view's callbacks so one view can tell which call answered; the
     * code here sends 10, 11 and 12.
     */
    public static final int HTTP_QUERY_VERIFY_CODE = 10;
    public static final int HTTP_QUERY_GRAPHIC_IDENTIFYING_CODE = 11;
    public static final int HTTP_LOGIN = 12;
    public static final int HTTP_FORGET_PWD = 13;
    public static final int HTTP_MODIFY_PWD = 14;
    public static final int HTTP_LOGOUT = 15;
    public static final int HTTP_GET_USER_CONFIG = 16;
    public static final int HTTP_AUTH_CODE = 17;

    /**
     * The view is attached at construction, so mvpView is set before any request can start.
     */
    public LoginPresenter(JSBaseView mvpView) {
        attachView(mvpView);
    }

    public void queryVerifyingCode(Activity context, String type, String phoneNumber, String uuid,String hasGraphicIdentifyingCode,String validateCode) {
        VerifyingCodeRequest requestBean = new VerifyingCodeRequest();
        requestBean.setType(type);
        requestBean.setPhoneNumber(phoneNumber);
        requestBean.setUuid(uuid);
        // An empty flag is sent as "0" rather than left blank.
        if (StringUtils.isEmpty(hasGraphicIdentifyingCode)) {
            requestBean.setHasGraphicIdentifyingCode("0");
        } else {
            requestBean.setHasGraphicIdentifyingCode(hasGraphicIdentifyingCode);
        }
        requestBean.setCode(validateCode);
        // Common parameters are added after the bean's own fields and before serialization, so
        // they end up in the JSON body.
        ParamsUtil.commonParams(context, requestBean);
        RxRestClient.builder()
                .raw(new Gson().toJson(requestBean))
                .url(HttpUrl.get_verifying_code)
                .loader(context, new LoadingProgressDialog(context))
                .build()
                .post()
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String data) {
                        Logger.e("HTTP_QUERY_VERIFY_CODE 请求成功：" + data);
                        try {
                            // Parses the whole envelope as BaseResponse, whereas the graphic-code
                            // and login calls unwrap the inner data object first; any parse
                            // exception becomes a failure through ExceptionHandler.
                            BaseResponse resultResponse = FastJsonTools.createJsonBean(data, BaseResponse.class);
                            mvpView.successAction(HTTP_QUERY_VERIFY_CODE, resultResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mvpView.failAction(HTTP_QUERY_VERIFY_CODE, ExceptionHandler.handlerException(e));
                        }
                    }

                    @Override
                    public void onFailure(ResponeThrowable e) {
                        Logger.e("HTTP_QUERY_VERIFY_CODE 请求失败 code:" + e.getCode() + "\n" + "message:" + e.getMessage());
                        String msg;
                        // Server codes are mapped to user-facing text: 3137 the 24-hour cap, 3138
                        // too frequent, 3169 a wrong graphic code; every other code gets the
                        // generic retry text. The raw message is logged above and then overwritten
                        // on the same throwable handed to the view.
                        switch (e.getCode()) {
                            case "3137"://获取验证码已达24小时内上限
                                msg = "获取次数已达24小时内上限，请稍后再试";
                                break;
                            case "3138"://获取验证码过于频繁
                                msg = "获取验证码过于频繁，请稍后再试";
                                break;
                            case "3169"://图形验证码错误
                                msg = "图形验证码错误";
                                break;
                            default:
                                msg = "服务出小差了，请稍后再试";
                                break;
                        }
                        e.message = msg;
                        mvpView.failAction(HTTP_QUERY_VERIFY_CODE, e);
                    }
                });
    }

    public void queryGraphicIdentifyingCode(Activity context) {
        // No fields are set on this bean, so the body holds only what commonParams adds.
        VerifyingCodeRequest requestBean = new VerifyingCodeRequest();
        ParamsUtil.commonParams(context, requestBean);
        RxRestClient.builder()
                .raw(new Gson().toJson(requestBean))
                .url(HttpUrl.get_graphic_identifying_code)
                .loader(context, new LoadingProgressDialog(context))
                .build()
                .post()
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String data) {
                        Logger.e("HTTP_QUERY_GRAPHIC_IDENTIFYING_CODE 请求成功：" + data);
                        try {
                            // The data object inside the envelope is extracted before it is mapped
                            // onto GraphicIdentifyingCodeResp.
                            GraphicIdentifyingCodeResp response = FastJsonTools.createJsonBean(FastJsonTools.getObjJsonFromBaseResponse(data), GraphicIdentifyingCodeResp.class);
                            mvpView.successAction(HTTP_QUERY_GRAPHIC_IDENTIFYING_CODE, response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mvpView.failAction(HTTP_QUERY_GRAPHIC_IDENTIFYING_CODE, ExceptionHandler.handlerException(e));
                        }
                    }

                    @Override
                    public void onFailure(ResponeThrowable e) {
                        Logger.e("HTTP_QUERY_GRAPHIC_IDENTIFYING_CODE 请求失败 code:" + e.getCode() + "\n" + "message:" + e.getMessage());
                        mvpView.failAction(HTTP_QUERY_GRAPHIC_IDENTIFYING_CODE, e);
                    }
                });
    }

    /**
     * 一键登录
     */
    public void userOneKeyLogin(Activity context, GlobalApplication application, String loginToken) {
        // Clears the bound-CID flag; bindCid sets it back to true only after this login's CID
        // binding succeeds.
        UserConfig.saveBindCidStatus(application, false);
        // One-key login sends an empty user code, password and verification code with a fixed
        // loginType and carries the token instead; the success handler then names the user by the
        // returned telephone.
        LoginRequest requestBean = createLoginParams(application, "", "", "4", "");
        requestBean.loginToken = loginToken;
        loginRequest(context, application, requestBean);
    }

    /**
     * 用户登录
     */
    public void userLoginAction(Activity context, GlobalApplication application, String userCode, String password, String loginType, String vertificationCode) {
        UserConfig.saveBindCidStatus(application, false);
        LoginRequest requestBean = createLoginParams(application, userCode, password, loginType, vertificationCode);
        loginRequest(context, application, requestBean);
    }

    /**
     * 登录
     */
    private void loginRequest(Activity context, GlobalApplication application, LoginRequest requestBean) {
        // The device ID falls back in order: the IMEI when phone-state permission is granted, then
        // DeviceIdUtil, then a generated UUID when both are empty. The result is stored in
        // CommonConfig before the request is built.
        String deviceId = "";
        if (PermissionUtil.checkPhoneStatePermission(context)) {
            //获取手机设备信息
            deviceId = SystemUtils.getPhoneInfo(context).getMobileImei();
        }
        if (StringUtils.isEmpty(deviceId)) {
            deviceId = DeviceIdUtil.getDeviceId(context);
        }
        CommonConfig.setAppDeviceId(context, StringUtils.isEmpty(deviceId) ? SystemUtils.getUuid() : deviceId);
        Log.e("http", "loginRequest deviceId=" + CommonConfig.getAppDeviceId(context));
        ParamsUtil.commonParams(context, requestBean);
        RxRestClient.builder()
                .raw(new Gson().toJson(requestBean))
                .url(HttpUrl.login_url)
                .loader(context, new LoadingProgressDialog(context))
                .build()
                .post()
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String data) {
                        Logger.e("HTTP_LOGIN 请求成功：" + data);
                        try {
                            // Parsing comes first, so a malformed body fails before any local
                            // state is written; an exception in a later step leaves the earlier
                            // saves in place and still reports failure.
                            LoginResp loginResp = FastJsonTools.createJsonBean(FastJsonTools.getObjJsonFromBaseResponse(data), LoginResp.class);//解析登录返回信息
                            IntercomSocketManager.getInstance().setUserId(loginResp.getUserId());
                            // Login status and nickname are saved straight from the response,
                            // before the User record is built.
                            UserConfig.saveUserLoginStatus(application, true);
                            UserConfig.saveUserNickName(application, loginResp.getNickName());
                            UserManageHttp httpManager = new UserManageHttp();
                            httpManager.receiveUserLogin(loginResp);
                            // UserManageHttp turns the login response into the User. Its name is
                            // the typed user code, or the returned telephone when that code is
                            // empty, as in one-key login.
                            User user = httpManager.getUser();
                            //一键登录时userCode为空
                            user.setUserName(StringUtils.isEmpty(requestBean.userCode) ? loginResp.getTelephone() : requestBean.userCode);
                            user.setUserPassword("");//密码不存本地
                            application.setUser(user);
                            // The application keeps the user and its ID in memory, while
                            // saveUserInfo stores the same user through UserConfig.
                            application.setUserId(user.getUserId());
                            //保存用户信息
                            UserConfig.saveUserInfo(application, user);
                            /**
                             * **********存储到数据库中
                             */
                            //需要先查询是否存在用户
                            List<User> listUser = LitePal.where("userId = ?", user.getUserId()).find(User.class);
                            // Looking up by userId first keeps one row per user: an existing row
                            // is updated in place, otherwise a new one is saved.
                            if (listUser.size() > 0){
                                user.updateAll("userId = ?",user.getUserId());
                            } else {
                                L.d("cxd", "缓存用户信息到数据库 userId = " + user.getUserId());
                                user.save();
                            }
                            //绑定极光推送
                            String alias = "jsh" + UserConfig.getUserId(context);
                            // The JPush alias is "jsh" followed by the user ID read back from
                            // UserConfig after saveUserInfo has run.
                            JPushInterface.setAlias(application, 0, alias);
                            L.e("http", "绑定 极光 alias 成功  alias = " + alias);
                            //绑定推送CID
                            bindCid(context);
                            ((ILoginView) mvpView).loginSuccessAction(HTTP_LOGIN, loginResp);
                            mvpView.successAction(HTTP_LOGIN, loginResp);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mvpView.failAction(HTTP_LOGIN, ExceptionHandler.handlerException(e));
                        }
                    }

                    @Override
                    public void onFailure(ResponeThrowable e) {
                        Logger.e("HTTP_LOGIN 请求失败 code:" + e.getCode() + "\n" + "message:" + e.getMessage());
                        // Login errors reach the view with their original code and message, unlike
                        // the verification-code call, which rewrites them.
                        mvpView.failAction(HTTP_LOGIN, e);
                    }
                });
    }

    /**
     * 封装登录参数
     */
    private LoginRequest createLoginParams(GlobalApplication context, String userCode, String password, String loginType, String vertificationCode) {
        // Builds the shared login body: user type APP, OS ANDROID, the app's version name, empty
        // coordinates and the configured resource; an empty loginType becomes "0".
        LoginRequest loginParams = new LoginRequest();
        loginParams.userCode = userCode;
        loginParams.password = password;
        loginParams.userType = "APP";
        loginParams.osType = "ANDROID";
        loginParams.appVersion = AppConfig.getInstance().getVersionName();
        loginParams.lng = "";
        loginParams.lat = "";
        loginParams.opfResource = ApplicationConfig.getResource(context);
        if (StringUtils.isEmpty(loginType)) {
            loginParams.loginType = "0";
        } else {
            loginParams.loginType = loginType;
        }
        loginParams.vertificationCode = vertificationCode;
        return loginParams;
    }

    /**
     * 绑定cid
     */
    private void bindCid(Activity context) {
        // The JPush registration ID is stored as the CID only when no CID is cached; an existing
        // value is kept and reused.
        if (StringUtils.isEmpty(CommonConfig.getClientCID(context))) {
            CommonConfig.saveClientCID(context, JPushInterface.getRegistrationID(context));
        }
        // Binding reports back through callbacks; the bound flag becomes true only in finishEnd,
        // so a failed bind leaves it false as cleared when login began.
        BindCIDRequest.bindCid(context, CommonConfig.getClientCID(context), new ILogicCallBack<String>() {
            @Override
            public void finishEnd(String result) {
                UserConfig.saveBindCidStatus(context, true);
                L.e("http", "clientid 绑定 极光 CID 成功  clientid = " + CommonConfig.getClientCID(context));
            }

            @Override
            public void errorEnd(ResponeThrowable responeThrowable) {
                L.e("http", "clientid 绑定 极光 CID 失败  clientid = " + CommonConfig.getClientCID(context));
            }
        });
    }
}
