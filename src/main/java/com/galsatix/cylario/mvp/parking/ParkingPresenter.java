/*
 * Runs the parking screen's server calls and turns each JSON reply into a response bean for the
 * attached ParkingView. Every public query builds a request from the stored user id and the given
 * coordinates or ids, posts it with BaseProtocol.postConnection, and in both callbacks moves onto
 * the activity's UI thread before touching mvpView. Replies carrying park lists are parsed by hand
 * with org.json, and every park entry goes through the shared parseCylaRioParking; the two
 * single-result replies are mapped with Gson. Each outcome reaches the view tagged with one of the
 * HTTP_ request codes, so one view can serve all five calls.
 */
package com.galsatix.cylario.mvp.parking;

import android.app.Activity;

import com.google.gson.Gson;
import com.galsatix.cylario.http.requestBean.carRequest.CancelCollectParkRequest;
import com.galsatix.cylario.http.requestBean.carRequest.CollectParkListRequest;
import com.galsatix.cylario.http.requestBean.carRequest.CollectParkRequest;
import com.galsatix.cylario.http.requestBean.carRequest.PeripheryCollectParkRequest;
import com.galsatix.cylario.http.requestBean.carRequest.PeripheryParkRequest;
import com.galsatix.cylario.http.responseBean.carResponse.CollectParkListResponse;
import com.galsatix.cylario.http.responseBean.carResponse.CollectResponse;
import com.galsatix.cylario.http.responseBean.carResponse.PeripheryCollectResponse;
import com.galsatix.cylario.http.responseBean.carResponse.PeripheryResponse;
import com.galsatix.jslifemodule.entity.carlife.CylaRioParking;
import com.galsatix.jslifemodule.entity.carlife.PeripheryCollectPark;

import config.UserConfig;

import httpClient.BaseProtocol;
import httpClient.HttpCallBack;
import httpClient.JsHttpException;
import httpClient.httpResponseData.DefaultResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import presenter.BasePresenter;

import util.ObjectUtils;
import util.StringUtils;

/**
 * Each call is independent and keeps no per-request state here, so several may be in flight at
 * once and their replies can reach the view in any order, told apart by request code.
 */
public class ParkingPresenter extends BasePresenter<ParkingView> {
    /**
     * Request codes passed as the first argument of successAction and failAction: 20 is the
     * combined nearby-and-favourites query, 21 the paged nearby query, 22 adding a favourite, 23
     * removing one and 24 the favourites list.
     */
    public static final int HTTP_GET_PARKING_AND_COLLECTED_PARKING = 20;
    public static final int HTTP_GET_PARKING = 21;
    public static final int HTTP_PARKING_COLLECT = 22;
    public static final int HTTP_PARKING_CANCEL = 23;
    public static final int HTTP_GET_PRAKING_COLLECT = 24;

    /**
     * Hands the view to attachView at construction; the callbacks below report through mvpView.
     */
    public ParkingPresenter(ParkingView mvpView){
        attachView(mvpView);
    }

    /**
     * Sent as the distance of every paged nearby query whatever the caller passes; it is an int,
     * while the caller-supplied distance of the combined query arrives as a long.
     */
    private static final int defualt_distance = 5500;//默认搜索周边停车场范围的距离

    /** 周边停车场，包含已收藏 */
    public void queryPeripheryCollectPark(final Activity activity, String longitude, String latitude, long distance){
        // The search centre comes from the longitude and latitude arguments, each passed through
        // StringUtils.string2Decimal with 8 as its second argument; distance is narrowed to int
        // below, so a value above Integer.MAX_VALUE would wrap.
        PeripheryCollectParkRequest request = new PeripheryCollectParkRequest();
        request.setUserId(UserConfig.getUserId(activity));
        request.setLongitude(StringUtils.string2Decimal(longitude, 8));
        request.setLatitude(StringUtils.string2Decimal(latitude, 8));
        // The caller's distance is sent here; the paged periphery query still uses
        // defualt_distance.
        request.setDistance((int) distance);

        // Posts the request; the reply comes back through SuccessAction or failAction of this
        // HttpCallBack.
        BaseProtocol.postConnection(activity, request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject response) {
                // Parsing and the view call run inside runOnUiThread, so the view is updated on
                // the main thread whatever thread delivered the reply; if the callback is already
                // on the UI thread, Android runs the Runnable at once.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // An exception thrown while parsing or inside the view's successAction
                            // falls to the catch below and is reported as a failure with the same
                            // request code.
                            PeripheryCollectResponse parkList = parsePeripheryCollectPark(response);
                            mvpView.successAction(HTTP_GET_PARKING_AND_COLLECTED_PARKING, parkList);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Wraps the local exception so the view gets the same JsHttpException
                            // type for parse errors as for transport errors.
                            mvpView.failAction(HTTP_GET_PARKING_AND_COLLECTED_PARKING, new JsHttpException(e));
                        }
                    }
                });
            }

            @Override
            public void failAction(final JsHttpException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Transport or server failures are forwarded unchanged, tagged with this
                        // query's code.
                        mvpView.failAction(HTTP_GET_PARKING_AND_COLLECTED_PARKING, e);
                    }
                });
            }
        });
    }

    /** 附近的停车场，分页显示 */
    public void queryPeripheryPark(final Activity activity, String parkCode, String longitude, String latitude, long pageSize,
                                      long pageIndex){
        // Paged query: unlike the combined query it also sends parkCode, the page size and index,
        // and the stored current location alongside the search centre.
        PeripheryParkRequest request = new PeripheryParkRequest();
        request.setUserId(UserConfig.getUserId(activity));
        request.setLongitude(StringUtils.string2Decimal(longitude, 8));
        request.setLatitude(StringUtils.string2Decimal(latitude, 8));
        request.setParkCode(parkCode);
        request.setDistance(defualt_distance);
        request.setPageSize(pageSize);
        request.setPageIndex(pageIndex);
        // The search centre above comes from the arguments and this location from UserConfig, so a
        // search around some other point still carries the stored device position.
        request.setCurrentLocationLongitude(StringUtils.string2Decimal(UserConfig.getLocationLongitude(activity), 8));
        request.setCurrentLocationLatitude(StringUtils.string2Decimal(UserConfig.getLocationLatitude(activity), 8));
        BaseProtocol.postConnection(activity, request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // parsePeripheryPark reads the list from the top-level parkList key,
                            // not from an obj wrapper as the combined query does.
                            PeripheryResponse parkList = parsePeripheryPark(response);
                            mvpView.successAction(HTTP_GET_PARKING, parkList);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mvpView.failAction(HTTP_GET_PARKING, new JsHttpException(e));
                        }
                    }
                });
            }

            @Override
            public void failAction(final JsHttpException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mvpView.failAction(HTTP_GET_PARKING, e);
                    }
                });
            }
        });
    }

    /** 收藏停车场 */
    public void collectPark(final Activity activity, String parkId){
        // Adds a favourite by park id; the reply is mapped with Gson rather than by one of the
        // hand-written list parsers.
        CollectParkRequest request = new CollectParkRequest();
        request.setUserId(UserConfig.getUserId(activity));
        request.setParkId(parkId);
        BaseProtocol.postConnection(activity, request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Gson fills CollectResponse from the raw reply text by field name;
                            // malformed text throws JsonSyntaxException into the catch below, and
                            // fields absent from the JSON keep their defaults.
                            CollectResponse collectResponse = new Gson().fromJson(response.toString(), CollectResponse.class);

                            mvpView.successAction(HTTP_PARKING_COLLECT, collectResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mvpView.failAction(HTTP_PARKING_COLLECT, new JsHttpException(e));
                        }
                    }
                });
            }

            @Override
            public void failAction(final JsHttpException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mvpView.failAction(HTTP_PARKING_COLLECT, e);
                    }
                });
            }
        });
    }

    /** 取消收藏 */
    public void delAttentionPark(final Activity activity, String id){
        // Removes a favourite; the id argument goes into the request's id field, not into a parkId
        // field as in collectPark.
        CancelCollectParkRequest request = new CancelCollectParkRequest();
        request.setUserId(UserConfig.getUserId(activity));
        request.setId(id);
        BaseProtocol.postConnection(activity, request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Mapped to the generic DefaultResponse, so the view gets no park data
                            // back from a cancel.
                            DefaultResponse cancelResponse = new Gson().fromJson(response.toString(), DefaultResponse.class);
                            mvpView.successAction(HTTP_PARKING_CANCEL, cancelResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mvpView.failAction(HTTP_PARKING_CANCEL, new JsHttpException(e));
                        }
                    }
                });
            }

            @Override
            public void failAction(final JsHttpException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mvpView.failAction(HTTP_PARKING_CANCEL, e);
                    }
                });
            }
        });
    }

    /** 收藏列表 */
    public void queryCollectParkList(final Activity activity, int pageSize, int pageIndex, String longitude, String latitude){
        // Favourites list: the paging values arrive as int here, while queryPeripheryPark takes
        // long.
        CollectParkListRequest request = new CollectParkListRequest();
        request.setUserId(UserConfig.getUserId(activity));
        request.setLongitude(StringUtils.string2Decimal(longitude, 8));
        request.setLatitude(StringUtils.string2Decimal(latitude, 8));
        request.setPageIndex(pageIndex);
        request.setPageSize(pageSize);
        BaseProtocol.postConnection(activity, request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // parseCollectPark, like parsePeripheryPark, reads the top-level
                            // parkList array.
                            CollectParkListResponse resp = parseCollectPark(response);
                            mvpView.successAction(HTTP_GET_PRAKING_COLLECT, resp);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mvpView.failAction(HTTP_GET_PRAKING_COLLECT, new JsHttpException(e));
                        }
                    }
                });
            }

            @Override
            public void failAction(final JsHttpException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mvpView.failAction(HTTP_GET_PRAKING_COLLECT, e);
                    }
                });
            }
        });
    }

    /** 解析周边停车场和收藏的停车场 */
    private PeripheryCollectResponse  parsePeripheryCollectPark(JSONObject response){
        // resultCode and message become empty strings when their keys are missing, because
        // optString falls back to "" in that case.
        PeripheryCollectResponse parkList = new PeripheryCollectResponse();
        try {
            parkList.setResultCode(response.optString("resultCode"));
            parkList.setMessage(response.optString("message"));
            // When obj is absent or not an object, setObj is never called and the view receives a
            // bean whose obj keeps its default.
            JSONObject parkObj = response.optJSONObject("obj");
            if(parkObj != null){
                ArrayList<CylaRioParking> listPeripheryPark = new ArrayList<>();//周边的车场停车场
                // A missing peripheryParkList key leaves this list empty rather than null.
                JSONArray parkArray = parkObj.optJSONArray("peripheryParkList");
                if(parkArray != null){
                    for(int i = 0; i < parkArray.length(); i++){
                        // getJSONObject throws JSONException for an element that is not an object;
                        // that leaves the whole try, so the lists built so far are dropped and obj
                        // is not set.
                        JSONObject jsonParking = parkArray.getJSONObject(i);
                        CylaRioParking cylaRioParking = parseCylaRioParking(jsonParking);
                        listPeripheryPark.add(cylaRioParking);
                    }
                }

                ArrayList<CylaRioParking> listCollectPark = new ArrayList<>();//收藏的停车场
                JSONArray collectArray = parkObj.optJSONArray("collectParkList");
                if(collectArray != null){
                    for(int i = 0; i < collectArray.length(); i++){
                        JSONObject jsonParking = collectArray.getJSONObject(i);
                        CylaRioParking cylaRioParking = parseCylaRioParking(jsonParking);
                        listCollectPark.add(cylaRioParking);
                    }
                }

                // Both lists are packed together, either possibly empty; a reply holding only a
                // collectParkList of two entries gives an empty nearby list and a two-item
                // favourites list.
                PeripheryCollectPark peripheryCollectPark = new PeripheryCollectPark();
                peripheryCollectPark.setPeripheryParkList(listPeripheryPark);
                peripheryCollectPark.setCollectParkList(listCollectPark);
                parkList.setObj(peripheryCollectPark);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parkList;
    }

    /** 解析分页周边停车场 */
    private PeripheryResponse parsePeripheryPark(JSONObject response){
        PeripheryResponse peripheryResponse = new PeripheryResponse();
        try {
            peripheryResponse.setResultCode(response.optString("resultCode"));
            peripheryResponse.setMessage(response.optString("message"));

            ArrayList<CylaRioParking> listPark = new ArrayList<>();//周边的车场停车场
            // A missing or non-array parkList gives an empty list.
            JSONArray parkArray = response.optJSONArray("parkList");
            if(parkArray != null){
                for(int i = 0; i < parkArray.length(); i++){
                    JSONObject jsonParking = parkArray.getJSONObject(i);
                    CylaRioParking cylaRioParking = parseCylaRioParking(jsonParking);
                    listPark.add(cylaRioParking);
                }
            }
            // Reached only after the loop finishes; if an element fails getJSONObject, the catch
            // skips this line and parkList keeps the bean's default.
            peripheryResponse.setParkList(listPark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return peripheryResponse;
    }

    /** 解析收藏列表 */
    private CollectParkListResponse parseCollectPark (JSONObject response){
        // Same shape as parsePeripheryPark, but fills CollectParkListResponse.
        CollectParkListResponse collectResponse = new CollectParkListResponse();
        try {
            collectResponse.setResultCode(response.optString("resultCode"));
            collectResponse.setMessage(response.optString("message"));

            ArrayList<CylaRioParking> listPark = new ArrayList<>();//收藏车场停车场列表
            JSONArray parkArray = response.optJSONArray("parkList");
            if(parkArray != null){
                for(int i = 0; i < parkArray.length(); i++){
                    JSONObject jsonParking = parkArray.getJSONObject(i);
                    CylaRioParking cylaRioParking = parseCylaRioParking(jsonParking);
                    listPark.add(cylaRioParking);
                }
            }
            // As in parsePeripheryPark, a non-object element skips this setter, while resultCode
            // and message are already filled.
            collectResponse.setParkList(listPark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return collectResponse;
    }

    /** 解析停车场对象 */
    public CylaRioParking parseCylaRioParking(JSONObject jsonParking){
        // Maps one park entry field by field; string fields are read with optString, so a missing
        // key gives "" and numbers or booleans arrive in text form before going through
        // ObjectUtils.empty2String.
        CylaRioParking cylaRioParking = new CylaRioParking();

        try {
            cylaRioParking.setParkId(ObjectUtils.empty2String(jsonParking.optString("id")));
            cylaRioParking.setParkCode(ObjectUtils.empty2String(jsonParking.optString("parkCode")));
            cylaRioParking.setParkName(ObjectUtils.empty2String(jsonParking.optString("parkName")));
            // The three space counts fall back to "0" when StringUtils.isEmpty reports the value
            // empty: a missing totalSpace gives "" from optString and stores "0", while
            // {"totalSpace":12} stores "12". Each value is read twice, once for the test and once
            // to store.
            cylaRioParking.setTotalSpace(StringUtils.isEmpty(jsonParking.optString("totalSpace"))?"0":jsonParking.optString("totalSpace"));
            cylaRioParking.setInSpace(StringUtils.isEmpty(jsonParking.optString("inSpace"))?"0":jsonParking.optString("inSpace"));
            cylaRioParking.setEmptySpaces(StringUtils.isEmpty(jsonParking.optString("emptySpaces"))?"0":jsonParking.optString("emptySpaces"));
            cylaRioParking.setAddress(ObjectUtils.empty2String(jsonParking.optString("address")));
            cylaRioParking.setLongitude(ObjectUtils.empty2String(jsonParking.optString("longitude")));
            cylaRioParking.setLatitude(ObjectUtils.empty2String(jsonParking.optString("latitude")));
            cylaRioParking.setStatus(ObjectUtils.empty2String(jsonParking.optString("status")));
            cylaRioParking.setAreaId(ObjectUtils.empty2String(jsonParking.optString("areaId")));
            cylaRioParking.setSubsystemId(ObjectUtils.empty2String(jsonParking.optString("subsystemId")));
            cylaRioParking.setNisspId(ObjectUtils.empty2String(jsonParking.optString("nisspId")));
            cylaRioParking.setBusinesserId(ObjectUtils.empty2String(jsonParking.optString("businesserId")));
            cylaRioParking.setBusinesserCode(ObjectUtils.empty2String(jsonParking.optString("businesserCode")));
            cylaRioParking.setRemark(ObjectUtils.empty2String(jsonParking.optString("remark")));
            cylaRioParking.setAddType(ObjectUtils.empty2String(jsonParking.optString("addType")));
            // parkQh is read with optDouble, so a missing or non-numeric value is stored as NaN,
            // not 0.
            cylaRioParking.setParkQh(jsonParking.optDouble("parkQh"));
            cylaRioParking.setParkFeeScale(ObjectUtils.empty2String(jsonParking.optString("parkFeeScale")));
            cylaRioParking.setParkPhoto(ObjectUtils.empty2String(jsonParking.optString("parkPhoto")));
            cylaRioParking.setCanton(ObjectUtils.empty2String(jsonParking.optString("canton")));
            cylaRioParking.setCreateTime(ObjectUtils.empty2String(jsonParking.optString("createTime")));
            cylaRioParking.setQuickedit(ObjectUtils.empty2String(jsonParking.optString("quickedit")));
            cylaRioParking.setAttentionRemark(ObjectUtils.empty2String(jsonParking.optString("attentionRemark")));
            cylaRioParking.setAttentionUrl(ObjectUtils.empty2String(jsonParking.optString("attentionUrl")));
            cylaRioParking.setAttentionPhoto(ObjectUtils.empty2String(jsonParking.optString("attentionPhoto")));
            cylaRioParking.setIsSignatory(ObjectUtils.empty2String(jsonParking.optString("isSignatory")));
            cylaRioParking.setIsLock(ObjectUtils.empty2String(jsonParking.optString("isLock")));
            cylaRioParking.setIsIntegral(ObjectUtils.empty2String(jsonParking.optString("isIntegral")));
            cylaRioParking.setIntegralUrl(ObjectUtils.empty2String(jsonParking.optString("integralUrl")));
            cylaRioParking.setIntegralClass(ObjectUtils.empty2String(jsonParking.optString("integralClass")));
            cylaRioParking.setJontMode(ObjectUtils.empty2String(jsonParking.optString("jontMode")));
            cylaRioParking.setJointType(ObjectUtils.empty2String(jsonParking.optString("jointType")));
            cylaRioParking.setRuleSource(ObjectUtils.empty2String(jsonParking.optString("ruleSource")));
            cylaRioParking.setMemberMode(ObjectUtils.empty2String(jsonParking.optString("memberMode")));
            cylaRioParking.setSendCodeDirection(ObjectUtils.empty2String(jsonParking.optString("sendCodeDirection")));
            cylaRioParking.setChargeoffMode(ObjectUtils.empty2String(jsonParking.optString("chargeoffMode")));
            cylaRioParking.setCouponUseMode(ObjectUtils.empty2String(jsonParking.optString("couponUseMode")));
            cylaRioParking.setRuleRemark(ObjectUtils.empty2String(jsonParking.optString("ruleRemark")));
            cylaRioParking.setIsCarplaceShare(ObjectUtils.empty2String(jsonParking.optString("isCarplaceShare")));
            cylaRioParking.setIsBooking(ObjectUtils.empty2String(jsonParking.optString("isBooking")));
            cylaRioParking.setIsMap(ObjectUtils.empty2String(jsonParking.optString("isMap")));
            cylaRioParking.setIsCharge(ObjectUtils.empty2String(jsonParking.optString("isCharge")));
            cylaRioParking.setIsInvoice(ObjectUtils.empty2String(jsonParking.optString("isInvoice")));
            // distance is kept as the text the server sent; nothing here computes it from the
            // coordinates.
            cylaRioParking.setDistance(ObjectUtils.empty2String(jsonParking.optString("distance")));
            cylaRioParking.setIsCollect(ObjectUtils.empty2String(jsonParking.optString("isCollect")));
            cylaRioParking.setCollectId(ObjectUtils.empty2String(jsonParking.optString("collectId")));
            //增值服务数组
            JSONArray featureJSONArray = jsonParking.optJSONArray("functionList");
            // Each functionList element is copied in its string form via optString; a missing key
            // gives the park an empty list, not null.
            ArrayList<String> featureList = new ArrayList<>();
            if(featureJSONArray != null) {
                for (int j = 0; j < featureJSONArray.length(); j++) {
                    featureList.add(featureJSONArray.optString(j));
                }
            }
            cylaRioParking.setFunctionList(featureList);
        } catch (Exception e) {
            // An exception stops the remaining mappings, but the object is still returned, with
            // every field after the failing one left at its default.
            e.printStackTrace();
        }

        return cylaRioParking;
    }
}
