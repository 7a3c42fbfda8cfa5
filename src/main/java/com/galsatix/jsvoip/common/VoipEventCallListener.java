/*
 * Declares the callbacks a listener implements for login, connection, rendering, video status and
 * call state changes; voipOtherEvent receives the raw action, data and peer strings.
 */
package com.galsatix.jsvoip.common;

public interface VoipEventCallListener {
    void loginSuccessDelayOneS();
    void voipLoginSuccess();
    void voipConnect();
    void voipDisconnect();
    void voipRenderJoin();
    void voipVideoStatus();
    void voipOtherEvent(String sAct,String sData,String sPeer);
    void voipCalling(String equipNatId);
    void voipHandUp(String equipNatId);
    void voipCancelOrTimeout(String status);
    void voipBusyingOrCallotherphone();
}
