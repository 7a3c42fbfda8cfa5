package com.galsatix.jsvoip.mvp.jvideo.request;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class VoipHangUpRequest extends RequestBase {
    private String equipmentId;
    private String operateType;
    private String personId;
    private String speakId;

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setSpeakId(String speakId) {
        this.speakId = speakId;
    }

    @Override
    public String getUrl() {
        return HttpUrl.voip_hang_up;
    }

    @Override
    public String getLogTag() {
        return "VoIP通话挂断";
    }
}
