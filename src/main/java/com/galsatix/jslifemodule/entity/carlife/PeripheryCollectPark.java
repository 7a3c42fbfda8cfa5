/*
 * Groups two lists of CylaRioParking entries for the home page: nearby parks and saved (favourite)
 * parks.
 */
package com.galsatix.jslifemodule.entity.carlife;

import java.util.ArrayList;

/**
 * 首页周边停车场,收藏停车场集合
 */
public class PeripheryCollectPark {
    /**
     * Both lists start empty, so the getters return non-null until a setter passes null. The
     * setters replace the list reference instead of copying it.
     */
    private ArrayList<CylaRioParking> peripheryParkList = new ArrayList<CylaRioParking>();
    private ArrayList<CylaRioParking> collectParkList = new ArrayList<CylaRioParking>();


    public ArrayList<CylaRioParking> getPeripheryParkList() {
        return peripheryParkList;
    }

    public void setPeripheryParkList(ArrayList<CylaRioParking> peripheryParkList) {
        this.peripheryParkList = peripheryParkList;
    }

    public ArrayList<CylaRioParking> getCollectParkList() {
        return collectParkList;
    }

    public void setCollectParkList(ArrayList<CylaRioParking> collectParkList) {
        this.collectParkList = collectParkList;
    }
}
