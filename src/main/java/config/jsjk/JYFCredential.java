package config.jsjk;

/**
 * Payment credential of the JYF (web cashier) channel, as PayHelper reads it: the cashier page and the pre-pay id.
 */
public class JYFCredential {

    private String codeUrl;
    private String prePayId;

    public String getCodeUrl() {
        return codeUrl;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    public String getPrePayId() {
        return prePayId;
    }

    public void setPrePayId(String prePayId) {
        this.prePayId = prePayId;
    }
}
