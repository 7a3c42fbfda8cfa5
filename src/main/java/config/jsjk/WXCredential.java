package config.jsjk;

/**
 * Payment credential of the WeChat channel, as PayHelper reads it for the pay request.
 */
public class WXCredential {

    private String appId;
    private String mchId;
    private String prePayId;
    private String nonceStr;
    private String timestamp;
    private String nativePackage;
    private String sign;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getMchId() {
        return mchId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public String getPrePayId() {
        return prePayId;
    }

    public void setPrePayId(String prePayId) {
        this.prePayId = prePayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getNativePackage() {
        return nativePackage;
    }

    public void setNativePackage(String nativePackage) {
        this.nativePackage = nativePackage;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
