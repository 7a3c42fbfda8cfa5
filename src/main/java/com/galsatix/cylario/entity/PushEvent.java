package com.galsatix.cylario.entity;

import android.content.Intent;

import com.galsatix.jslifemodule.entity.PushInfo;

public class PushEvent {
    private Intent intent;
    private PushInfo push;

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setPush(PushInfo push) {
        this.push = push;
    }
}
