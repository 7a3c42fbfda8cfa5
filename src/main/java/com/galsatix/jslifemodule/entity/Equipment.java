package com.galsatix.jslifemodule.entity;

import org.litepal.crud.LitePalSupport;

public class Equipment extends LitePalSupport {
    private String cardId;
    private String userId;
    private String equipId;
    private String equipType;
    private String equipStatus;
    private String equipName;
    private String equipCode;

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setEquipId(String equipId) {
        this.equipId = equipId;
    }

    public String getEquipType() {
        return equipType;
    }

    public void setEquipType(String equipType) {
        this.equipType = equipType;
    }

    public void setEquipStatus(String equipStatus) {
        this.equipStatus = equipStatus;
    }

    public String getEquipName() {
        return equipName;
    }

    public void setEquipName(String equipName) {
        this.equipName = equipName;
    }

    public void setEquipCode(String equipCode) {
        this.equipCode = equipCode;
    }
}
