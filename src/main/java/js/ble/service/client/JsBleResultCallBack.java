/*
 * Receives scanned devices singly and as lists, result and V2 codes, and whether the service
 * binding succeeded.
 */
package js.ble.service.client;

import com.vise.baseble.model.BluetoothLeDevice;

import java.util.List;

public interface JsBleResultCallBack {
    void deviceFound(List<BluetoothLeDevice> bluetoothLeDevices);
    void setResult(int code);
    void itemDeviceFound(BluetoothLeDevice bluetoothLeDevice);
    void setV2Result(int code);

    void bindServiceSuccess();

    void bindServiceFail();
}
