/*
 * Bound Android service whose methods each delegate to BluetoothManager.getInstance() for
 * scanning, stopping, opening doors, checking open time and releasing resources. Clients bind,
 * receive MyBinder from onBind and get this instance from it. Because of that, the binder cast
 * only works for a client in the same process.
 */
package js.ble.service.client;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.vise.baseble.model.BluetoothLeDevice;

import js.ble.service.bluetooth.BluetoothManager;
import js.ble.service.bluetooth.BluetoothOptions;
import js.ble.service.bluetooth.listener.DeviceFoundListener;
import js.ble.service.bluetooth.listener.ScanResultListener;
import js.ble.service.domain.CardModel;
import js.ble.service.domain.PersonModel;
import js.ble.service.utils.LBle;
import js.ble.service.utils.ObjectHelper;

/**
 * 蓝牙权限服务
 */
public class BluetoothLeService extends Service {

    private static final String TAG = "Ble";
    /**
     * Returns the enclosing service itself; BleOpenDoorSingle casts the IBinder from
     * onServiceConnected to this type.
     */
    protected class MyBinder extends Binder {
        protected BluetoothLeService getBleService() {
            return BluetoothLeService.this;
        }
    }
    private MyBinder myBinder  = new MyBinder() ;




    private BleServiceCallBack serviceCallBack ;


    @Override
    public IBinder onBind(Intent intent) {
        return myBinder ;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LBle.e(TAG, "BluetoothLeService  onStartCommand()");
        // START_REDELIVER_INTENT asks the system to recreate the service after it is killed and
        // redeliver the last start Intent. Binding alone does not call this method.
        return START_REDELIVER_INTENT;
    }

    protected void scanSevices(BluetoothOptions options, DeviceFoundListener listener) {
        BluetoothManager.getInstance().scanDevices(options, listener);
    }

    protected void openCardDoor(final BluetoothLeDevice device, CardModel model, final ScanResultListener listener ) {
        BluetoothManager.getInstance().openCardDoor(device,model, listener);
    }


    /**
     * Passes the callback through ObjectHelper.requireNonNull before storing it.
     */
    public void setServiceCallBack(BleServiceCallBack serviceCallBack) {
        ObjectHelper.requireNonNull(serviceCallBack, "BleServiceCallBack is null");
        BluetoothLeService.this.serviceCallBack = serviceCallBack;
    }

    /**
     * Releases resources through BluetoothManager rather than the service lifecycle;
     * BleOpenDoorSingle.destroy calls this after unbinding.
     */
    public void destroy() {
        BluetoothManager.getInstance().destroy();
    }

    private void showTips(String msg) {
        Log.v(TAG, "------------" + msg + "--------------");
        Intent intent = new Intent("BT_LOG_ACTION");
        intent.putExtra("tips", msg);
        sendBroadcast(intent);
    }

    public void stopScan(){
        BluetoothManager.getInstance().stopScan();
    }

    protected void openDoor(BluetoothLeDevice device, PersonModel model, ScanResultListener listener) {
        BluetoothManager.getInstance().openDoor(device,model, listener);
    }

    public boolean isStillOpenTime() {
        return BluetoothManager.getInstance().isStillOpenTime() ;
    }
}
