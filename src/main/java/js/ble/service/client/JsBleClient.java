/*
 * Static facade that forwards every call unchanged to the BleOpenDoorAction singleton, so callers
 * never hold an instance. init must come first because it sets up the singleton's handler and
 * context. An Activity must be bound with bindService before openDoor or openCardDoor, which
 * otherwise throw IllegalArgumentException. It must also be bound before scanDevices, which
 * otherwise reports code 1007.
 */
package js.ble.service.client;

import android.app.Activity;
import android.content.Context;

import com.vise.baseble.model.BluetoothLeDevice;

import js.ble.service.bluetooth.BluetoothOptions;
import js.ble.service.domain.CardModel;
import js.ble.service.domain.PersonModel;

/**
 * 客户端封装
 */
public class JsBleClient {


    /**
     * 初始化
     *
     * @param context Application
     */
    public static void init(Context context){
        BleOpenDoorAction.getInstance().init(context);
    }

    public static void bindService(Activity context, JsBleResultCallBack jsBleResultCallBack) {
        BleOpenDoorAction.getInstance().bindService(context, jsBleResultCallBack);
    }

    /**
     * 打开门锁
     * @param lock 门锁
     */
    public static void openDoor(Activity activity, BluetoothLeDevice lock,PersonModel personModel){
        BleOpenDoorAction.getInstance().openDoor(activity, lock, personModel);
    }

    /**
     * 刷卡开门
     * @param cardModel 刷卡Model
     */
    public static void openCardDoor(Activity activity,BluetoothLeDevice lock,CardModel cardModel){
        BleOpenDoorAction.getInstance().openCardDoor(activity, lock, cardModel);
    }

    /**
     * 扫描搜索蓝牙设备
     */
    public static void scanDevices(BluetoothOptions options, Activity activity){
        // A null options uses the BluetoothOptions defaults; out-of-range values throw before any
        // scan starts.
        BleOpenDoorAction.getInstance().scanDevices(options, activity);
    }

    /**
     * 停止扫描搜索
     */
    public static void stopScan(Activity activity){
        BleOpenDoorAction.getInstance().stopScan(activity);
    }

    /**
     * 关闭service
     * @param activity
     */
    public static void close(Activity activity) {
        // Does nothing if the Activity was never bound.
        BleOpenDoorAction.getInstance().close(activity);

    }


}
