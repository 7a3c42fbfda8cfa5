/*
 * Wraps five card-related backend calls: subsystem status, the user's card list, setting a default
 * card, reporting a card lost, and fetching a dynamic key. Each static method fills a request bean
 * from caller arguments and UserConfig values read through the Activity, then posts it with
 * BaseProtocol.postConnection. Both outcomes of every call are handed to the Activity's UI thread
 * with runOnUiThread, where the JSON is parsed with Gson and passed to finishEnd, or reported to
 * errorEnd. The QueryLogicCallBack may be null, in which case the request still runs and its
 * result is dropped. The dynamic-key query also writes its result into user preferences before the
 * callback fires.
 */
package com.galsatix.cylario.httpLogic;

import android.app.Activity;

import com.google.gson.Gson;
import com.galsatix.cylario.http.requestBean.QuerySubsystemStatusRequest;
import com.galsatix.cylario.http.requestBean.QueryUserDynamicKeyRequest;
import com.galsatix.cylario.http.requestBean.ReportLossCardRequest;
import com.galsatix.cylario.http.responseBean.QuerySubsystemStatusResponse;
import com.galsatix.cylario.http.responseBean.QueryUserDynamicKeyResponse;
import com.galsatix.cylario.http.responseBean.QueryUserDynamicKeyResponseData;
import com.galsatix.jslifemodule.entity.CardService;
import com.galsatix.jslifemodule.entity.CommunityCard;

import config.UserConfig;

import httpClient.BaseProtocol;
import httpClient.HttpCallBack;
import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;
import httpClient.httpRequestData.QueryCardRequest;
import httpClient.httpRequestData.SetDefaultCardRequest;
import httpClient.httpResponseData.DefaultResponse;
import httpClient.httpResponseData.QueryCardResponse;

import org.json.JSONObject;

import util.ListUtils;
import util.ObjectUtils;
import util.PreferencesUtils;

/**
 * 查询所有卡，设置默认卡，挂失等逻辑
 */
public class CardsLogic {
    /**
     * 查询子系统状态接口
     * @param activity
     * @param cardId
     * @param parkId
     * @param parkCode
     * @param callBack
     */
    public static void querySubsystemStatus(final Activity activity, final String cardId, final String parkId, final String parkCode, final QueryLogicCallBack<QuerySubsystemStatusResponse> callBack) {
        // The user id comes from UserConfig, while park id, park code and card id are taken from
        // the caller; none of them is checked here before being set on the request.
        QuerySubsystemStatusRequest request = new QuerySubsystemStatusRequest();
        request.setUserId(UserConfig.getUserId(activity));
        request.setParkId(parkId);
        request.setParkCode(parkCode);
        request.setCardId(cardId);
        // postConnection reports back through either SuccessAction or failAction; both hand their
        // work to runOnUiThread, so the caller's callback always runs on the main thread and may
        // touch views directly.
        BaseProtocol.postConnection(activity, request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Gson maps the whole JSON body onto QuerySubsystemStatusResponse; a
                            // malformed body or a null object throws here and lands in the catch
                            // below instead of reaching finishEnd.
                            QuerySubsystemStatusResponse querySubsystemStatusResponse = new Gson().fromJson(object.toString(), QuerySubsystemStatusResponse.class);
                            if (callBack != null)
                                callBack.finishEnd(querySubsystemStatusResponse);
                        } catch (Exception e) {
                            // Any exception in the try, including one thrown inside finishEnd
                            // itself, is printed and then reported through errorEnd wrapped in a
                            // JsHttpException, so a throwing finishEnd is followed by errorEnd.
                            e.printStackTrace();
                            if (callBack != null)
                                callBack.errorEnd(new JsHttpException(e));
                        }
                    }
                });
            }

            @Override
            public void failAction(final JsHttpException exception) {
                // Network or protocol failures already arrive as JsHttpException and are forwarded
                // unchanged, again on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null)
                            callBack.errorEnd(exception);
                    }
                });
            }
        });
    }

    /**
     * 查询该用户的所有卡
     *
     * @param activity
     * @param callBack
     */
    public static void queryUserCars(final Activity activity, final QueryLogicCallBack<QueryCardResponse> callBack) {
        // The request is scoped to the current user and the community currently selected in
        // UserConfig.
        QueryCardRequest queryCardRequest = new QueryCardRequest();
        queryCardRequest.setUserId(UserConfig.getUserId(activity));
        queryCardRequest.setAreaId(UserConfig.getSelectCommunityId(activity));
        // An authenticated user is identified by the selected auth person id, every other user by
        // the selected person id; queryUserDynamicKeyAction makes the same choice.
        if(UserConfig.isAuth(activity))
            queryCardRequest.setPersonId(UserConfig.getSelectAuthPersonId(activity));
        else
            queryCardRequest.setPersonId(UserConfig.getSelectPersonId(activity));
        BaseProtocol.postConnection(activity, queryCardRequest, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            QueryCardResponse queryCardResponse = new Gson().fromJson(object.toString(), QueryCardResponse.class);
                            // Each card is adjusted in place before the callback sees it; if
                            // getCards() returns null, the enhanced for loop throws
                            // NullPointerException, and the catch turns that into errorEnd with no
                            // response delivered.
                            for (CommunityCard card : queryCardResponse.getCards()) {
                                //设置服务列表
                                if (ListUtils.isNotEmpty(card.getCardServiceInfoList())) {
                                    // Copies getCardServiceStatus into serviceStatus for every
                                    // service of the card; the inner loop runs only when
                                    // ListUtils.isNotEmpty accepts the list.
                                    for (CardService cardService : card.getCardServiceInfoList()) {
                                        cardService.setServiceStatus(cardService.getCardServiceStatus());
                                    }
                                }
                                // The info list is assigned as cardServiceList even when the guard
                                // above skipped it, so an empty or null list is carried over too;
                                // the physical number is then copied into physicsCardNo.
                                card.setCardServiceList(card.getCardServiceInfoList());
                                //对应后台字段
                                card.setPhysicsCardNo(card.getPhysicalNo());
                            }
                            // The caller receives the same response object whose cards were just
                            // adjusted.
                            if (callBack != null)
                                callBack.finishEnd(queryCardResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callBack != null)
                                callBack.errorEnd(new JsHttpException(e));
                        }
                    }
                });
            }

            @Override
            public void failAction(final JsHttpException exception) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null)
                            callBack.errorEnd(exception);
                    }
                });
            }
        });
    }

    /**
     * 设置默认卡
     *
     * @param activity
     * @param cardNo   卡片标识
     * @param callBack
     */
    public static void setDefaultCardRequest(final Activity activity, final String cardNo,
                                             final QueryLogicCallBack<DefaultResponse> callBack) {
        // cardNo is sent as the card id, alongside the current user id and the selected community
        // id as the area id.
        SetDefaultCardRequest setDefaultCardRequest = new SetDefaultCardRequest();
        setDefaultCardRequest.setUserId(UserConfig.getUserId(activity));
        setDefaultCardRequest.setAreaId(UserConfig.getSelectCommunityId(activity));
        setDefaultCardRequest.setCardId(cardNo);
        BaseProtocol.postConnection(activity, setDefaultCardRequest, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The parsed DefaultResponse is passed on without inspecting its
                            // contents; the caller decides what a server-side refusal means.
                            DefaultResponse response = new Gson().fromJson(object.toString(), DefaultResponse.class);
                            if (callBack != null)
                                callBack.finishEnd(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callBack != null)
                                callBack.errorEnd(new JsHttpException(e));
                        }
                    }
                });
            }

            @Override
            public void failAction(final JsHttpException exception) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null)
                            callBack.errorEnd(exception);
                    }
                });
            }
        });
    }


    /**
     * 挂失
     *
     * @param activity
     * @param cardNo   卡片标识
     * @param callBack
     */
    public static void reportLossCardAction(final Activity activity, final String cardNo,
                                            final QueryLogicCallBack<DefaultResponse> callBack) {
        // Built with the same three fields as the set-default request; only the request type
        // differs.
        ReportLossCardRequest request = new ReportLossCardRequest();
        request.setUserId(UserConfig.getUserId(activity));
        request.setAreaId(UserConfig.getSelectCommunityId(activity));
        request.setCardId(cardNo);
        BaseProtocol.postConnection(activity, request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // As with the default-card call, the response is forwarded unchecked.
                            DefaultResponse response = new Gson().fromJson(object.toString(), DefaultResponse.class);
                            if (callBack != null)
                                callBack.finishEnd(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callBack != null)
                                callBack.errorEnd(new JsHttpException(e));
                        }
                    }
                });
            }

            @Override
            public void failAction(final JsHttpException exception) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null)
                            callBack.errorEnd(exception);
                    }
                });
            }
        });
    }


    /**
     * 查询动态口令
     *
     * @param activity
     * @param callBack
     */
    public static void queryUserDynamicKeyAction(final Activity activity,
                                                 final QueryLogicCallBack<QueryUserDynamicKeyResponse> callBack) {
        // Besides the user and area ids, this request carries the operate mode from UserConfig and
        // a person id chosen by the same auth rule as queryUserCars.
        QueryUserDynamicKeyRequest queryUserDynamicKeyRequest = new QueryUserDynamicKeyRequest();
        queryUserDynamicKeyRequest.setUserId(UserConfig.getUserId(activity));
        queryUserDynamicKeyRequest.setAreaId(UserConfig.getSelectCommunityId(activity));
        queryUserDynamicKeyRequest.setOperateMode(UserConfig.getOperateMode(activity));
        if(UserConfig.isAuth(activity))
            queryUserDynamicKeyRequest.setPersonId(UserConfig.getSelectAuthPersonId(activity));
        else
            queryUserDynamicKeyRequest.setPersonId(UserConfig.getSelectPersonId(activity));

        BaseProtocol.postConnection(activity, queryUserDynamicKeyRequest, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Gson parsing happens on the UI thread, after which local state is
                            // updated before the caller is told.
                            QueryUserDynamicKeyResponse queryUserDynamicKeyResponse = new Gson().fromJson(object.toString(), QueryUserDynamicKeyResponse.class);
                            // Preferences are written only when isSuccess() is true; a non-success
                            // response still reaches finishEnd and leaves any previously stored
                            // time, key and card numbers in place.
                            if (queryUserDynamicKeyResponse.isSuccess()) {
                                // If getUserInfo() returns null, the getDynamicKey call below
                                // throws; by then the TIME entry has already been written, and the
                                // catch sends errorEnd instead of finishEnd.
                                QueryUserDynamicKeyResponseData data = queryUserDynamicKeyResponse.getUserInfo();
                                //查询成功后，保存动态口令到本地
                                PreferencesUtils.putUserString(activity, "TIME", System.currentTimeMillis() + "");// 保存请求成功时间
                                // The key is stored through UserConfig.saveOldDynamicKey, while
                                // the two card numbers go directly into user preferences under
                                // PHYSICAL_NO and FACE_CARD_NO; each value passes through
                                // ObjectUtils.nullStrToEmpty first.
                                UserConfig.saveOldDynamicKey(activity, ObjectUtils.nullStrToEmpty(data.getDynamicKey()));
                                PreferencesUtils.putUserString(activity, "PHYSICAL_NO", ObjectUtils.nullStrToEmpty(data.getPhysicalNo()));
                                PreferencesUtils.putUserString(activity, "FACE_CARD_NO", ObjectUtils.nullStrToEmpty(data.getFaceCardNo()));
                            }
                            // finishEnd gets the full response whether or not it was successful.
                            if (callBack != null)
                                callBack.finishEnd(queryUserDynamicKeyResponse);

                        } catch (
                                Exception e) {
                            e.printStackTrace();
                            if (callBack != null)
                                callBack.errorEnd(new JsHttpException(e));
                        }
                    }
                });

            }

            @Override
            public void failAction(final JsHttpException exception) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null)
                            callBack.errorEnd(exception);
                    }
                });
            }
        });
    }
}
