package js.ble.service.bluetooth.listener;

import com.vise.baseble.model.BluetoothLeDevice;

import java.util.List;

/**
 * 搜索设备结果监听
 */
public interface DeviceFoundListener {
    /**
     * 单个设备
     *
     * @param device
     */
    void itemDeviceFound(BluetoothLeDevice device);

    /**
     * 当前周边搜索到的所有设备
     * @param devices
     */
    void deviceFound(List<BluetoothLeDevice> devices);
}
