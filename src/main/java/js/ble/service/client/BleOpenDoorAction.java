/*
 * Process-wide entry point that keeps one BleOpenDoorSingle per Activity class and routes
 * door-opening and scan requests to it. init must run first, because it creates the handler that
 * every status code travels through and prepares BluetoothManager. bindService and close create
 * and tear down each Activity's entry, and the request methods look that entry up by the caller's
 * class name. Status codes such as 2000, 2001 and 1007 are posted through ActionHandler and end at
 * the shared callBak, which scanDevices points at the scanning Activity's callback.
 */
package js.ble.service.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.vise.baseble.model.BluetoothLeDevice;
import com.vise.baseble.utils.BleUtil;

import java.util.HashMap;
import java.util.Map;

import js.ble.service.bluetooth.BluetoothManager;
import js.ble.service.bluetooth.BluetoothOptions;
import js.ble.service.domain.CardModel;
import js.ble.service.domain.PersonModel;
import js.ble.service.utils.BluetoothUtils;
import js.ble.service.utils.LBle;
import js.ble.service.utils.ObjectHelper;
import js.ble.service.utils.WeakHandler;

/**
 * APP端调用
 */
public class BleOpenDoorAction implements IJsBleClient {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    protected static volatile BleOpenDoorAction client;
    protected final String TAG = "Ble";
    protected Context context;
    protected ActionHandler handler;
    /**
     * The callback that this class's own status codes reach. scanDevices sets it, and bindService
     * or close clear it when the entry that owned it is removed.
     */
    protected JsBleResultCallBack callBak;
    /**
     * Keyed by Activity class name, so two live instances of the same Activity class share one
     * slot and the later bind replaces the earlier.
     */
    Map<String, BleOpenDoorSingle> openDoorSingleMap = new HashMap<>();

    protected BleOpenDoorAction() {

    }

    /**
     * Returns true only when the version check passes and Bluetooth is on. Otherwise it posts 2001
     * (low version, checked first) or 2000 (Bluetooth off) and returns false.
     */
    private boolean checkCanScanBlueToothList() {
        boolean canScan = false;
        if (BluetoothUtils.bleLowSystemVersion()) {//版本过低
            LBle.i("蓝牙版本过低");
            sendMessage(2001);//版本过低
        } else if (BluetoothUtils.checkBlueToothIsOpen()) {
            canScan = true;
        } else {
            LBle.i("您手机蓝牙未开启,请先打开蓝牙");
            sendMessage(2000);//蓝牙没打开
        }
        return canScan;
    }

    //获取蓝牙入口
    public static BleOpenDoorAction getInstance() {
        if (client == null) {
            synchronized (BleOpenDoorAction.class) {
                if (client == null)
                    client = new BleOpenDoorAction();
            }
        }
        return client;
    }

    private void sendMessage(int what) {
        Message message = new Message();
        message.what = what;
        handler.sendMessage(message);
    }

    @Override
    public void bindService(Activity context, JsBleResultCallBack callBack) {
        Log.d(TAG,"activity name = "+context.getClass().getName());
        String activityName = context.getClass().getName();
        // An earlier entry for the same class is destroyed so its service binding is released
        // before the new one binds. If that entry owned callBak, callBak is cleared so stale codes
        // stop reaching it.
        BleOpenDoorSingle previous = openDoorSingleMap.remove(activityName);
        if (previous != null) {
            previous.destroy();
            if (previous.callBack == callBak)
                callBak = null;
        }
        BleOpenDoorSingle openDoorSingle = new BleOpenDoorSingle(context, callBack);
        openDoorSingleMap.put(activityName, openDoorSingle);
        Log.d(TAG,"绑定蓝牙"+activityName+openDoorSingleMap.size());
    }

    @Override
    public void close(Activity activity) {
        String activityName = activity.getClass().getName();
        if (openDoorSingleMap.containsKey(activityName)){
            openDoorSingleMap.get(activityName).destroy();
            // Removes the entry and clears callBak if it belonged to that entry; an Activity that
            // never bound is ignored.
            if (openDoorSingleMap.remove(activityName).callBack == callBak)
                callBak = null;
            Log.d(TAG,"解除绑定"+activityName+openDoorSingleMap.size());
        }

    }

    @Override
    public void init(Context context) {
        ObjectHelper.requireNonNull(context, "Activity is null");
        this.context = context;
        handler = new ActionHandler(this);
        BluetoothManager.getInstance().init(context);
    }

    @Override
    public void openCardDoor(Activity activity, BluetoothLeDevice ble, CardModel cardModel) {
        String activityName = activity.getClass().getName();
        // Unlike scanDevices, an unbound Activity here throws to the caller instead of producing a
        // result code.
        if (openDoorSingleMap.containsKey(activityName)){
            openDoorSingleMap.get(activityName).openCardDoor(ble,cardModel);
        }else{
            throw new IllegalArgumentException("activity did not bind service");
        }
    }

    @Override
    public void openDoor(Activity activity, BluetoothLeDevice lock, PersonModel personModel) {
        String activityName = activity.getClass().getName();
        if (openDoorSingleMap.containsKey(activityName)){
            openDoorSingleMap.get(activityName).openDoor(lock,personModel);
        }else{
            throw new IllegalArgumentException("activity did not bind service");
        }
    }

    @Override
    public void scanDevices(BluetoothOptions options, Activity activity) {
        // A null options falls back to the defaults. Out-of-range values throw
        // IllegalArgumentException straight to the caller, before the try block.
        if (options == null)
            options = BluetoothOptions.createSimple();
        if (options.getScanTime() < 500)
            throw new IllegalArgumentException("scan time must be more than 500");
        if (options.getReConnectTimes() < 0)
            throw new IllegalArgumentException("reConnect time must be more than 0");
        if (options.getDelayTime() < 2000)
            throw new IllegalArgumentException("delay time must be more than 2000");
        if (options.getTimeOut() < 5000)
            throw new IllegalArgumentException("time out must be more than 5000");
        if (options.getScanIntervalTime() > 5000)
            throw new IllegalArgumentException("time out must be less than 5000");

        try {
            String activityName = activity.getClass().getName();
            if (openDoorSingleMap.containsKey(activityName)) {
                // Points callBak at this Activity's callback first, so the 2000 or 2001 code from
                // the check below reaches it.
                callBak = openDoorSingleMap.get(activityName).callBack;
                boolean canScan = checkCanScanBlueToothList();
                if (canScan) {//没有问题 进行扫描
                    startScanDevices(options, activity);
                }
            } else {
                throw new IllegalArgumentException("activity did not bind service");
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendMessage(1007);
        }
    }

    protected void setCallBakCode(int code) {
        if (callBak != null)
            callBak.setResult(code);

    }

    protected void showTips(String msg) {
        Log.v(TAG, "------------" + msg + "--------------");
        Intent intent = new Intent("BT_LOG_ACTION");
        intent.putExtra("tips", msg);
        context.sendBroadcast(intent);
    }

    void startScanDevices(BluetoothOptions options, Activity activity) {
        if (BleUtil.isBleEnable(activity)) {
            LBle.i(TAG, "开始扫描设备" + "  scanBluetooth()");
            showTips("开始扫描设备  scanBluetooth() 开始时间 === " + System.currentTimeMillis());
            showTips("扫描设备过滤条件：信号强度：-100 到 -10 ，" + " 设备名：" + "JSST-BLE-ACS ," + " 地址不为空");
            String activityName = activity.getClass().getName();
            BleOpenDoorSingle openDoorSingle = openDoorSingleMap.get(activityName);
            if (openDoorSingle != null){
                openDoorSingle.scanSevices(options);
            }

        } else {
            BleUtil.enableBluetooth(activity, 1);
        }
    }

    @Override
    public void stopScan(Activity activity) {
        String activityName = activity.getClass().getName();
        BleOpenDoorSingle openDoorSingle = openDoorSingleMap.get(activityName);
        if (openDoorSingle != null){
            openDoorSingle.stopScan();
        }
    }

    class ActionHandler extends WeakHandler<BleOpenDoorAction> {
        public ActionHandler(BleOpenDoorAction obj) {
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
