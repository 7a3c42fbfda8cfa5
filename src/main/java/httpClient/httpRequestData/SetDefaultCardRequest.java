package httpClient.httpRequestData;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class SetDefaultCardRequest extends RequestBase {
    private String areaId;
    private String cardId;

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    @Override
    public String getUrl() {
        return HttpUrl.set_default_card;
    }

    @Override
    public String getLogTag() {
        return "设置默认卡";
    }
}
