package js.ble.service.bluetooth.listener;

/**
 * 连接设备结果监听
 */
public interface ScanResultListener {

    /**
     * @param result 发送蓝牙V1命令结果
     */
    void scanAndOpenDoorResult(int result);

    /**
     * v2蓝牙开门回调
     *
     * @param result
     */
    void v2OpenDoorResult(int result);
}
