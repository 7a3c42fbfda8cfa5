/*
 * Requests the picture storage settings from the backend and hands them back on the UI thread. The
 * POST goes through BaseProtocol with an OssInfoRequest. On success the JSON is mapped into an
 * OssInfoResponse with Gson and passed to finishEnd. A transport failure, or an exception thrown
 * while mapping, is passed to errorEnd instead. Both paths call back through runOnUiThread, so a
 * caller may touch views from its callback. A null callback is accepted, and the result is then
 * dropped.
 */
package imgUpLoad.jsUpload;

import android.app.Activity;

import com.google.gson.Gson;

import httpClient.BaseProtocol;
import httpClient.HttpCallBack;
import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import org.json.JSONObject;

/**
 * 图片上传业务层
 */

public class ImgUpLoadLogic {


    /**
     * 获取阿里云图片服务配置信息
     */
    public static void getOssInfoAciton(final Activity activity, final QueryLogicCallBack<OssInfoResponse> callBack) {

        BaseProtocol.postConnection(activity, new OssInfoRequest(), new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                // Parsing and the callback both run inside runOnUiThread, so finishEnd executes on
                // the main thread whatever thread delivered the response.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Gson gson = new Gson();
                            // Any exception from Gson lands in the catch below and reaches the
                            // caller as a JsHttpException through errorEnd, not as a crash.
                            OssInfoResponse response = gson.fromJson(object.toString(), OssInfoResponse.class);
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
                // Failures are also moved to the main thread, so either outcome reaches the
                // callback on the same thread.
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
