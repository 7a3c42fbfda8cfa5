package config.jsjk;

/**
 * Payment credential of the Alipay channel, as PayHelper reads it: the signed order string.
 */
public class ZFBCredential {

    private String sign;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
