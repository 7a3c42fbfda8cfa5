package com.galsatix.cylario.event;

/**
 * EventBus event sent when the state of the app-update download changes.
 */
public class UpdateDownLoadStatusEvent {

    private String event;

    public UpdateDownLoadStatusEvent(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }
}
