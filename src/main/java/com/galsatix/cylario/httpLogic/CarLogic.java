/*
 * Static helpers for car-related server calls: look up an owner's phone by plate, delete a user's
 * car, fetch appeal records, find similar plates and switch withholding, plus one local converter.
 * Each network method builds its request, fills the user id from UserConfig (and the selected
 * community id where an area is needed), posts it, then parses the JSON reply with Gson on the
 * activity's UI thread. Results reach the caller through QueryLogicCallBack: finishEnd with the
 * parsed response, errorEnd with a JsHttpException for transport or parsing failures.
 * changeAppealToCaiInfo works on already-fetched appeal records and makes no network call.
 */
package com.galsatix.cylario.httpLogic;

import android.app.Activity;

import com.google.gson.Gson;
import com.galsatix.cylario.http.requestBean.QueryCarOwnerTelRequest;
import com.galsatix.cylario.http.requestBean.UserVehicleDeleteRequest;
import com.galsatix.cylario.http.requestBean.carRequest.OpenWithholdingRequest;
import com.galsatix.cylario.http.responseBean.CarOwnerTelResponse;
import com.galsatix.cylario.http.responseBean.SimilarVehicleResponse;
import com.galsatix.jslifemodule.entity.carlife.CarInfo;
import com.js.usercar.bean.AppealRecordRequest;
import com.js.usercar.bean.AppealRecordResponse;
import com.js.usercar.http.HttpProtocol;

import config.UserConfig;

import httpClient.BaseProtocol;
import httpClient.HttpCallBack;
import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;
import httpClient.httpRequestData.SimilarVehicleRequest;
import httpClient.httpResponseData.DefaultResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import util.ListUtils;

public class CarLogic {



    /**
     * 查询车主电话号码
     */
    public static void queryCarOwnerTel(final Activity activity,
                                        String carNo,
                                        final QueryLogicCallBack<CarOwnerTelResponse> callBack) {
        // The area is the community currently selected in UserConfig, not one passed in, so
        // switching communities changes which area the lookup uses.
        QueryCarOwnerTelRequest request = new QueryCarOwnerTelRequest();
        request.setUserId(UserConfig.getUserId(activity));
        request.setAreaId(UserConfig.getSelectCommunityId(activity));
        request.setCarNo(carNo);
        BaseProtocol.postConnection(activity, request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                // Posting to the UI thread lets finishEnd and errorEnd touch views; runOnUiThread
                // runs inline when already on that thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Gson builds the response straight from the reply's JSON text; any
                            // mismatch throws and falls to the catch below.
                            CarOwnerTelResponse carOwnerTelResponse = new Gson().fromJson(object.toString(), CarOwnerTelResponse.class);
                            // finishEnd is inside the try, so if the caller's handler throws,
                            // errorEnd is called too, after finishEnd already ran.
                            if (callBack != null) callBack.finishEnd(carOwnerTelResponse);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            if (callBack != null) callBack.errorEnd(new JsHttpException(ex));
                        }
                    }
                });
            }
            @Override
            public void failAction(final JsHttpException exception) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null callBack is allowed on every path; the request is still sent and
                        // its outcome dropped.
                        if (callBack != null) callBack.errorEnd(exception);
                    }
                });
            }
        });
    }


    /**
     * 删除用户车辆Action
     */
    public static void deleteUserCarAction(final Activity activity,
                                           String carId,
                                           final QueryLogicCallBack<DefaultResponse> callBack) {
        // Only the user id and carId are set, and carId is taken unchecked, so a null or empty id
        // is not caught here.
        UserVehicleDeleteRequest request = new UserVehicleDeleteRequest();
        request.setUserId(UserConfig.getUserId(activity));
        request.setCarId(carId);
        BaseProtocol.postConnection(activity, request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Parsed as DefaultResponse, the same type openWithholdingAction uses.
                            DefaultResponse deleteResponse = new Gson().fromJson(object.toString(), DefaultResponse.class);
                            if (callBack != null) callBack.finishEnd(deleteResponse);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            if (callBack != null) callBack.errorEnd(new JsHttpException(ex));
                        }
                    }
                });
            }
            @Override
            public void failAction(final JsHttpException exception) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) callBack.errorEnd(exception);
                    }
                });
            }
        });
    }
    /**
     * 查询申诉记录Action
     */
    public static void queryAppealRecordAction(final Activity activity,
                                               final QueryLogicCallBack<AppealRecordResponse> callBack) {
        AppealRecordRequest request = new AppealRecordRequest();
        request.setUserId(UserConfig.getUserId(activity));
        // This is the only call here sent through HttpProtocol rather than BaseProtocol, with
        // request and response types from com.js.usercar.bean; it still uses the same HttpCallBack
        // contract.
        HttpProtocol.postConnection(activity, request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The response's AppealRecordResponseData items are the input type
                            // changeAppealToCaiInfo expects.
                            AppealRecordResponse appealRecordResponse = new Gson().fromJson(object.toString(), AppealRecordResponse.class);
                            if (callBack != null) callBack.finishEnd(appealRecordResponse);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            if (callBack != null) callBack.errorEnd(new JsHttpException(ex));
                        }
                    }
                });
            }
            @Override
            public void failAction(final JsHttpException exception) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) callBack.errorEnd(exception);
                    }
                });
            }
        });
    }

    /**
     * 申诉列表转换为车牌列表
     */
    public static List<CarInfo> changeAppealToCaiInfo(List<AppealRecordResponse.AppealRecordResponseData> appealDatas) {
        // A fresh list is always returned, never null; when ListUtils.isNotEmpty rejects the input
        // the loop is skipped and an empty list comes back.
        List<CarInfo> carDatas = new ArrayList<>();
        if (ListUtils.isNotEmpty(appealDatas)) {
            // One CarInfo per record in input order, with duplicates kept: for two records with
            // plates A and B the result is [CarInfo(carNo=A, appeal=true), CarInfo(carNo=B,
            // appeal=true)].
            for (AppealRecordResponse.AppealRecordResponseData appealRecordResponse : appealDatas) {
                CarInfo carInfo = new CarInfo();
                // Only the plate and the appeal flag are set; every other CarInfo field keeps
                // whatever the no-argument constructor gives it.
                carInfo.setCarNo(appealRecordResponse.getVehicleNo());
                carInfo.setAppeal(true);
                carDatas.add(carInfo);
            }
        }
        return carDatas;
    }

    /**
     * 查询相似车牌号
     */
    public static void querySimilarVehicle(final Activity activity,
                                           String carNo,
                                           final QueryLogicCallBack<SimilarVehicleResponse> callBack) {
        SimilarVehicleRequest request = new SimilarVehicleRequest();
        // Same request shape as queryCarOwnerTel: user id, selected community as area, and the
        // plate; only the request and response types differ.
        request.setUserId(UserConfig.getUserId(activity));
        request.setAreaId(UserConfig.getSelectCommunityId(activity));
        request.setCarNo(carNo);
        BaseProtocol.postConnection(activity, request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A parse failure or a throwing finishEnd both end in errorEnd below,
                            // wrapped in a JsHttpException.
                            SimilarVehicleResponse similarVehicleResponse = new Gson().fromJson(object.toString(), SimilarVehicleResponse.class);
                            if (callBack != null) callBack.finishEnd(similarVehicleResponse);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            if (callBack != null) callBack.errorEnd(new JsHttpException(ex));
                        }
                    }
                });
            }
            @Override
            public void failAction(final JsHttpException exception) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) callBack.errorEnd(exception);
                    }
                });
            }
        });
    }

    /**
     * 开通代扣Action
     */
    public static void openWithholdingAction(final Activity activity,
                                             String userCarId,
                                             String openFlag,
                                             final QueryLogicCallBack<DefaultResponse> callBack) {
        OpenWithholdingRequest request = new OpenWithholdingRequest();
        // userCarId and openFlag are copied as given; openFlag is a plain string and no value is
        // checked here before sending.
        request.setUserId(UserConfig.getUserId(activity));
        request.setUserCarId(userCarId);
        request.setOpenFlag(openFlag);
        BaseProtocol.postConnection(activity, request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Parsed as DefaultResponse, like deleteUserCarAction, so callers
                            // handle both with the same callback type.
                            DefaultResponse withholdingResponse = new Gson().fromJson(object.toString(), DefaultResponse.class);
                            if (callBack != null) callBack.finishEnd(withholdingResponse);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            if (callBack != null) callBack.errorEnd(new JsHttpException(ex));
                        }
                    }
                });
            }
            @Override
            public void failAction(final JsHttpException exception) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Network failures pass through unchanged, on the UI thread like the
                        // success path.
                        if (callBack != null) callBack.errorEnd(exception);
                    }
                });
            }
        });
    }
}
