/*
 * Carries one plate number, carNo, for the request that asks for a vehicle's park-entry status,
 * with its fixed URL and log tag.
 */
package com.galsatix.cylario.http.Param;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class CarEntranceStatusRequest extends RequestBase {

    public String carNo;

    @Override
    public String getUrl() {
        return HttpUrl.CAR_ENTERPARK_URL;
    }

    @Override
    public String getLogTag() {
        return "用户车辆入场状态";
    }
}
