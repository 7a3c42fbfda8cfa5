/*
 * Holds the user's vehicle list, which Gson parses in CarPublicLogic.queryUserCadsAction.
 */
package httpClient.httpResponseData;

import com.galsatix.jslifemodule.entity.carlife.CarInfo;

import httpClient.ResponseBase;

import java.util.ArrayList;

/**
 * <b>Title:</b> UserVehicleResponse <br/>
 * <b>Description:</b> 车辆信息返回实体. <br/>
 * <b>PackageName:</b> httpClient.httpResponseData <br/>
 */
public class UserVehicleResponse extends ResponseBase {

    /**
     * Starts empty, so a reply without vehicleList still yields a list; the getter returns this
     * same reference, so caller changes affect the response.
     */
    private ArrayList<CarInfo> vehicleList = new ArrayList<>();

    public ArrayList<CarInfo> getVehicleList() {
        return vehicleList;
    }

    public void setVehicleList(ArrayList<CarInfo> vehicleList) {
        this.vehicleList = vehicleList;
    }
}
