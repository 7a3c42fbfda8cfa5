package httpClient.httpResponseData;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class PasspopedomRequest extends RequestBase {
    private String areaId;

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    @Override
    public String getUrl() {
        return HttpUrl.ac_estate_passpopedom;
    }

    @Override
    public String getLogTag() {
        return "门禁权限";
    }
}
