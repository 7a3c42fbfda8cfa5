/*
 * Contract for a door protocol: init supplies a Context, then parseNotify handles each device
 * notification and reports through ProtocolCallback.
 */
package door.ble;

import android.content.Context;

import com.vise.baseble.model.BluetoothLeDevice;

import js.ble.service.domain.BaseModel;

/**
 * 开门协议
 */
public interface OpenProtocol<T extends BaseModel> {

    void init(Context context);

    void parseNotify(byte[] recArr, BluetoothLeDevice bluetoothLeDevice, T model, ProtocolCallback callback);
}
