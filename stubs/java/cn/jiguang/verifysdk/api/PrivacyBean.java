// Stand-in for JVerification's privacy link entry (cn.jiguang.verifysdk.api.PrivacyBean; the SDK is
// not served by the registry).
package cn.jiguang.verifysdk.api;

public class PrivacyBean {

    private final String name;
    private final String url;
    private final String separator;

    public PrivacyBean(String name, String url, String separator) {
        this.name = name;
        this.url = url;
        this.separator = separator;
    }
}
