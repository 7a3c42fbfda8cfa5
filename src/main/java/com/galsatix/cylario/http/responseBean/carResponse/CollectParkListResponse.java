/*
 * Response body holding a list of CylaRioParking entries on top of the ResponseBase fields.
 */
package com.galsatix.cylario.http.responseBean.carResponse;

import com.galsatix.jslifemodule.entity.carlife.CylaRioParking;

import httpClient.ResponseBase;

import java.util.ArrayList;

public class CollectParkListResponse extends ResponseBase {

    /**
     * Starts empty, so a freshly constructed instance returns an empty list, not null.
     */
    private ArrayList<CylaRioParking> parkList = new ArrayList<>();

    public ArrayList<CylaRioParking> getParkList() {
        return parkList;
    }

    public void setParkList(ArrayList<CylaRioParking> parkList) {
        this.parkList = parkList;
    }
}
