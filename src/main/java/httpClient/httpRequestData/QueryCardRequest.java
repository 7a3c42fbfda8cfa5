/*
 * Request body for listing a user's cards, keyed by area id and person id. Both fields are plain
 * strings left null until set, and getUrl selects HttpUrl.query_card_list.
 */
package httpClient.httpRequestData;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class QueryCardRequest extends RequestBase{

    /**
     * 园区ID
     */
    private String areaId;

    /**
     * 业主ID
     */
    private String personId;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    @Override
    public String getUrl() {
        return HttpUrl.query_card_list;
    }

    @Override
    public String getLogTag() {
        return "查询用户卡";
    }
}
