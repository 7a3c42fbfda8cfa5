/*
 * Sends vehicle requests for the current user and reports the outcome on the UI thread. Each
 * method fills a request with the id UserConfig gives for the activity and posts it through
 * BaseProtocol.postConnection. Both callbacks hop back via activity.runOnUiThread. On success the
 * JSON is turned into the response type with Gson and passed to finishEnd, while a parse error is
 * wrapped in JsHttpException and sent to errorEnd. A network failure goes straight to errorEnd.
 * With a null callBack every result is dropped.
 */
package httpClient.publicLogic;

import android.app.Activity;

import com.google.gson.Gson;
import com.galsatix.jslifemodule.entity.carlife.CarInfo;

import config.UserConfig;

import httpClient.BaseProtocol;
import httpClient.HttpCallBack;
import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;
import httpClient.httpRequestData.UserVehicleAddRequest;
import httpClient.httpRequestData.UserVehicleRequest;
import httpClient.httpResponseData.DefaultResponse;
import httpClient.httpResponseData.UserVehicleResponse;

import org.json.JSONObject;

/**
 * <b>Title:</b> CarPublicLogic <br/>
 * <b>Description:</b> 车辆模块接口. <br/>
 * <b>PackageName:</b> httpClient.publicLogic <br/>
 */
public class CarPublicLogic {

    /**
     * 获取用户车辆列表.
     *
     * @param activity 上下文.
     * @param callBack 回调.
     */
    public static void queryUserCadsAction(Activity activity,
                                           final QueryLogicCallBack<UserVehicleResponse> callBack) {
        UserVehicleRequest request = new UserVehicleRequest();
        // The user id is read fresh from UserConfig on each call rather than taken as a parameter.
        request.setUserId(UserConfig.getUserId(activity));

        BaseProtocol.postConnection(activity, request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                // Callback code always runs on the activity's UI thread, whatever thread
                // postConnection reports on.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            UserVehicleResponse response = new Gson().fromJson(object.toString(), UserVehicleResponse.class);
                            if (callBack != null) {
                                // finishEnd sits inside the try, so an exception it throws is
                                // caught below and the same callBack then also gets errorEnd.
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
                            // The exception from BaseProtocol is passed through unchanged, not
                            // wrapped again.
                            callBack.errorEnd(exception);
                        }
                    }
                });
            }
        });
    }

    /**
     * 新建车辆.
     *
     * @param activity 上下文.
     * @param carInfo  车辆信息.
     * @param callBack 回调.
     */
    public static void addUserCarAction(Activity activity,
                                        CarInfo carInfo,
                                        final QueryLogicCallBack<DefaultResponse> callBack) {
        UserVehicleAddRequest request = new UserVehicleAddRequest();
        request.setUserId(UserConfig.getUserId(activity));
        // carInfo is dereferenced here, so a null carInfo throws before any request is sent.
        request.setCarNo(carInfo.getCarNo());
        // The CarInfo model field feeds carSeries; the other request fields take the CarInfo
        // getter of the matching name.
        request.setCarSeries(carInfo.getCarModel());//车型
        request.setCarBrand(carInfo.getCarBrand());//品牌
        request.setCarType(carInfo.getCarType());//车类型
        request.setCarColor(carInfo.getCarColor());//车颜色
        request.setEngineNo(carInfo.getEngineNO());//发动机号
        request.setStructNo(carInfo.getStructNO());//车架号
        request.setCarPicUrl(carInfo.getCarPicUrl());//车图片路径

        BaseProtocol.postConnection(activity, request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // DefaultResponse has no data fields, so only the ResponseBase fields
                            // are read from the reply.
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
                activity.runOnUiThread(new Runnable() {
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
