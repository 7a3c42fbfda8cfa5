/*
 * Receives protocol output: verdict codes (1000 opened, 1001 failed) and the bytes to send.
 */
package door.ble;

/**
 * 发射数据回调
 */
public interface ProtocolCallback {

    void onResult(int code);

    void onData(byte[] data);
}
