/*
 * Builds device-query, door-open and common-device-save requests from the values UserConfig holds
 * for the current user and selected community. Each request goes through
 * BaseProtocol.postConnection. Results come back on the activity's UI thread through a
 * QueryLogicCallBack. The three public query methods all funnel into one private
 * queryAllDoorDevice, which turns its optional page, name and category arguments into request
 * fields only when they are meaningful. Every callback call is guarded by a null check, so a
 * caller may pass null and simply get no result.
 */
package com.cylario.opendoor.logic;

import android.app.Activity;

import com.google.gson.Gson;
import com.cylario.opendoor.data.EquipQueryRequest;
import com.cylario.opendoor.data.EquipQueryResponse;
import com.cylario.opendoor.data.EquipSaveCommonRequest;
import com.cylario.opendoor.data.EquipSaveCommonResponse;
import com.cylario.opendoor.data.EquipSaveData;
import com.cylario.opendoor.data.OpenDoorRequest;

import config.UserConfig;

import httpClient.BaseProtocol;
import httpClient.HttpCallBack;
import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;
import httpClient.httpResponseData.DefaultResponse;

import java.util.List;

import org.json.JSONObject;

import util.StringUtils;

/**
 * 开门提供
 */
public class RemoteOpenLogic {
    /**
     * Passes pageIndex -1, which the page check below rejects, so the request carries no page
     * index, name or category.
     */
    public static void queryAllDoorDevice(Activity context, final QueryLogicCallBack<EquipQueryResponse> callBack){
        queryAllDoorDevice(context, -1, null, null, callBack);
    }
    /**
     * Unfiltered paged query; a pageIndex of zero or less sends the same request as the overload
     * above.
     */
    public static void queryAllDoorDevice(final Activity context, final int pageIndex, final QueryLogicCallBack<EquipQueryResponse> callBack){
        queryAllDoorDevice(context, pageIndex, null,null,callBack);
    }
    /**
     * 搜索非常用设备
     * @param context
     * @param pageIndex
     * @param equipName
     * @param callBack
     */
    public static void searchNotComDoorDevices(final Activity context, final int pageIndex, String equipName, final QueryLogicCallBack<EquipQueryResponse> callBack){
        // The category is always the fixed string "1" here. An empty equipName therefore leaves a
        // request filtered by category alone.
        queryAllDoorDevice(context, pageIndex, equipName,"1",callBack);
    }
    /**
     * 查询设备
     * @param context
     * @param pageIndex 第几页
     * @param callBack 回调
     */
    private static void queryAllDoorDevice(final Activity context, final int pageIndex,String  equipName,final String equipCategory,final QueryLogicCallBack<EquipQueryResponse> callBack){
        // User id, operate mode and area id are always set; the remaining fields depend on the
        // arguments and on the auth state.
        final EquipQueryRequest request = new EquipQueryRequest();
        request.setUserId(UserConfig.getUserId(context));
        request.setOperateMode(UserConfig.getOperateMode(context));
        request.setAreaId(UserConfig.getSelectCommunityId(context));
        // When UserConfig reports auth, the authorised person id is sent instead of the selected
        // person id. openDoorActionRequest applies the same rule.
        if(UserConfig.isAuth(context)){
            request.setPersonId(UserConfig.getSelectAuthPersonId(context));

        }else{
            request.setPersonId(UserConfig.getSelectPersonId(context));
        }
        // Only positive pages are sent, as text: pageIndex 2 becomes "2", while 0 or -1 leaves the
        // field unset.
        if(pageIndex>0){
            request.setPageIndex(String.valueOf(pageIndex));

        }
        // Name and category are added only when StringUtils.isNotEmpty accepts them; otherwise the
        // fields stay at their defaults.
        if(StringUtils.isNotEmpty(equipName)){
            request.setEquipName(equipName);

        }
        if(StringUtils.isNotEmpty(equipCategory)){
            request.setEquipCategory(equipCategory);

        }
        BaseProtocol.postConnection(context, request, new HttpCallBack() {
            @Override
            public void SuccessAction(JSONObject object) {
                // Parsing happens in the HTTP callback before the switch to the UI thread, and
                // outside any try block, so a Gson exception here leaves SuccessAction instead of
                // reaching errorEnd.
                final EquipQueryResponse response = new Gson().fromJson(object.toString(), EquipQueryResponse.class);
                // Only the already parsed response is handed to the UI thread.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.finishEnd(response);
                        }
                    }
                });
            }

            @Override
            public void failAction(final JsHttpException exception) {
                // Failures are delivered on the UI thread as well, with the original exception.
                context.runOnUiThread(new Runnable() {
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

    /**
     * 一键开门
     * @param context
     * @param equipmentId  //设备ID
     * @param callBack  回调
     */
    public static void openDoorActionRequest(final Activity context,String equipmentId,String cardId,final QueryLogicCallBack<DefaultResponse> callBack) {
        // Person id follows the same auth rule as the device query; equipment id and card id are
        // passed through as given, even if null.
        OpenDoorRequest request = new OpenDoorRequest();
        request.setUserId(UserConfig.getUserId(context));
        if(UserConfig.isAuth(context)){
            request.setPersonId(UserConfig.getSelectAuthPersonId(context));
        }else{
            request.setPersonId(UserConfig.getSelectPersonId(context));
        }
        request.setEquipmentId(equipmentId);
        request.setAreaId(UserConfig.getSelectCommunityId(context));
        // Every request from this method sends IsVoip as the fixed value "0".
        request.setIsVoip("0");
        request.setCardId(cardId);
        request.setOperateMode(UserConfig.getOperateMode(context));


        BaseProtocol.postConnection(context, request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                // Unlike the device query, parsing happens on the UI thread inside try, so a bad
                // body becomes an errorEnd call.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Any exception while mapping the JSON is wrapped in a JsHttpException
                            // by the catch below.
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
                context.runOnUiThread(new Runnable() {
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

    /**
     * 我的常用设备(保存)
     * @param context
     * @param equips  //列表保存设备
     * @param callBack  回调
     */
    public static void saveComDeviceRequest(final Activity context, List<EquipSaveData> equips,final QueryLogicCallBack<EquipSaveCommonResponse> callBack) {
        // The save request carries only user id, area id and the caller's list; it sets no person
        // id or operate mode.
        EquipSaveCommonRequest request = new EquipSaveCommonRequest();
        request.setUserId(UserConfig.getUserId(context));
        request.setAreaId(UserConfig.getSelectCommunityId(context));
        request.setCommonEquips(equips);
        BaseProtocol.postConnection(context, request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                // Follows the same parse-on-UI-thread pattern as openDoorActionRequest, so mapping
                // errors arrive through errorEnd.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            EquipSaveCommonResponse response = new Gson().fromJson(object.toString(), EquipSaveCommonResponse.class);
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
                context.runOnUiThread(new Runnable() {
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
