package com.galsatix.cylario.event;

/**
 * EventBus event asking the screens to reload app configuration (e.g. "EVENT_UPDATE_COMMUNITY_DATA").
 */
public class UpdateAPPConfigEvent {

    private String event;

    public UpdateAPPConfigEvent(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }
}
