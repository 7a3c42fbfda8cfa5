/*
 * Pairs a community name with a list of DoorDevice entries as a LitePal-persisted, serializable
 * IItemBean whose getViewProviderClass gives no provider name for any view type.
 */
package com.galsatix.jslifemodule.entity;

import common.IItemBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.litepal.crud.LitePalSupport;

/**
 * @Description: 有权限门道闸信息
 */
public class AllDoorDevice extends LitePalSupport implements Serializable, IItemBean {
    private String communityName;
    /**
     * Stays null until setDoorDevice runs, so getDoorDevice on a fresh instance returns null
     * rather than an empty list.
     */
    private ArrayList<DoorDevice> doorDevice = null;
    public String getCommunityName() {
        return communityName;
    }

    public ArrayList<DoorDevice> getDoorDevice() {
        return doorDevice;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public void setDoorDevice(ArrayList<DoorDevice> doorDevice) {
        this.doorDevice = doorDevice;
    }

    @Override
    public String getViewProviderClass(int viewType) {
        return null;
    }
}
