/*
 * Fetches one car park's details and builds the result by hand from the JSON instead of with Gson.
 * queryParkDetail fills a request with the user id, park id and code and the stored longitude and
 * latitude. It posts the request through BaseProtocol.postConnection and, on the UI thread, hands
 * the parsed ParkDetailResponse to finishEnd or any failure to errorEnd. parseParkDetail reads
 * resultCode, message and the obj object, then delegates that object to parseCylaRioParking.
 * parseCylaRioParking maps each key to a CylaRioParking field, with defaults for absent values.
 * Both parsers catch their own exceptions and return what they have built so far.
 */
package httpClient.publicLogic;

import android.app.Activity;

import com.galsatix.jslifemodule.entity.carlife.CylaRioParking;

import config.UserConfig;

import httpClient.BaseProtocol;
import httpClient.HttpCallBack;
import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;
import httpClient.httpRequestData.ParkDetailRequest;
import httpClient.httpResponseData.ParkDetailResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.ObjectUtils;
import util.StringUtils;

/**
 * <b>Title:</b> ParkPublicLogic <br/>
 * <b>Description:</b> 停车场信息. <br/>
 * <b>PackageName:</b> httpClient.publicLogic <br/>
 */
public class ParkPublicLogic {

    /**
     * 获取停车场详情.
     *
     * @param activity 上下文.
     * @param parkId   停车场编号.
     * @param parkCode 停车场代码.
     * @param callBack 回调.
     */
    public static void queryParkDetail(Activity activity, String parkId, String parkCode,
                                       final QueryLogicCallBack<ParkDetailResponse> callBack) {
        ParkDetailRequest request = new ParkDetailRequest();
        request.setUserId(UserConfig.getUserId(activity));
        request.setParkId(parkId);
        request.setParkCode(parkCode);
        // Longitude and latitude are read from UserConfig as strings and converted by
        // StringUtils.string2Decimal before being sent.
        request.setCurrentLocationLongitude(StringUtils.string2Decimal(UserConfig.getLocationLongitude(activity), 8));
        request.setCurrentLocationLatitude(StringUtils.string2Decimal(UserConfig.getLocationLatitude(activity), 8));

        BaseProtocol.postConnection(activity, request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // parseParkDetail swallows JSONException itself, so malformed fields
                            // reach finishEnd as a partly filled response; only other runtime
                            // exceptions land in the catch below.
                            ParkDetailResponse response = parseParkDetail(object);
                            // finishEnd is called inside the try, so if it throws, the same
                            // callBack is then told errorEnd.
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
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            // Network failures pass the BaseProtocol exception through unchanged.
                            callBack.errorEnd(exception);
                        }
                    }
                });
            }
        });
    }

    /**
     * Always returns a new response, even when a JSONException cuts parsing short.
     */
    private static ParkDetailResponse parseParkDetail(JSONObject object) {
        ParkDetailResponse response = new ParkDetailResponse();
        try {
            // optString yields an empty string when resultCode is absent, so this step never
            // throws.
            response.setResultCode(object.optString("resultCode"));
            // getString throws when message is missing; the catch then skips the obj step, so the
            // response has resultCode but no message and a null obj.
            response.setMessage(object.getString("message"));
            // optJSONObject returns null when obj is absent or not an object, leaving the
            // response's obj null rather than an empty parking.
            JSONObject detail = object.optJSONObject("obj");
            if (detail != null) {
                CylaRioParking parking = parseCylaRioParking(detail);
                response.setObj(parking);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Public so other code can reuse it. Every field is read with an opt method, so a missing or
     * bad field leaves only that field unset.
     */
    public static CylaRioParking parseCylaRioParking(JSONObject object) {
        CylaRioParking parking = new CylaRioParking();
        try {
            // Text fields go through ObjectUtils.empty2String after optString, which already turns
            // a missing key into an empty string.
            parking.setParkId(ObjectUtils.empty2String(object.optString("id")));
            parking.setParkCode(ObjectUtils.empty2String(object.optString("parkCode")));
            parking.setParkName(ObjectUtils.empty2String(object.optString("parkName")));
            // Space counts fall back to the string "0" when the key is missing or empty:
            // {"totalSpace":""} gives "0", {"totalSpace":"120"} gives "120"; the next two lines
            // follow the same rule.
            parking.setTotalSpace(StringUtils.isEmpty(object.optString("totalSpace")) ? "0" : object.optString("totalSpace"));
            parking.setInSpace(StringUtils.isEmpty(object.optString("inSpace")) ? "0" : object.optString("inSpace"));
            parking.setEmptySpaces(StringUtils.isEmpty(object.optString("emptySpaces")) ? "0" : object.optString("emptySpaces"));
            parking.setAddress(ObjectUtils.empty2String(object.optString("address")));
            parking.setLongitude(ObjectUtils.empty2String(object.optString("longitude")));
            parking.setLatitude(ObjectUtils.empty2String(object.optString("latitude")));
            parking.setStatus(ObjectUtils.empty2String(object.optString("status")));
            parking.setAreaId(ObjectUtils.empty2String(object.optString("areaId")));
            parking.setSubsystemId(ObjectUtils.empty2String(object.optString("subsystemId")));
            parking.setNisspId(ObjectUtils.empty2String(object.optString("nisspId")));
            parking.setBusinesserId(ObjectUtils.empty2String(object.optString("businesserId")));
            parking.setBusinesserCode(ObjectUtils.empty2String(object.optString("businesserCode")));
            parking.setRemark(ObjectUtils.empty2String(object.optString("remark")));
            parking.setAddType(ObjectUtils.empty2String(object.optString("addType")));
            // parkQh stays 0 when it is missing or not a number.
            parking.setParkQh(object.optDouble("parkQh", 0));
            parking.setParkFeeScale(ObjectUtils.empty2String(object.optString("parkFeeScale")));
            parking.setParkPhoto(ObjectUtils.empty2String(object.optString("parkPhoto")));
            parking.setCanton(ObjectUtils.empty2String(object.optString("canton")));
            parking.setCreateTime(ObjectUtils.empty2String(object.optString("createTime")));
            parking.setQuickedit(ObjectUtils.empty2String(object.optString("quickedit")));
            parking.setAttentionRemark(ObjectUtils.empty2String(object.optString("attentionRemark")));
            parking.setAttentionUrl(ObjectUtils.empty2String(object.optString("attentionUrl")));
            parking.setAttentionPhoto(ObjectUtils.empty2String(object.optString("attentionPhoto")));
            parking.setIsSignatory(ObjectUtils.empty2String(object.optString("isSignatory")));
            parking.setIsLock(ObjectUtils.empty2String(object.optString("isLock")));
            parking.setIsIntegral(ObjectUtils.empty2String(object.optString("isIntegral")));
            parking.setIntegralUrl(ObjectUtils.empty2String(object.optString("integralUrl")));
            parking.setIntegralClass(ObjectUtils.empty2String(object.optString("integralClass")));
            parking.setJontMode(ObjectUtils.empty2String(object.optString("jontMode")));
            parking.setJointType(ObjectUtils.empty2String(object.optString("jointType")));
            parking.setRuleSource(ObjectUtils.empty2String(object.optString("ruleSource")));
            parking.setMemberMode(ObjectUtils.empty2String(object.optString("memberMode")));
            parking.setSendCodeDirection(ObjectUtils.empty2String(object.optString("sendCodeDirection")));
            parking.setChargeoffMode(ObjectUtils.empty2String(object.optString("chargeoffMode")));
            parking.setCouponUseMode(ObjectUtils.empty2String(object.optString("couponUseMode")));
            parking.setRuleRemark(ObjectUtils.empty2String(object.optString("ruleRemark")));
            parking.setIsCarplaceShare(ObjectUtils.empty2String(object.optString("isCarplaceShare")));
            parking.setIsBooking(ObjectUtils.empty2String(object.optString("isBooking")));
            parking.setIsMap(ObjectUtils.empty2String(object.optString("isMap")));
            parking.setIsCharge(ObjectUtils.empty2String(object.optString("isCharge")));
            parking.setIsInvoice(ObjectUtils.empty2String(object.optString("isInvoice")));
            parking.setDistance(ObjectUtils.empty2String(object.optString("distance")));
            parking.setIsCollect(ObjectUtils.empty2String(object.optString("isCollect")));
            parking.setCollectId(ObjectUtils.empty2String(object.optString("collectId")));
            // A missing or non-array functionList leaves jsonArray null, and the parking still
            // gets an empty list rather than null.
            JSONArray jsonArray = object.optJSONArray("functionList");
            // A fresh list is built on each call, so parkings never share a function list.
            ArrayList<String> functionList = new ArrayList<>();
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // optString converts each element to text, so a numeric entry such as 3 is
                    // stored as "3".
                    String s = jsonArray.optString(i);
                    functionList.add(s);
                }
            }
            parking.setFunctionList(functionList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parking;
    }
}
