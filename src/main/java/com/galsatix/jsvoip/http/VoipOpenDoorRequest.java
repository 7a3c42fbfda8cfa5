package com.galsatix.jsvoip.http;

import httpClient.HttpUrl;
import httpClient.RequestBase;

/**
 * 对讲中远程开门
 */
public class VoipOpenDoorRequest extends RequestBase {

    private String equipmentId;
    private String isVoip;
    private String cardId;
    private String areaId;
    private String personId;
    private String operateMode;

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public void setIsVoip(String isVoip) {
        this.isVoip = isVoip;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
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
        return "对讲远程开门";
    }
}
