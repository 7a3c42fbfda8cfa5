/*
 * Client contract: init once with a Context, bind each Activity with its callback, then scan, stop
 * scanning or open doors for that Activity, and close it when done.
 */
package js.ble.service.client;

import android.app.Activity;
import android.content.Context;

import com.vise.baseble.model.BluetoothLeDevice;

import js.ble.service.bluetooth.BluetoothOptions;
import js.ble.service.domain.CardModel;
import js.ble.service.domain.PersonModel;

/**
 * 客户端接口定义
 */
public interface IJsBleClient {

    /**
     * 初始化
     *
     * @param context Activity
     */
    void init(Context context);

    /**
     * 打开门锁
     *
     * @param lock 蓝牙门锁
     */
    void openDoor(Activity activity, BluetoothLeDevice lock, PersonModel personModel);

    /**
     * 刷卡开门
     * @param cardModel 刷卡model
     */
    void openCardDoor(Activity activity,BluetoothLeDevice device, CardModel cardModel);

    /**
     * 扫描搜索蓝牙设备
     */
    void scanDevices(BluetoothOptions options, Activity activity);


    /**
     * 停止扫描
     */
    void stopScan(Activity activity);

    /**
     * Registers the Activity together with the callback that receives its results.
     */
    void bindService(Activity context, JsBleResultCallBack jsBleResultCallBack);

    /**
     * Releases what bindService set up for that Activity.
     */
    void close(Activity context);
}
