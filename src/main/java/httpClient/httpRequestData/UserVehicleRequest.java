/*
 * Adds no fields to RequestBase; it only names the vehicle-query endpoint and its log label.
 */
package httpClient.httpRequestData;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class UserVehicleRequest extends RequestBase{
    @Override
    public String getUrl() {
        return HttpUrl.user_vehicle_query;
    }

    @Override
    public String getLogTag() {
        return "查询用户车辆";
    }
}
