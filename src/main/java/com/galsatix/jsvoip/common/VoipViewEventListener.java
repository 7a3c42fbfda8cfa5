/*
 * One callback per VOIP event a screen reacts to; handUp and cancelOrTimeout also receive the
 * notification text, and otherEvent receives the raw event.
 */
package com.galsatix.jsvoip.common;

/**
 * 当前页面使用的回调 用于最新View显示隐藏等
 */
public interface VoipViewEventListener {
    void loginSuccess();

    void renderJoin();

    void connect();

    void disconnect();

    void calling();

    void handUp(String sData);

    void cancelOrTimeout(String sData);

    void busyingOrCallotherphone();

    void otherEvent(String sAct, String sData, String sPeer);

    void videoStatus();
}
