/*
 * Request that turns automatic deduction on or off for one of the user's cars. The shared client
 * posts the car id and the open flag to the endpoint named by getUrl.
 */
package com.galsatix.cylario.http.requestBean.carRequest;

import httpClient.HttpUrl;
import httpClient.RequestBase;

/**
 * 车辆开通代扣接口
 */

public class OpenWithholdingRequest extends RequestBase {
    /**
     * 用户车辆id
     */
    private String userCarId;
    /**
     * 开通标志 0-取消 1-开通
     */
    private String openFlag;

    public String getUserCarId() {
        return userCarId;
    }

    public void setUserCarId(String userCarId) {
        this.userCarId = userCarId;
    }

    public String getOpenFlag() {
        return openFlag;
    }

    /**
     * Expects "0" to cancel or "1" to open. Nothing here enforces that, so other text is sent
     * unchanged.
     */
    public void setOpenFlag(String openFlag) {
        this.openFlag = openFlag;
    }


    @Override
    public String getUrl() {
        return HttpUrl.open_withholding;
    }

    @Override
    public String getLogTag() {
        return "车辆开通代扣";
    }
}
