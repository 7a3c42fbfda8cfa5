/*
 * Response body holding a list of CylaRioParking entries on top of the ResponseBase fields.
 */
package com.galsatix.cylario.http.responseBean.carResponse;

import com.galsatix.jslifemodule.entity.carlife.CylaRioParking;

import httpClient.ResponseBase;

import java.util.ArrayList;

public class PeripheryResponse extends ResponseBase {

    /**
     * Unlike CollectParkListResponse, this list has no initializer, so it is null until set; check
     * it before iterating.
     */
    private ArrayList<CylaRioParking> parkList;

    public ArrayList<CylaRioParking> getParkList() {
        return parkList;
    }

    public void setParkList(ArrayList<CylaRioParking> parkList) {
        this.parkList = parkList;
    }


}
