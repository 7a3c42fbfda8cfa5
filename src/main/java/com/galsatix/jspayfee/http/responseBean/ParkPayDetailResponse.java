/*
 * Reply holding a CylaRioParking in a public obj field; getObj returns it unchanged, so unlike the
 * other replies it can be null.
 */
package com.galsatix.jspayfee.http.responseBean;

import com.galsatix.jslifemodule.entity.carlife.CylaRioParking;

import httpClient.ResponseBase;

public class ParkPayDetailResponse extends ResponseBase{

    public CylaRioParking getObj() {
        return obj;
    }

    public void setObj(CylaRioParking obj) {
        this.obj = obj;
    }

    public CylaRioParking obj;

}
