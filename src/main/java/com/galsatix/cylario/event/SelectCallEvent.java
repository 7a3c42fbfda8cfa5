package com.galsatix.cylario.event;

import android.content.Intent;

/**
 * EventBus event carrying the contact picked in the contact chooser.
 */
public class SelectCallEvent {

    private Intent event;

    public SelectCallEvent(Intent event) {
        this.event = event;
    }

    public Intent getEvent() {
        return event;
    }
}
