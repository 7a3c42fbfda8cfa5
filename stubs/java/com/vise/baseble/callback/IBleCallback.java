// Stand-in for ViseBle's operation callback (com.vise.baseble.callback.IBleCallback; the app's
// modified ViseBle fork is not served by any registry). Called on the main thread.
package com.vise.baseble.callback;

import com.vise.baseble.exception.BleException;

public interface IBleCallback<T> {

    void onSuccess(T t, int type);

    void onFailure(BleException exception);
}
