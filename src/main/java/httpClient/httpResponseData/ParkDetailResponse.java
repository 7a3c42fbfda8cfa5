/*
 * Carries one CylaRioParking under obj; ParkPublicLogic.parseParkDetail fills it by hand from the
 * JSON, and obj stays null when the reply has no obj object.
 */
package httpClient.httpResponseData;

import com.galsatix.jslifemodule.entity.carlife.CylaRioParking;

import httpClient.ResponseBase;

/**
 * <b>Title:</b> ParkDetailResponse <br/>
 * <b>Description:</b> 停车场详情. <br/>
 * <b>PackageName:</b> httpClient.httpResponseData <br/>
 */
public class ParkDetailResponse extends ResponseBase {

    public CylaRioParking obj;

    public CylaRioParking getObj() {
        return obj;
    }

    public void setObj(CylaRioParking obj) {
        this.obj = obj;
    }
}
