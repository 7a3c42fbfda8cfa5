// Stand-in for the result listener of the app's modified ViseBle fork
// (com.vise.baseble.callback.ViseResultCallBack; not served by any registry). Called on the main
// thread.
package com.vise.baseble.callback;

public interface ViseResultCallBack {

    void resultCallback(ViseResultData data);
}
