/*
 * Callback contract for the full list of scanned devices, a general Bluetooth result code, and a
 * separate V2 result code.
 */
package js.ble.service.client;

import com.vise.baseble.model.BluetoothLeDevice;

import java.util.List;

public interface BleServiceCallBack {
    /**
     * 扫描到所有的蓝牙设备
     *
     * @param bluetoothLeDevices
     */
    void deviceFound(List<BluetoothLeDevice> bluetoothLeDevices);


    /**
     * 蓝牙回调
     *
     * @param bleCallBackCode
     */
    void bleCallBack(int bleCallBackCode);


    /**
     * v2蓝牙回调
     *
     * @param bleCallBackCode
     */
    void v2BleCallBack(int bleCallBackCode);


}
