package httpClient.httpRequestData;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class SimilarVehicleRequest extends RequestBase {
    private String areaId;
    private String carNo;

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    @Override
    public String getUrl() {
        return HttpUrl.similar_vehicle;
    }

    @Override
    public String getLogTag() {
        return "相似车辆";
    }
}
