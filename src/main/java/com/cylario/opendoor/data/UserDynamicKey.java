/*
 * Dynamic key record for one community, held in UserAreaAndEquip's dynamicKeyInfo. It carries
 * physical and face card numbers plus the areaId that links it to its community. LitePal persists
 * it, and every getter returns its field as stored, null included.
 */
package com.cylario.opendoor.data;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class UserDynamicKey extends LitePalSupport implements Serializable, Cloneable {
    private String dynamicKey;
    private String physicalNo;
    private String faceCardNo;
    private String areaId;// 小区ID

    public String getDynamicKey() {
        return dynamicKey;
    }

    public void setDynamicKey(String dynamicKey) {
        this.dynamicKey = dynamicKey;
    }

    public String getPhysicalNo() {
        return physicalNo;
    }

    public void setPhysicalNo(String physicalNo) {
        this.physicalNo = physicalNo;
    }

    public String getFaceCardNo() {
        return faceCardNo;
    }

    public void setFaceCardNo(String faceCardNo) {
        this.faceCardNo = faceCardNo;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
}
