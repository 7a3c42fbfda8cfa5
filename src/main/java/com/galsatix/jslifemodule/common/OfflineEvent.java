package com.galsatix.jslifemodule.common;

/**
 * EventBus event telling the screens that the user went offline (e.g. "loginOut").
 */
public class OfflineEvent {

    private String event;

    public OfflineEvent(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }
}
