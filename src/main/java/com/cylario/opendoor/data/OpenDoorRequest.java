package com.cylario.opendoor.data;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class OpenDoorRequest extends RequestBase {
    private String personId;
    private String equipmentId;
    private String areaId;
    private String isVoip;
    private String cardId;
    private String operateMode;

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setIsVoip(String isVoip) {
        this.isVoip = isVoip;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setOperateMode(String operateMode) {
        this.operateMode = operateMode;
    }

    @Override
    public String getUrl() {
        return HttpUrl.OPEN_DOOR;
    }

    @Override
    public String getLogTag() {
        return "一键开门";
    }
}
