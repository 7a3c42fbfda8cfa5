package httpClient.httpRequestData;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class UserVehicleAddRequest extends RequestBase {
    private String carNo;
    private String carSeries;
    private String carBrand;
    private String carType;
    private String carColor;
    private String engineNo;
    private String structNo;
    private String carPicUrl;

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setCarSeries(String carSeries) {
        this.carSeries = carSeries;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public void setStructNo(String structNo) {
        this.structNo = structNo;
    }

    public void setCarPicUrl(String carPicUrl) {
        this.carPicUrl = carPicUrl;
    }

    @Override
    public String getUrl() {
        return HttpUrl.user_vehicle_add;
    }

    @Override
    public String getLogTag() {
        return "添加车辆";
    }
}
