package com.galsatix.cylario.parklife;

import java.io.Serializable;

/**
 * A place searched for before parking: its name and address, as the search list shows them.
 */
public class JsParkingHis implements Serializable {
    private String poiName;
    private String poiAddress;

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getPoiAddress() {
        return poiAddress;
    }

    public void setPoiAddress(String poiAddress) {
        this.poiAddress = poiAddress;
    }
}
