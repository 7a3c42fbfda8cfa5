package com.galsatix.jslifemodule.entity;

public class CommonVideoEquipsInfo {
    private String equipName;
    private String equipType;
    private String equipId;
    private String equipNatId;
    private String isSupportVoice;
    private boolean select;

    public String getEquipName() {
        return equipName;
    }

    public void setEquipName(String equipName) {
        this.equipName = equipName;
    }

    public String getEquipType() {
        return equipType;
    }

    public void setEquipType(String equipType) {
        this.equipType = equipType;
    }

    public void setEquipId(String equipId) {
        this.equipId = equipId;
    }

    public void setEquipNatId(String equipNatId) {
        this.equipNatId = equipNatId;
    }

    public void setIsSupportVoice(String isSupportVoice) {
        this.isSupportVoice = isSupportVoice;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
