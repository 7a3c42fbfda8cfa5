/*
 * Ties one Activity and its result callback to a bound BluetoothLeService. The constructor starts
 * the binding, and until onServiceConnected stores the service, openDoor, openCardDoor,
 * scanSevices and stopScan return without doing anything. V1 open-door results go through
 * SingleHandler to callBack.setResult, while V2 results and scan results call the callback
 * directly from the listener. destroy unbinds and tells the service to release its Bluetooth
 * resources.
 */
package js.ble.service.client;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;

import com.vise.baseble.model.BluetoothLeDevice;

import java.util.List;

import js.ble.service.bluetooth.BluetoothOptions;
import js.ble.service.bluetooth.listener.DeviceFoundListener;
import js.ble.service.bluetooth.listener.ScanResultListener;
import js.ble.service.domain.CardModel;
import js.ble.service.domain.PersonModel;
import js.ble.service.utils.LBle;
import js.ble.service.utils.WeakHandler;

public class BleOpenDoorSingle {
    protected BluetoothLeService mBluetoothLeService;
    protected SingleHandler handler;
    Activity activity;
    JsBleResultCallBack callBack;
    /**
     * The cast in onServiceConnected works because BluetoothLeService.onBind returns its MyBinder.
     * A disconnect reports bindServiceFail but leaves mBluetoothLeService set.
     */
    protected ServiceConnection bluetoolthConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            BluetoothLeService.MyBinder binder = (BluetoothLeService.MyBinder)iBinder ;
            mBluetoothLeService =  binder.getBleService() ;
            if (callBack != null) callBack.bindServiceSuccess();
        }
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            if (callBack != null) callBack.bindServiceFail();
        }
    } ;
    public BleOpenDoorSingle(Activity activity, JsBleResultCallBack callBack){

        this.activity = activity;
        this.callBack = callBack;
        this.handler = new SingleHandler(this);
        if (activity != null){
            // BIND_AUTO_CREATE creates the service if it is not already running. The connection
            // callback arrives later, not during this constructor.
            activity.bindService(new Intent(activity, BluetoothLeService.class),bluetoolthConn, Context.BIND_AUTO_CREATE) ;
        }


    }

    private void sendMessage (int code) {
        Message message = new Message() ;
        message.what = code ;
        handler.sendMessage(message) ;
    }

    /**
     * 释放资源
     */
    protected void destroy() {
        // Unbinds first, then calls the service's destroy, which delegates to
        // BluetoothManager.getInstance().destroy().
        if (activity != null)
            activity.unbindService(bluetoolthConn);
        if (mBluetoothLeService != null)
            mBluetoothLeService.destroy() ;
    }

    /**
     * Posts the code as a Message's what value instead of calling the callback directly, so
     * setResult runs only when SingleHandler handles the message.
     */
    public void onEventMainThread (int code) {
        LBle.d("Ble", " 回调service的 蓝牙开门结果----onEventMainThread--> "  + code );
        sendMessage(code)  ;
    }

    protected void openCardDoor(BluetoothLeDevice ble , CardModel cardModel) {
        if (mBluetoothLeService != null){
            mBluetoothLeService.openCardDoor(ble, cardModel,new ScanResultListener() {
                @Override
                public void scanAndOpenDoorResult(int result) {
                    onEventMainThread(result)  ;
                }

                @Override
                public void v2OpenDoorResult(int result) {
                    // V2 codes skip the handler and reach the callback on whatever thread calls
                    // the listener.
                    if (callBack != null) callBack.setV2Result(result);
                }
            });
        }
    }

    protected void openDoor(BluetoothLeDevice ble,PersonModel personModel){
        if (mBluetoothLeService != null){
            mBluetoothLeService.openDoor(ble, personModel,new ScanResultListener() {
                @Override
                public void scanAndOpenDoorResult(int result) {
                    onEventMainThread(result)  ;
                }

                @Override
                public void v2OpenDoorResult(int result) {
                    if (callBack != null) callBack.setV2Result(result);
                }
            });
        }
    }

    protected void scanSevices(BluetoothOptions options){
        if (mBluetoothLeService != null){
            // Each device and the full list are passed on as they are found; with no callback both
            // are dropped.
            mBluetoothLeService.scanSevices(options,new DeviceFoundListener() {
                @Override
                public void itemDeviceFound(BluetoothLeDevice device) {
                    if (callBack != null) callBack.itemDeviceFound(device);
                }

                @Override
                public void deviceFound(List<BluetoothLeDevice> devices) {
                    if (callBack != null) callBack.deviceFound(devices);
                }
            });
        }
    }

    protected void setCallBakCode(int code){
        if (callBack != null) callBack.setResult(code);
    }

    /**
     * Does nothing before the service connects.
     */
    protected void stopScan(){
        if(mBluetoothLeService != null){
            mBluetoothLeService.stopScan();
        }
    }

    /**
     * Mirrors ActionHandler: a message's what value becomes callBack.setResult.
     */
    class SingleHandler extends WeakHandler<BleOpenDoorSingle> {

        public SingleHandler(BleOpenDoorSingle obj) {
            super(obj);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int code = msg.what;
            setCallBakCode(code);
        }
    }
}
