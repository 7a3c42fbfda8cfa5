// Stand-in for ViseBle's connection callback (com.vise.baseble.callback.IConnectCallback; the app's
// modified ViseBle fork is not served by any registry). Called on the main thread.
package com.vise.baseble.callback;

import android.bluetooth.BluetoothGatt;

import com.vise.baseble.exception.BleException;

public interface IConnectCallback {

    /**
     * Connected and services discovered.
     */
    void onConnectSuccess(BluetoothGatt gatt, int status);

    void onConnectFailure(BleException exception);

    void onDisconnect();
}
