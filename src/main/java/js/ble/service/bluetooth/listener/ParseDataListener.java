/*
 * Receives a command byte with its payload and requesting MAC, plus secret-status updates per
 * device.
 */
package js.ble.service.bluetooth.listener;

import js.ble.service.domain.SecretStatus;

/**
 * 解析中心数据接口
 */
public interface ParseDataListener {

    void bussinessCallBack(byte command,byte[] data,String requestMac);

    void secretStatus(SecretStatus status, String macDress);
}
