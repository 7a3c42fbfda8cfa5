/*
 * Drives the account screens' network calls: sending SMS codes, password login and one-key token
 * login, password reset and change, logout, fetching user info and QR authorization. Each public
 * method builds a request bean, posts it through BaseProtocol and reports back to the attached
 * view, tagged with one of the HTTP_ codes so that one view can tell the replies apart. Calls that
 * take an Activity move to the UI thread and parse the JSON with Gson into a response bean; a
 * parse error is wrapped in a JsHttpException and sent to failAction. Login instead goes through
 * praseLoginResponse, which on resultCode 0 stores the user in preferences, in the application
 * object and in the LitePal database, then sets the push alias and binds the client id. The
 * constructor attaches the view, and login needs that view to be a LoginView because the result is
 * cast to it.
 */
package com.galsatix.cylario.mvp.login;

import android.app.Activity;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.cylario.http.Param.LoginRequest;
import com.galsatix.cylario.http.manage.UserManageHttp;
import com.galsatix.cylario.http.requestBean.AuthCodeRequest;
import com.galsatix.cylario.http.requestBean.ModifyPwdRequest;
import com.galsatix.cylario.http.requestBean.ResetPwdRequest;
import com.galsatix.cylario.http.requestBean.UserInfoRequest;
import com.galsatix.cylario.http.requestBean.UserLogOutRequest;
import com.galsatix.cylario.http.requestBean.VerifyingCodeRequest;
import com.galsatix.cylario.http.responseBean.AuthCodeResponse;
import com.galsatix.cylario.http.responseBean.ModifyPwdResponse;
import com.galsatix.cylario.http.responseBean.ResetPwdResponse;
import com.galsatix.cylario.http.responseBean.UserInfoResponse;
import com.galsatix.cylario.http.responseBean.UserLogOutResponse;
import com.galsatix.cylario.utils.ApplicationConfig;
import com.galsatix.jslifemodule.entity.User;
import com.galsatix.jspushlibrary.getuipush.ResponseBean.UserBindCidResponse;
import com.galsatix.jspushlibrary.getuipush.pushLogic.BindCIDLogic;
import com.galsatix.jsvoip.utils.IntercomSocketManager;

import config.AppConfig;
import config.CommonConfig;
import config.UserConfig;

import httpClient.BaseProtocol;
import httpClient.HttpCallBack;
import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import java.util.List;

import org.json.JSONObject;
import org.litepal.LitePal;

import presenter.BasePresenter;
import presenter.BaseView;

import util.L;
import util.ObjectUtils;
import util.ShowTipUtil;
import util.StringUtils;

public class UserLoginPresenter extends BasePresenter<BaseView> {

    /**
     * Request tags passed as the first argument of successAction and failAction, so the view can
     * switch on which call finished (10 to 16, one per public request method).
     */
    public static final int HTTP_QUERY_VERIFY_CODE = 10;
    public static final int HTTP_LOGIN = 11;
    public static final int HTTP_FORGET_PWD = 12;
    public static final int HTTP_MODIFY_PWD = 13;
    public static final int HTTP_LOGOUT = 14;
    public static final int HTTP_GET_USER_CONFIG = 15;
    public static final int HTTP_AUTH_CODE = 16;

    /**
     * Attaches the view at once, so mvpView is set before any request callback can use it.
     */
    public UserLoginPresenter(BaseView mvpView) {
        attachView(mvpView);
    }

    /**
     * 发送验证码
     */
    public void queryVerifyingCode(final Activity activity, String type, String phoneNumber, String uuid, String hasGraphicIdentifyingCode, String code) {
        VerifyingCodeRequest request = new VerifyingCodeRequest();
        request.setUserId(UserConfig.getUserId(activity));
        request.setType(type);
        request.setPhoneNumber(phoneNumber);
        request.setUuid(uuid);
        // A null or empty flag is sent as "0", so the server always receives a value for whether a
        // graphic code is included.
        if (StringUtils.isEmpty(hasGraphicIdentifyingCode)){
            request.setHasGraphicIdentifyingCode("0");
        }else {
            request.setHasGraphicIdentifyingCode(hasGraphicIdentifyingCode);
        }
        request.setCode(code);
        BaseProtocol.postConnection(activity, request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            Gson gson = new Gson();
                            // Parsed into VerifyingCodeResponse, whose getMessage turns the
                            // server's result code into the text the view shows.
                            VerifyingCodeResponse verifyingCodeResponse = gson.fromJson(object.toString(), VerifyingCodeResponse.class);
                            mvpView.successAction(HTTP_QUERY_VERIFY_CODE, verifyingCodeResponse);

                        }catch (Exception e){
                            e.printStackTrace();
                            mvpView.failAction(HTTP_QUERY_VERIFY_CODE, new JsHttpException(e));
                        }
                    }
                });
            }

            @Override
            public void failAction(final JsHttpException exception) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mvpView.failAction(HTTP_QUERY_VERIFY_CODE, exception);
                    }
                });
            }
        });
    }

    /**
     * 登录实现
     */
    public void userLoginAction (final GlobalApplication context, final String userCode, final String password, String loginType, String vertificationCode){
        // Resets the bind flag before the request, so it stays false until bindCid succeeds for
        // this login, and also stays false if the login or the bind fails.
        UserConfig.saveBindCidStatus(context, false);
        // Posted without a token because no session exists yet; the request fields come from
        // createLoginParams.
        BaseProtocol.postConnectionNoToken(context, createLoginParams(context, userCode, password,loginType, vertificationCode), new HttpCallBack() {
            @Override
            public void SuccessAction(JSONObject object) {
                // Unlike the Activity-based calls, the result is handled directly in the callback
                // and not posted through runOnUiThread.
                praseLoginResponse(context, object, userCode, password);
            }
            @Override
            public void failAction(JsHttpException e) {
                L.d("cxd","exception = "+e +",mvpView = "+mvpView);
                mvpView.failAction(HTTP_LOGIN,e);
            }
        });
    }

    /**
     * 登录 loginType=4  实现
     */
    public void userOneKeyLogin (final GlobalApplication context, final String loginToken){
        UserConfig.saveBindCidStatus(context, false);
        // Login type "4" with empty account and password, and the one-key token added by the
        // six-argument createLoginParams.
        BaseProtocol.postConnectionNoToken(context, createLoginParams(context, "", "","4", "",loginToken), new HttpCallBack() {
            @Override
            public void SuccessAction(JSONObject object) {
                // Empty userCode makes praseLoginResponse take the user name from the telephone
                // field of the reply.
                praseLoginResponse(context, object, "", "");
            }
            @Override
            public void failAction(JsHttpException e) {
                L.d("cxd","exception = "+e +",mvpView = "+mvpView);
                mvpView.failAction(HTTP_LOGIN,e);
            }
        });
    }

    /**
     * Builds the normal login parameters and then only adds loginToken, so both login paths share
     * every other field.
     */
    private LoginRequest createLoginParams(GlobalApplication context, String userCode, String password, String loginType, String vertificationCode, String loginToken){
        LoginRequest loginRequest = createLoginParams(context, userCode, password,loginType, vertificationCode);
        loginRequest.loginToken = loginToken;
        return loginRequest;
    }

    /** 登录参数 */
    private LoginRequest createLoginParams(GlobalApplication context, String userCode, String password, String loginType, String vertificationCode){
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.userCode = userCode;
        loginRequest.password = password;
        loginRequest.userType = "APP";
        loginRequest.osType = "ANDROID";
        loginRequest.appVersion = AppConfig.getInstance().getVersionName();
        loginRequest.lng = "";
        loginRequest.lat = "";
        loginRequest.opfResource = ApplicationConfig.getResource(context);
        // Null or empty loginType falls back to "0"; for example userOneKeyLogin passes "4", which
        // is kept, while a password login with "" is sent as "0".
        if (StringUtils.isEmpty(loginType)){
            loginRequest.loginType = "0";
        }else {
            loginRequest.loginType = loginType;
        }
        loginRequest.vertificationCode = vertificationCode;
        return loginRequest;
    }

    // 解析返回值
    private void praseLoginResponse(final GlobalApplication context, JSONObject object, String userCode, String password){
        try{
            // Only resultCode "0" (any case) stores the session; any other code skips storage but
            // still reaches loginSuccessAction below, so the view must check the code itself.
            if (object.optString("resultCode").equalsIgnoreCase("0")){// 0 登录成功  否则失败
                UserConfig.saveUserLoginStatus(context, true);
                UserConfig.saveUserNickName(context, object.optString("nickName"));
                UserManageHttp manageHttp = new UserManageHttp();
                // UserManageHttp reads the login JSON and builds the User that is stored below.
                manageHttp.receiveUserLogin(object);
                User nUser = manageHttp.getUser();
                // For a login without an account, as in one-key login, the name comes from the
                // top-level telephone field, or else from obj.telephone; if obj is absent here,
                // the exception goes to the catch and is reported as a login failure.
                if (StringUtils.isEmpty(userCode)){// 未传账号时取返回的手机号
                    userCode = object.optString("telephone");
                    JSONObject jsonObject = object.optJSONObject("obj");
                    if (StringUtils.isEmpty(userCode)){
                        userCode = jsonObject.optString("telephone");// 手机号【obj】
                    }
                }
                nUser.setUserName(userCode);
                // The password is blanked before the user is put into the application, preferences
                // and database, so none of these copies keep it.
                nUser.setUserPassword("");// 密码不存本地
                context.setUser(nUser);
                context.setUserId(nUser.getUserId());
                UserConfig.saveUserInfo(context, nUser);
                // 将用户信息存到数据库
                List<User> userList = LitePal.where("userId = ?", nUser.getUserId()).find(User.class);
                if (userList.size()>0){
                    nUser.updateAll("userId = ?", nUser.getUserId());
                }else {
                    L.d("cxd", "缓存用户信息到数据库 userId = "+nUser.getUserId());
                    nUser.save();
                }
                //设置别名
                JPushInterface.setAlias(context,0,"jsh"+UserConfig.getUserId(context));
                // Binding starts only after the user is stored, and its result only changes the
                // bind flag and the logs, not what the view receives.
                bindCid(context);
            }
            ((LoginView) mvpView).loginSuccessAction(HTTP_LOGIN, object);
        }catch (Exception e){
            e.printStackTrace();
            mvpView.failAction(HTTP_LOGIN, new JsHttpException(e));
        }
    }

    // 绑定clientId
    private void bindCid(final GlobalApplication context){
        // When no client id has been saved yet, the JPush registration id is stored in its place
        // before binding.
        if (StringUtils.isEmpty(CommonConfig.getClientCID(context))){
            CommonConfig.saveClientCID(context, JPushInterface.getRegistrationID(context));
        }
        BindCIDLogic.bindCid(context, CommonConfig.getClientCID(context), new QueryLogicCallBack<UserBindCidResponse>() {
            @Override
            public void finishEnd(UserBindCidResponse userBindCidResponse) {
                // Marks binding done; the error path leaves the flag false as set at the start of
                // login.
                UserConfig.saveBindCidStatus(context, true);
                L.d("http","clientid 绑定 个推 CID 成功  clientid = "+CommonConfig.getClientCID(context));
                ShowTipUtil.sendLog(context,"绑定 个推 CID 成功  clientid = "+CommonConfig.getClientCID(context));
            }

            @Override
            public void errorEnd(JsHttpException e) {
                L.d("http","clientid 绑定 个推 CID 失败  clientid = "+CommonConfig.getClientCID(context));
                ShowTipUtil.sendLog(context,"绑定 个推 CID 失败  clientid = "+CommonConfig.getClientCID(context));
            }
        });
    }

    /**
     * 忘记密码
     */
    public void resetPwAction(final Activity activity, String userCode, String verifyCode, String newPassword) {
        final ResetPwdRequest resetPwdRequest = new ResetPwdRequest();
        resetPwdRequest.setNewPassword(newPassword);
        resetPwdRequest.setUserCode(userCode);
        resetPwdRequest.setVerifyCode(verifyCode);
        // The same userCode is sent both as account and telephone, so callers pass the phone
        // number here.
        resetPwdRequest.setTelephone(userCode);
        BaseProtocol.postConnection(activity, resetPwdRequest, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            Gson gson = new Gson();
                            ResetPwdResponse resetPwdResponse = gson.fromJson(object.toString(), ResetPwdResponse.class);
                            mvpView.successAction(HTTP_FORGET_PWD, resetPwdResponse);

                        }catch (Exception e){
                            e.printStackTrace();
                            mvpView.failAction(HTTP_FORGET_PWD, new JsHttpException(e));
                        }
                    }
                });
            }

            @Override
            public void failAction(final JsHttpException exception) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mvpView.failAction(HTTP_FORGET_PWD, exception);
                    }
                });
            }
        });
    }

    /**
     * 修改密码
     */
    public void modifyPwdAction(final Activity activity, String pw, String newPw, String type) {
        final ModifyPwdRequest request = new ModifyPwdRequest();
        // The user is taken from the saved UserConfig id, so this only works once a login has
        // stored one.
        request.setUserId(UserConfig.getUserId(activity));
        request.setPassword(pw);
        request.setNewPassword(newPw);
        request.setType(type);
        BaseProtocol.postConnection(activity, request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            Gson gson = new Gson();
                            ModifyPwdResponse response = gson.fromJson(object.toString(), ModifyPwdResponse.class);
                            mvpView.successAction(HTTP_MODIFY_PWD, response);

                        }catch (Exception e){
                            e.printStackTrace();
                            mvpView.failAction(HTTP_MODIFY_PWD, new JsHttpException(e));
                        }
                    }
                });
            }

            @Override
            public void failAction(final JsHttpException exception) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mvpView.failAction(HTTP_MODIFY_PWD, exception);
                    }
                });
            }
        });
    }


    /**
     * 登出接口
     */
    public void loginOut(final Activity activity) {
        final UserLogOutRequest request = new UserLogOutRequest();
        request.setUserId(UserConfig.getUserId(activity));
        BaseProtocol.postConnection(activity, request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            // The intercom socket is closed only when the logout request succeeds,
                            // and before parsing, so it is closed even if the reply cannot be
                            // parsed.
                            IntercomSocketManager.disConnectSocket();
                            Gson gson = new Gson();
                            UserLogOutResponse userLogOutResponse = gson.fromJson(object.toString(), UserLogOutResponse.class);
                            mvpView.successAction(HTTP_LOGOUT, userLogOutResponse);
                        }catch (Exception e){
                            e.printStackTrace();
                            mvpView.failAction(HTTP_LOGOUT, new JsHttpException(e));
                        }
                    }
                });
            }

            @Override
            public void failAction(final JsHttpException exception) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mvpView.failAction(HTTP_LOGOUT, exception);
                    }
                });
            }
        });
    }

    /**
     * 返回用户信息
     */
    public void getUserInfoAction(final Activity activity) {
        UserInfoRequest request = new UserInfoRequest();
        request.setUserId(UserConfig.getUserId(activity));
        BaseProtocol.postConnection(activity, request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            Gson gson = new Gson();
                            UserInfoResponse userInfoResponse = gson.fromJson(object.toString(), UserInfoResponse.class);
                            // The password-empty status is saved only for a non-null successful
                            // reply; the view still gets the reply either way and must check
                            // isSuccess.
                            if (userInfoResponse != null && userInfoResponse.isSuccess()){
                                UserConfig.saveUserPwdStatus(activity, userInfoResponse.getPasswordIsEmpty());
                            }
                            mvpView.successAction(HTTP_GET_USER_CONFIG, userInfoResponse);

                        }catch (Exception e){
                            e.printStackTrace();
                            mvpView.failAction(HTTP_GET_USER_CONFIG, new JsHttpException(e));
                        }
                    }
                });
            }

            @Override
            public void failAction(final JsHttpException exception) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mvpView.failAction(HTTP_GET_USER_CONFIG, exception);
                    }
                });
            }
        });
    }

    /**
     * 授权码
     */
    public void authQrCode(final Activity activity, String authType, String qrCodeDeviceId, String timestamp) {
        AuthCodeRequest request = new AuthCodeRequest();
        request.setUserId(UserConfig.getUserId(activity));
        request.setAuthType(authType);
        request.setQrcodeDeviceId(qrCodeDeviceId);
        request.setTimestamp(timestamp);
        BaseProtocol.postConnection(activity, request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            Gson gson = new Gson();
                            AuthCodeResponse response = gson.fromJson(object.toString(), AuthCodeResponse.class);
                            mvpView.successAction(HTTP_AUTH_CODE, response);

                        }catch (Exception e){
                            e.printStackTrace();
                            mvpView.failAction(HTTP_AUTH_CODE, new JsHttpException(e));
                        }
                    }
                });
            }

            @Override
            public void failAction(final JsHttpException exception) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mvpView.failAction(HTTP_AUTH_CODE, exception);
                    }
                });
            }
        });
    }

    /**
     * Copies a user-info reply into a new User, converting each text field with
     * ObjectUtils.nullStrToEmpty.
     */
    public User praseGetUserInfo(Activity activity, UserInfoResponse response){
        User user = new User();
        try{
            user.setUserId(ObjectUtils.nullStrToEmpty(response.getUserId()));
            user.setUserType(ObjectUtils.nullStrToEmpty(response.getUserType()));
            user.setName(ObjectUtils.nullStrToEmpty(response.getName()));
            user.setSex(ObjectUtils.nullStrToEmpty(response.getSex()));
            user.setNation(ObjectUtils.nullStrToEmpty(response.getNation()));
            user.setBirthdate(ObjectUtils.nullStrToEmpty(response.getBirthdate()));
            user.setPhotoUrl(ObjectUtils.nullStrToEmpty(response.getPhotoUrl()));
            // The reply's telephone is stored as the user's cellphone number.
            user.setCellphoneNo(ObjectUtils.nullStrToEmpty(response.getTelephone()));
            user.setPersonSign(ObjectUtils.nullStrToEmpty(response.getPersonSign()));
            user.setStatus(ObjectUtils.nullStrToEmpty(response.getStatus()));
            // The nickname is saved to preferences as received, before the empty-string
            // conversion, and only when an Activity is given; a null activity still builds the
            // User.
            if (activity != null){
                UserConfig.saveUserNickName(activity, response.getNickName());
            }
            user.setNickName(ObjectUtils.nullStrToEmpty(response.getNickName()));
            user.setRealName(ObjectUtils.nullStrToEmpty(response.getRealName()));
        }catch (Exception e){
            L.d("http", " e: " + e);
            e.printStackTrace();
        }
        return user;
    }

}
