// Stand-in for the intercom media SDK's status watcher (com.company.mediactrl.IVidoTalkStatus; the
// SDK is not served by any registry).
package com.company.mediactrl;

public interface IVidoTalkStatus {

    void videoTalkStatusChanged(String deviceId, int callstatus);
}
