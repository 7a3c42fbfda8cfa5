/*
 * Holds a QR-code device id, an auth type and a timestamp for a QR-scan login request, and names
 * http_auth_qrcode from httpClient.HttpUrl as its endpoint.
 */
package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class AuthCodeRequest  extends RequestBase {

    private String qrcodeDeviceId;

    private String authType;

    /**
     * Kept as a String, and nothing here fills it in or fixes its format, so the caller decides
     * both.
     */
    private String timestamp;

    public String getQrcodeDeviceId() {
        return qrcodeDeviceId;
    }

    public void setQrcodeDeviceId(String qrcodeDeviceId) {
        this.qrcodeDeviceId = qrcodeDeviceId;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String getUrl() {
        return HttpUrl.http_auth_qrcode;
    }

    @Override
    public String getLogTag() {
        return "猫精扫一扫登录";
    }
}
