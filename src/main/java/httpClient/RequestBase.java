package httpClient;

import java.io.Serializable;

/**
 * Base of the legacy request beans. The whole object is serialized with Gson, so these common
 * fields travel next to the subclass fields in the same JSON body. Serializable, as several
 * subclasses are.
 */
public abstract class RequestBase implements Serializable {

    public String token;

    public String deviceId;

    public String terminalModel;

    public String appVersion;

    public String sysVersion;

    public String userId;

    public void setToken(String token) {
        this.token = token;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setTerminalModel(String terminalModel) {
        this.terminalModel = terminalModel;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 本次请求的网络地址
     */
    public abstract String getUrl();

    /**
     * 日志输出的tag
     */
    public abstract String getLogTag();
}
