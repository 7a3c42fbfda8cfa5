/*
 * Sends a manually confirmed plate authentication or plate appeal to the server and turns the
 * reply into calls on an IAuthConfirmCallback. Each submit method builds its request from the
 * recognition data plus the stored user id and user name, shows a loading dialog, and posts
 * through HttpProtocol. The loading dialog is dismissed in both the success and the failure
 * callback, and the result is then handed to the UI thread. Result codes are checked in a fixed
 * order: the manual-review code, then "3093" for too many attempts, then the success flag, and
 * otherwise an error toast.
 */
package com.js.usercar.ui.auth_confirm;

import android.app.Activity;

import com.js.usercar.bean.AppeaRequest;
import com.js.usercar.bean.AppeaResponse;
import com.js.usercar.bean.AuthenticateRequest;
import com.js.usercar.bean.AuthenticateResponse;
import com.js.usercar.bean.BaseLogic;
import com.js.usercar.bean.OrcRecognitionResponseData;
import com.js.usercar.http.HttpProtocol;

import config.UserConfig;

import httpClient.HttpCallBack;
import httpClient.JsHttpException;

import org.json.JSONObject;

/**
 * Holds no request state between calls, so each submit works only from the data passed in and the
 * stored user config.
 */
public class AuthConfirmLogic extends BaseLogic {
    /**
     * Receives every loading-dialog, toast and result call from both submit flows.
     */
    private IAuthConfirmCallback callback;
    /**
     * Matched case-insensitively against the authentication reply's result code and checked before
     * isSuccess, so this code always opens the review dialog.
     */
    public static final String confirm_auth_3104 = "3104";//  认证需要人工确认
    public static final String confirm_appeal_3097 = "3097";//  申诉需要人工确认

    public AuthConfirmLogic(Activity context, IAuthConfirmCallback callback) {
        super(context);
        this.callback = callback;
    }

    /**
     * 车牌认证确认提交
     */
    public void authenticateAction(OrcRecognitionResponseData responseData) {
        callback.showDefaultLoadingDialog();
        // The record id from recognition goes into authenId, tying this confirmation to the
        // earlier recognition record.
        AuthenticateRequest authenticateRequest = new AuthenticateRequest();
        authenticateRequest.setVehicleNo(responseData.getVehicleNo());
        authenticateRequest.setUserId(UserConfig.getUserId(context));
        authenticateRequest.setAuthenId(responseData.getRecordId());
        authenticateRequest.setBrand(responseData.getBrand());
        authenticateRequest.setEngineNo(responseData.getEngineNo());
        authenticateRequest.setFrameNo(responseData.getFrameNo());
        // The stored user name is sent as the mobile number.
        authenticateRequest.setMobileNo(UserConfig.getUserName(context));
        authenticateRequest.setOrg("");
        authenticateRequest.setOwner(responseData.getOwner());
        // The loading dialog shown above must be dismissed in both callbacks, or it stays on
        // screen.
        HttpProtocol.postConnection(context, authenticateRequest, new HttpCallBack() {
            @Override
            public void SuccessAction(JSONObject responseInfo) {
                callback.dismissLoadingDialog();
                // The whole reply JSON is parsed into the typed response before it is read on the
                // UI thread.
                final AuthenticateResponse response = praseJson(responseInfo.toString(), AuthenticateResponse.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The order matters: a reply carrying 3104 or 3093 is routed to its dialog
                        // before isSuccess is looked at, and anything not caught by these three
                        // branches falls to the mismatch toast.
                        if(response.getResultCode().equalsIgnoreCase(confirm_auth_3104)){
                            callback.showHuManVerifyDialog();
                        }else if(response.getResultCode().equalsIgnoreCase("3093")){
                            callback.showMaxCountDialog();
                        }else if(response.isSuccess()){
                            callback.authSucAction();
                        }else{
                            callback.showToast("请确保认证信息与您行驶证上的一致。");
                        }
                    }
                });
            }

            @Override
            public void failAction(final JsHttpException exception) {
                callback.dismissLoadingDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The transport exception's own message is shown to the user as it is.
                        callback.showToast(exception.getMessage());
                    }
                });
            }
        });
    }

    /**
     * 车牌申诉确认提交
     */
    public void appeaAction(OrcRecognitionResponseData responseData) {
        // Mirrors authenticateAction, except that it uses the appeal request, the appealId field
        // and review code 3097.
        callback.showDefaultLoadingDialog();
        AppeaRequest appeaRequest = new AppeaRequest();
        appeaRequest.setVehicleNo(responseData.getVehicleNo());
        appeaRequest.setUserId(UserConfig.getUserId(context));
        // The same recognition record id is sent here as appealId.
        appeaRequest.setAppealId(responseData.getRecordId());
        appeaRequest.setBrand(responseData.getBrand());
        appeaRequest.setEngineNo(responseData.getEngineNo());
        appeaRequest.setFrameNo(responseData.getFrameNo());
        appeaRequest.setMobileNo(UserConfig.getUserName(context));
        appeaRequest.setOrg("");
        appeaRequest.setOwner(responseData.getOwner());
        HttpProtocol.postConnection(context, appeaRequest, new HttpCallBack() {
            @Override
            public void SuccessAction(JSONObject responseInfo) {
                callback.dismissLoadingDialog();
                final AppeaResponse response = praseJson(responseInfo.toString(), AppeaResponse.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Authentication code 3104 is not checked here, only 3097.
                        if(response.getResultCode().equalsIgnoreCase(confirm_appeal_3097)){
                            callback.showHuManVerifyDialog();
                        }else if(response.getResultCode().equalsIgnoreCase("3093")){
                            callback.showMaxCountDialog();
                        }else if(response.isSuccess()){
                            callback.authSucAction();
                        }else{
                            callback.showToast("请确保申诉信息与您行驶证上的一致。");
                        }
                    }
                });
            }

            @Override
            public void failAction(final JsHttpException exception) {
                callback.dismissLoadingDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.showToast(exception.getMessage());
                    }
                });
            }
        });
    }
}
