/*
 * Request body that holds an optional coupon number and a key named qRKey, and targets
 * HttpUrl.scan_generate with its own log label.
 */
package com.galsatix.jspayfee.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class ScanGenerateRequest extends RequestBase {
    private String couponNo;
    private String qRKey;

    @Override
    public String getUrl() {
        return HttpUrl.scan_generate;
    }

    @Override
    public String getLogTag() {
        return "扫码支付生成订单";
    }

    public String getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public String getqRKey() {
        return qRKey;
    }

    public void setqRKey(String qRKey) {
        this.qRKey = qRKey;
    }
}
