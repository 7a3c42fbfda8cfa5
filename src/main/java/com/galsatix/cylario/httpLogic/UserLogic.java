/*
 * Sends user-related requests through BaseProtocol.postConnection and reports the results to
 * callers on the activity's UI thread. Each request method builds its request bean from its
 * arguments, usually adding the user id stored in UserConfig. On success the JSON is parsed with
 * Gson into the matching response bean and passed to finishEnd. Network failures and parse
 * exceptions both reach errorEnd. The open-door approval check reports through its own two-method
 * callback instead, and initLocalUserList works offline, reshaping the users saved in UserDao for
 * display.
 */
package com.galsatix.cylario.httpLogic;

import android.app.Activity;

import com.google.gson.Gson;
import com.galsatix.cylario.dbConfig.UserDao;
import com.galsatix.cylario.http.Param.AuthorizeSearchRequest;
import com.galsatix.cylario.http.manage.UserManageHttp;
import com.galsatix.cylario.http.requestBean.GraphicIdentifyingCodeRequest;
import com.galsatix.cylario.http.requestBean.ModUserInfoRequest;
import com.galsatix.cylario.http.requestBean.ModifyTelephoneRequest;
import com.galsatix.cylario.http.requestBean.UnbindPersonRequest;
import com.galsatix.cylario.http.responseBean.GraphicIdentifyingCodeResponse;
import com.galsatix.cylario.http.responseBean.ModUserInfoResponse;
import com.galsatix.cylario.http.responseBean.ModifyTelephoneResponse;
import com.galsatix.cylario.http.responseBean.UnbindPersonResponse;
import com.galsatix.jslifemodule.entity.User;

import config.AppConfig;
import config.UserConfig;

import httpClient.BaseProtocol;
import httpClient.HttpCallBack;
import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import util.GeneralUtil;
import util.ListUtils;
import util.StringUtils;

public class UserLogic {

    public static final int GET_VERIFYING_CODE_TIME_LEN = 60;
    public static final String LOGIN_BY_PWD = "0";
    public static final String LOGIN_BY_VERIFYING_CODE = "1";
    public static final String LOGIN_BY_SAFE = "3";

    //修改用户信息
    public static void modUserInfoAction(final Activity activity, final ModUserInfoRequest request, final QueryLogicCallBack<ModUserInfoResponse> callBack){
        // The real name stored in UserConfig is compared case-insensitively with the requested
        // one, and a match clears the request's real name to null so an unchanged value is left
        // unset. For example, stored "Li Hua" against requested "li hua" clears it, while an empty
        // stored name leaves the request untouched.
        String realName = UserConfig.getUserRealName(activity);
        if(StringUtils.isNotEmpty(realName)&&realName.equalsIgnoreCase(request.getRealName())){
            request.setRealName(null);
        }
        // Both outcomes are re-posted with runOnUiThread, so the callBack methods run on the UI
        // thread; a null callBack is allowed and simply drops the result.
        BaseProtocol.postConnection(activity,request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Gson parsing sits inside the try, so a malformed body reaches errorEnd
                        // as a wrapped JsHttpException instead of being thrown on the UI thread.
                        try {
                            ModUserInfoResponse response =new Gson().fromJson(object.toString(),ModUserInfoResponse.class);

                            if(callBack!=null){
                                callBack.finishEnd(response);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            if(callBack!=null){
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
                      if(callBack!=null){
                          callBack.errorEnd(exception);
                      }
                    }
                });
            }
        });
    }
    //修改用户信息
    public static void modUserInfoAction(final Activity activity, User user, final QueryLogicCallBack<ModUserInfoResponse> callBack){
        // Copies the User into a ModUserInfoRequest and delegates to the request overload, which
        // may still clear the real name. The user id comes from UserConfig, not from the User
        // object.
        ModUserInfoRequest request =new ModUserInfoRequest();
        request.setUserId(UserConfig.getUserId(activity));
        request.setUserType(user.getUserType());
        request.setName(user.getName());
        request.setSex(user.getSex());
        request.setNation(user.getNation());
        request.setNationality(user.getNationlity());
        request.setBirthdate(user.getBirthdate());
        if(StringUtils.isNotEmpty(user.getPhotoUrl())&&user.getPhotoUrl().indexOf("http")<0){
            request.setPhotoUrl(user.getPhotoUrl());
        }
        request.setNickName(user.getNickName());
        request.setPersonSign(user.getPersonSign());
        request.setRealName(user.getRealName());
        modUserInfoAction(activity,request,callBack);
    }

    //解绑人员
    public static void unbindPersonAction(final Activity activity, String recordId, final QueryLogicCallBack<UnbindPersonResponse> callBack){
        // The given recordId string goes unchanged into setRecordIds, along with the stored user
        // id; results are delivered on the UI thread as in modUserInfoAction.
        UnbindPersonRequest request =new UnbindPersonRequest();
        request.setUserId(UserConfig.getUserId(activity));
        request.setRecordIds(recordId);

        BaseProtocol.postConnection(activity,request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            UnbindPersonResponse response =new Gson().fromJson(object.toString(),UnbindPersonResponse.class);

                            if(callBack!=null){
                                callBack.finishEnd(response);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            if(callBack!=null){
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
                      if(callBack!=null){
                          callBack.errorEnd(exception);
                      }
                    }
                });
            }
        });

    }

    //修改登录手机号
    public static void modifyTelephoneAction(final Activity activity, String identifyCode, String newTelephone,String Type, final QueryLogicCallBack<ModifyTelephoneResponse> callBack) {
        // The real name comes from UserConfig rather than from the caller, while the code, the new
        // number and Type are passed through unchanged.
        ModifyTelephoneRequest request =new ModifyTelephoneRequest();
        request.setUserId(UserConfig.getUserId(activity));
        request.setIdentifyCode(identifyCode);
        request.setNewTelephone(newTelephone);
        request.setRealName(UserConfig.getUserRealName(activity));
        request.setType(Type);

        BaseProtocol.postConnection(activity,request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ModifyTelephoneResponse response =new Gson().fromJson(object.toString(),ModifyTelephoneResponse.class);

                            if(callBack!=null){
                                callBack.finishEnd(response);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            if(callBack!=null){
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
                      if(callBack!=null){
                          callBack.errorEnd(exception);
                      }
                    }
                });
            }
        });
    }

    public static void queryGraphicIdentifyingCode(final Activity activity, final QueryLogicCallBack<GraphicIdentifyingCodeResponse> callBack){
        // No fields are set on this request here, not even the user id.
        GraphicIdentifyingCodeRequest request = new GraphicIdentifyingCodeRequest();
        BaseProtocol.postConnection(activity,request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            GraphicIdentifyingCodeResponse response = new Gson().fromJson(object.toString(), GraphicIdentifyingCodeResponse.class);
                            if(callBack!=null){
                                callBack.finishEnd(response);
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                            if(callBack!=null){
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
                        if(callBack!=null){
                            callBack.errorEnd(exception);
                        }
                    }
                });
            }
        });
    }


    /**初始化本地存储的用户列表**/
    public static List<User> initLocalUserList(Activity activity,String mainName){
        // An empty mainName falls back to the stored user name, which decides which user is moved
        // to the front.
        if(StringUtils.isEmpty(mainName)){
            mainName = UserConfig.getUserName(activity);
        }
        List<User> list = new ArrayList<>();
        // Entries with both an empty user name and an empty cellphone number are removed from this list in place before it is copied.
        List<User> allList = UserDao.queryAllList();
        for (Iterator<User> userIterator = allList.iterator(); userIterator.hasNext(); ) {
            User user =userIterator.next();
            if(StringUtils.isEmpty( user.getUserName())&&StringUtils.isEmpty(user.getCellphoneNo())){
                userIterator.remove();
            }
        }
        // The surviving entries are copied into a new list, so the reordering below leaves
        // allList's order alone, although both lists hold the same User objects.
        list.addAll(allList);
        //移动本人到第一个
        for (int i = 0; i < list.size(); i++) {
            // Both names pass through getDefualtNullString and are compared case-insensitively,
            // and only the first match moves. Collections.swap exchanges two elements rather than
            // shifting them, so [A, B, C] with a match at C becomes [C, B, A]. With no match the
            // order is unchanged.
            String defualtNullName = StringUtils.getDefualtNullString(list.get(i).getName());
            if(defualtNullName.equalsIgnoreCase(StringUtils.getDefualtNullString(mainName))){
                Collections.swap(list, 0, i);
                break;
            }
        }

        // Decrementing i after a removal keeps the element shifted into the freed slot from being
        // skipped. Entries with an empty user name but a cellphone number take that number as
        // their user name.
        for (int i = 0; i < list.size(); i++) {
            User u = list.get(i);
            if(StringUtils.isEmpty(u.getUserName())&&
                    StringUtils.isEmpty(u.getCellphoneNo())){
                list.remove(u);
                i--;
            }else {
                if(StringUtils.isEmpty(u.getUserName())&&
                        StringUtils.isNotEmpty(u.getCellphoneNo())){
                    u.setUserName(u.getCellphoneNo());
                }

                // The local avatar path is the app's avatar directory joined with the file name
                // taken from the photo URL. An exception here is only printed, and the loop moves
                // on to the next user.
                try {
                    u.setLocalAvatarPath(AppConfig.getInstance().getPicUserAvatarPath()+ GeneralUtil.getFileNameFromUrl(u.getPhotoUrl()));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * Receives the result of sendAuthorizeSearchRecordRequest: supportOpenDoorApprove when at
     * least one record comes back, notSupportOpenDoorApprove otherwise.
     */
    public interface OpenDoorApproveCallback {
        void supportOpenDoorApprove();
        void notSupportOpenDoorApprove();
    }

    /**
     * 查询是否支持开门审批，结果通过回调返回
     */
    public static void sendAuthorizeSearchRecordRequest(final Activity activity, final OpenDoorApproveCallback callback) {
        // Search type "2" with page size and page number 1 asks for a single record, which is
        // enough to learn whether any exists.
        AuthorizeSearchRequest request = new AuthorizeSearchRequest();
        request.userId = UserConfig.getUserId(activity);
        request.searchType = "2";
        request.pageSize = 1;
        request.pageNum = 1;
        BaseProtocol.postConnection(activity, request, new HttpCallBack() {
            @Override
            public void SuccessAction(JSONObject object) {
                // receiveAuthorizeSearchRecord posts its own result to the UI thread, so it is
                // called directly here; a JSONException from it is only printed.
                try {
                    receiveAuthorizeSearchRecord(activity, object, callback);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failAction(JsHttpException exception) {
                // A failed request counts as not supported.
                notSupportOpenDoorApprove(activity, callback);
            }
        });
    }

    private static void receiveAuthorizeSearchRecord(final Activity activity, JSONObject object, final OpenDoorApproveCallback callback) throws JSONException {
        // Support needs three conditions: a non-null body, a resultCode of "0", and a non-empty
        // parsed list. optString yields an empty string for a missing key, which fails the "0"
        // check. Any failed condition routes to notSupportOpenDoorApprove.
        if(object != null) {
            String resultCode = object.optString("resultCode");
            if(resultCode.equalsIgnoreCase("0")) {
                // UserManageHttp extracts the record list from the body, and only whether that
                // list is empty matters here.
                UserManageHttp http = new UserManageHttp();
                http.receiveAuthorizeSearchRecord(object);
                if(ListUtils.isNotEmpty(http.getAuthorizeSearchInfoList())) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.supportOpenDoorApprove();
                            }
                        }
                    });
                } else {
                    notSupportOpenDoorApprove(activity, callback);
                }
            } else {
                notSupportOpenDoorApprove(activity, callback);
            }
        } else {
            notSupportOpenDoorApprove(activity, callback);
        }
    }

    /**
     * Posts the negative result to the UI thread and tolerates a null callback.
     */
    private static void notSupportOpenDoorApprove(Activity activity, final OpenDoorApproveCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.notSupportOpenDoorApprove();
                }
            }
        });
    }
}
