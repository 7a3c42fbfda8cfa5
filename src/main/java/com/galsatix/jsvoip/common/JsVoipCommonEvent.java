package com.galsatix.jsvoip.common;

/**
 * 对讲模块内部的EventBus事件
 */
public class JsVoipCommonEvent {

    private String event;

    public JsVoipCommonEvent(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }
}
