// Stand-in for the result data of the app's modified ViseBle fork
// (com.vise.baseble.callback.ViseResultData; not served by any registry): one event from the
// device, e.g. action "ACTION_DATA_NOTIFY_BLUETOOTH" with the notified bytes.
package com.vise.baseble.callback;

public class ViseResultData {

    private final String action;
    private final byte[] notifyArr;

    public ViseResultData(String action, byte[] notifyArr) {
        this.action = action;
        this.notifyArr = notifyArr;
    }

    public String getAction() {
        return action;
    }

    public byte[] getNotifyArr() {
        return notifyArr;
    }
}
