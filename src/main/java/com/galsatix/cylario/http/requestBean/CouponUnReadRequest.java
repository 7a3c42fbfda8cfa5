/*
 * Carries no parameters and names the coupon_total endpoint with a fixed label for the
 * unused-coupon query.
 */
package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class CouponUnReadRequest extends RequestBase {

    @Override
    public String getUrl() {
        return HttpUrl.coupon_total;
    }

    @Override
    public String getLogTag() {
        return "未使用的卡券列表查询";
    }
}
