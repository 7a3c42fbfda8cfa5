/*
 * Carries a video status change. Only the event string is set by the constructor; the equipment
 * id, video type and equipment info stay null until their setters are called. Every field is
 * mutable, so a receiver sees whatever was set last.
 */
package com.galsatix.jsvoip.common;

import com.galsatix.jslifemodule.entity.CommonVideoEquipsInfo;

public class VideoStatusEvent {
    private String event;
    private String equipId;
    private String videoType ;
    private CommonVideoEquipsInfo videoEquipsInfo ;

    public VideoStatusEvent(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getEquipId() {
        return equipId;
    }

    public void setEquipId(String equipId) {
        this.equipId = equipId;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public CommonVideoEquipsInfo getVideoEquipsInfo() {
        return videoEquipsInfo;
    }

    public void setVideoEquipsInfo(CommonVideoEquipsInfo videoEquipsInfo) {
        this.videoEquipsInfo = videoEquipsInfo;
    }
}
