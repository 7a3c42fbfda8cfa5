/*
 * Runs a Bluetooth LE door-open session through a lazily created shared instance. scanDevices
 * filters advertisements into a list with one entry per address, which it reports to a
 * DeviceFoundListener. openDoor or openCardDoor then connects to a chosen device over one of two
 * paths. On the first path, a BaseOpenHandler and an OpenProtocol parse notifications and answer
 * through writeData. On the second, ParseDataUtil runs a key exchange and the credential is sent
 * as a JSON instruction. Both paths share the retry counter, the success and timeout flags, and a
 * TimeoutHandler whose delayed message ends the attempt. init must run first, and scanDevices must
 * run before opening, because only scanDevices sets options, which the callbacks read.
 */
package js.ble.service.bluetooth;

import door.handler.BaseOpenHandler;
import door.handler.OpenHandlerFactory;
import door.ble.OpenProtocol;
import door.ble.ProtocolCallback;
import door.ble.ProtocolFactory;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vise.baseble.ViseBluetooth;
import com.vise.baseble.callback.IBleCallback;
import com.vise.baseble.callback.IConnectCallback;
import com.vise.baseble.callback.ViseResultCallBack;
import com.vise.baseble.callback.ViseResultData;
import com.vise.baseble.callback.scan.PeriodLScanCallback;
import com.vise.baseble.exception.BleException;
import com.vise.baseble.model.BluetoothLeDevice;
import com.vise.baseble.utils.ListUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import js.ble.service.bluetooth.listener.DeviceFoundListener;
import js.ble.service.bluetooth.listener.ParseDataListener;
import js.ble.service.bluetooth.listener.ScanResultListener;
import js.ble.service.domain.CardModel;
import js.ble.service.domain.OpenEventType;
import js.ble.service.domain.PersonModel;
import js.ble.service.domain.SecretStatus;
import js.ble.service.utils.BluetoothUtils;
import js.ble.service.utils.ConversionUtil;
import js.ble.service.utils.LBle;
import js.ble.service.utils.MainHandler;
import js.ble.service.utils.ObjectHelper;
import js.ble.service.utils.PackgeUtil;
import js.ble.service.utils.ParseDataUtil;
import js.ble.service.utils.ShowTipUtil;
import js.ble.service.utils.StringUtils;
import js.ble.service.utils.WeakHandler;

/**
 * Description:蓝牙各种操作入口
 */
public class BluetoothManager {
    private final String TAG = "Ble";
    /**
     * Created on the first getInstance call and reused afterwards; the constructor is public, so
     * other instances can also be built directly.
     */
    protected static BluetoothManager client;
    private Context context;
    private ScanResultListener scanResultListener;
    /**
     * Both timeout codes are handled the same way, and every result path removes both from the
     * handler.
     */
    private final static int MSG_CONNECT_TIME_OUT_WHAT = 0x03;
    private final static int MSG_CONNECT_TIME_OUT_WHAT_V2 = 0x04;
    /**
     * 获取当前服务的时间
     */
    public static long serviceTime;
    /**
     * 获取当前密钥协商的时间
     */
    public static long secretTime;
    /**
     * 开始连接时间
     */
    public static long connectTime;
    /**
     * 连接开始时间点
     */
    public static long startTime;
    /**
     * The connect path sets startTime again on each reconnect, so the total open time logged on
     * the D2 reply counts from the last connection attempt, not the first.
     */
    public static long mStartScanTime;

    /**
     * Stored by openDoor and read when key negotiation completes, to supply the credential sent to
     * the device.
     */
    PersonModel personModel;
    /**
     * A single scan callback object, built once in the constructor, so that stopScan can stop the
     * scan that scanDevices started.
     */
    PeriodLScanCallback periodScanCallbackV2;
    /**
     * 门已经打开了
     */
    private boolean isBluetoothOpen = false;
    /**
     * 当前使用的操作
     */
    protected BluetoothOptions options;
    /**
     * Created in init; it stays null until then, and only sendDelayTimeOutMessageV2 checks for
     * null before using it.
     */
    protected TimeoutHandler handler;

    /**
     * Holds the event type (card or person) and the model for the first protocol path;
     * setMemoryCache's notification callback reads both.
     */
    private BaseOpenHandler memoryCache;
    /**
     * 扫描的锁具列表
     */
    private List<BluetoothLeDevice> scanList = Collections.synchronizedList(new ArrayList<BluetoothLeDevice>());

    /**
     * Double-checked creation: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two threads that both saw null from each
     * creating one.
     */
    public static BluetoothManager getInstance() {
        if (client == null) {
            synchronized (BluetoothManager.class) {
                if (client == null) {
                    client = new BluetoothManager();
                }
            }
        }
        return client;
    }

    /**
     * 连接次数
     */
    private int connectTimes = 0;
    /**
     * Set to true only by the first-path connect success callback, and reset by both start
     * methods; while it is true, connect failures schedule no retries.
     */
    private boolean isConnectSuccess = false;
    /**
     * Set by the timeout handler so that late connect failures and the delayed service-lookup
     * retry in reSendC1Key do not start new connections after the result is already reported.
     */
    private boolean isOpenDoorTimeOut = false;
    /**
     * 获取当前时间
     */
    private String getCurrentTime(){
        // A new formatter is made on each call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared between the callback threads that log through here.
        SimpleDateFormat formatServer = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatServer.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 获取服务的次数
     */
    private int getServiceCount = 0;
    /**
     * The device targeted by the current session; every connect and reconnect uses it, and so do
     * the scan-record check in reSendC1Key and ParseDataUtil.setDevice.
     */
    private BluetoothLeDevice mDevice;
    private BluetoothGatt mGatt;
    /**
     * As an inner class, it reads and changes the manager's flags directly and calls destroy and
     * notifyOpenDoorResult on timeout.
     */
    class TimeoutHandler extends WeakHandler<BluetoothManager> {

        public TimeoutHandler(BluetoothManager handledObject) {
            super(handledObject);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CONNECT_TIME_OUT_WHAT:
                    // The flag is raised before destroy so that any connect failure reported while
                    // disconnecting hits the !isOpenDoorTimeOut guard and does not reconnect.
                    isOpenDoorTimeOut = true;
                    destroy();
                    // notifyOpenDoorResult passes 1005 to the listener, removes both timeout
                    // messages and calls destroy again.
                    notifyOpenDoorResult(1005);
                    LBle.d(TAG, "连接时间 --> sendEventBusMsg 超时断开 ");
                    showTips("连接时间 --> sendEventBusMsg 超时断开 ");
                    break;
                case MSG_CONNECT_TIME_OUT_WHAT_V2:
                    // 蓝牙 2.0 协议
                    isOpenDoorTimeOut = true;
                    Log.d("Ble", "*** 超时执行了  断开连接 ***");
                    destroy();
                    notifyOpenDoorResult(1005);
                    break;
                default:
                    break;
            }
        }
    }

    public BluetoothManager() {
        periodScanCallbackV2 =  new PeriodLScanCallback() {
            @Override
            public void onDeviceFound(BluetoothLeDevice bluetoothLeDevice) {
                // options must already be set by scanDevices here, because the filters decide
                // which advertisements are kept.
                if (BluetoothUtils.deviceFromLeScan(bluetoothLeDevice, options.getFilters())) {
                    Log.d("Ble", "onDeviceFound name = " + bluetoothLeDevice.getName() + ",deviceName" + bluetoothLeDevice.getDeviceName() + ",mac=" + bluetoothLeDevice.getAddress());
                    // Devices advertise repeatedly, so a linear search by address drops repeats;
                    // each address is added and reported to itemDeviceFound at most once per scan,
                    // because scanDevices clears the list.
                    for (int i = 0; i < scanList.size(); i++) {
                        if (StringUtils.isEquals(scanList.get(i).getAddress(), bluetoothLeDevice.getAddress())) {
                            return;
                        }
                    }
                    scanList.add(bluetoothLeDevice);
                    if (deviceFoundListener != null) {
                        deviceFoundListener.itemDeviceFound(bluetoothLeDevice);
                    }

                }
            }

            @Override
            public void scanTimeout() {
                if (deviceFoundListener != null) {
                    deviceFoundListener.deviceFound(scanList);
                }
            }
        };

    }

   
    /**
     * 关闭蓝牙，断开连接，释放资源
     */
    public void destroy() {
        // Clears the parser state and the retry counter before disconnecting, so the next session
        // starts with an empty buffer and its full reconnect budget.
        showTips("*** 断开蓝牙连接 ***");
        ParseDataUtil.getInstance().resetAllData();
        connectTimes = 0;
        ViseBluetooth.getInstance().disconnect();
        ViseBluetooth.getInstance().clear();
        ViseBluetooth.getInstance().close();
    }


    private  DeviceFoundListener deviceFoundListener;

    /**
     * Must be called before anything else: showTips needs context and the protocol objects are
     * initialised with it, and the timeout handler is created here.
     */
    public void init(Context context) {
        this.context = context;
        handler = new TimeoutHandler(this);
        ViseBluetooth.getInstance().init(context);
        ParseDataUtil.getInstance().setContext(context);
    }

    /**
     * Returns true only during the options.getDelayTime window that openDelay starts after a
     * result of 1000.
     */
    public boolean isStillOpenTime() {
        return isBluetoothOpen;
    }

    /**
     * Installs the notification callback and parser listener for the second protocol path; both
     * feed ParseDataUtil and react to its key-exchange and business callbacks.
     */
    protected void listenFromDevice() {
        ViseBluetooth.getInstance().setResultCallBack(new ViseResultCallBack() {
            @Override
            public void resultCallback(ViseResultData data) {
                // Only notification actions are handled; other actions from ViseBluetooth are
                // ignored.
                if (StringUtils.isEquals(data.getAction(), "ACTION_DATA_NOTIFY_BLUETOOTH")) {
                        if (ParseDataUtil.getInstance().getSecretStatus() == SecretStatus.SENDPASSWORD) {
                            // 首字节为 0 时切换到修改密码通道，否则按密码错误处理
                            Log.d("Ble", "********** 蓝牙V2.0 收到了来自设备密码的回应 **********" + System.currentTimeMillis());
                            // Only the first byte is read, so an empty notification in this state
                            // makes ByteBuffer.get throw BufferUnderflowException.
                            ByteBuffer byteBuffer = ByteBuffer.wrap(data.getNotifyArr());
                            byte value = byteBuffer.get();
                            if (value == 0x00) {
                                ParseDataUtil.getInstance().changePasswordDeviceChannel(bleCallback);
                            } else {
                                notifyOpenDoorResult(1001);
                            }
                        }else{
                            // Outside the password state, raw notification bytes go to
                            // ParseDataUtil, which reports back through the ParseDataListener
                            // installed below.
                            ParseDataUtil.getInstance().parseReceivedData(data.getNotifyArr());
                        }
                }
            }
        });
        ParseDataUtil.getInstance().setParseDataListener(new ParseDataListener() {
            @Override
            public void bussinessCallBack(byte code, byte[] data, String message) {
                // 解析到的业务代码指令，直接执行相关操作
                Log.d(TAG, "解析到的业务数据 cmd = " + (int) code);
                // The code is a signed byte, so -47 is 0xD1 (209 - 256) and -46 is 0xD2 (210 -
                // 256).
                if (code == -47) {
                    // 收到了D1指令
                    Log.d(TAG, "*** 收到了来自设备的D1指令 ***");
                } else if (code == -46) {
                    // 收到了开关门结果回报，回调结果后关闭蓝牙BLE连接
                    Log.d(TAG, "*** 收到了来自设备的D2指令 ***" + message);
                    long completeTime = System.currentTimeMillis();
                    // Measures from completed key negotiation to the D2 reply; the total below is
                    // measured from startTime.
                    long endsendtime = completeTime - secretTime;
                    showTips("*** 发送开门指令成功 *** " + getCurrentTime() + "  " + endsendtime);
                    long openTime = completeTime - startTime;
                    showTips("*** 开门总时间 *** " + openTime);
                    // Both timeouts are removed before the result is delivered, so the ten-second
                    // message cannot report 1005 after a successful reply.
                    handler.removeMessages(MSG_CONNECT_TIME_OUT_WHAT);
                    handler.removeMessages(MSG_CONNECT_TIME_OUT_WHAT_V2);
                    // message is parsed as JSON and its "result" field is read; fastjson's
                    // getIntValue gives 0 when the field is absent.
                    int result = JSON.parseObject(message).getIntValue("result");
                    // This path reports through v2OpenDoorResult rather than scanAndOpenDoorResult
                    // and does not start openDelay.
                    scanResultListener.v2OpenDoorResult(result);
                    Log.d(TAG, "*** 开门成功 断开连接 ***");
                    destroy();
                }
            }

            @Override
            public void secretStatus(SecretStatus secretStatus, String message) {
                // 密钥协商状态回调
                // ======== 打印日志 ========
                Log.d(TAG, message);
                // Only the COMPLETE state sends anything. For example, a key "abc" becomes
                // {"credentialNo":"abc"}, is encoded as UTF-8 and sent with command 0xD1 and
                // isPWOrAW true.
                if (secretStatus == SecretStatus.COMPLETE) {
                    secretTime = System.currentTimeMillis();
                    long secrettime = secretTime - serviceTime;
                    showTips("*** 蓝牙秘钥协商成功 *** " + getCurrentTime() + "  " + secrettime);
                    // ======== 获取数据发送开门指令 ========
                    String credentialNo = personModel.getSecrteKey();
                    JSONObject json = new JSONObject();
                    json.put("credentialNo", credentialNo);
                    final byte[] data = json.toJSONString().getBytes(StandardCharsets.UTF_8);
                    sendInstruction((byte) -47, data, false, true);
                }
            }
        });

    }

    /**
     * setPackage limits the broadcast to this app's own package; context comes from init.
     */
    protected void showTips(String message) {
        Log.v("Ble","------------" + message + "--------------");
        Intent intent = new Intent("BT_LOG_ACTION");
        intent.setPackage(context.getPackageName());
        intent.putExtra("tips", message);
        context.sendBroadcast(intent);
    }

    /**
     * 通知开门结果
     */
    public void notifyOpenDoorResult(int result) {
        showTips("**************notifyOpenDoorResult**************result = " + result);
        // 开门成功后在延迟时间内保持开门状态
        if (result == 1000) {
            openDelay();
        }
        if (scanResultListener != null) {
            scanResultListener.scanAndOpenDoorResult(result);
        }
        // Pending timeouts are removed before destroy, so a result from any path also ends the
        // timeout.
        handler.removeMessages(MSG_CONNECT_TIME_OUT_WHAT);
        handler.removeMessages(MSG_CONNECT_TIME_OUT_WHAT_V2);
        destroy();
    }


    /**
     * 连接设备，以卡片方式发送开门信息
     */
    public void openCardDoor(BluetoothLeDevice bluetoothLeDevice, CardModel model, ScanResultListener scanResultListener) {
        //验证参数的有效性
        if (StringUtils.isEmpty(model.getDynamicKey()) || StringUtils.isEmpty(model.getPhysicalNo())) {
            // Both card fields must be non-empty before any state changes; otherwise the caller
            // gets a NullPointerException and no connection starts.
            throw new NullPointerException("初始化参数dynamicKey,physicalNo数据不能为空");
        }
        isOpenDoorTimeOut = false;
        this.scanResultListener = scanResultListener;
        OpenEventType eventType = OpenEventType.BY_CARD;
        // The handler for the card event type is built and passed to setMemoryCache, which also
        // installs the notification callback that parses this session's replies.
        memoryCache = OpenHandlerFactory.createHandler(eventType);
        memoryCache.setEventType(eventType);
        memoryCache.setModel(model);
        mDevice = bluetoothLeDevice;
        setMemoryCache(memoryCache);
        startConnect();
        // The timeout is set after the connection starts; the ten-second window covers all retries
        // of this attempt.
        sendDelayTimeOutMessageV2();

    }


    /**
     * 开门的方法供调用者调用
     */
    public void openDoor(BluetoothLeDevice bluetoothLeDevice, PersonModel personModel, ScanResultListener scanResultListener) {
        // Acts as a single-session guard: unless key status is DISCONSULT, the caller gets 2002
        // and nothing else changes.
        if (ParseDataUtil.getInstance().getSecretStatus() != SecretStatus.DISCONSULT) {
            if (scanResultListener != null) {
                scanResultListener.scanAndOpenDoorResult(2002);
            }
            return;
        }
        // The status is changed at once, so a second openDoor call made before this session resets
        // is rejected by the check above.
        ParseDataUtil.getInstance().setSecretStatus(SecretStatus.STARTOPENDOOR);
        this.scanResultListener = scanResultListener;
        mDevice = bluetoothLeDevice;
        // This holds the uppercase hex dump of the whole scan record, which the
        // filter check below searches.
        String scanRecordHex = PackgeUtil.byteArrayToHexStr(bluetoothLeDevice.getScanRecord()).toUpperCase();
        boolean isProtocolV2 = false;
        this.personModel = personModel;
        if (!ListUtils.isEmpty(options.getFilters())) {
            for (String filter : options.getFilters()) {
                if (!StringUtils.isEmpty(filter)) {
                    filter = BluetoothUtils.str2HexStr(filter);
                    // A filter counts only if its hex form starts before index 20, that is within
                    // the first 10 bytes of the record. A match at index 10 selects the second
                    // path; a match only at index 40 falls through to the first.
                    if (scanRecordHex.contains(filter) && scanRecordHex.indexOf(filter) < 20) {
                        isProtocolV2 = true;
                        break;
                    }
                }
            }
        }
        if (isProtocolV2) {
            Log.d("Ble", "开始连接蓝牙2.0协议");
            showTips("开始连接蓝牙2.0协议");
            startConnectV2();
        } else {
            Log.d("Ble", "开始连接蓝牙1.0协议");
            showTips("开始连接蓝牙1.0协议");
            // Only the first path requires the secret key up front; the second reads it later,
            // when key negotiation completes.
            if (StringUtils.isEmpty(personModel.getSecrteKey())) {
                throw new NullPointerException("初始化参数secretKey,macAddress数据不能为空");
            }
            OpenEventType eventType = OpenEventType.BY_PERSON;
            memoryCache = OpenHandlerFactory.createHandler(eventType);
            memoryCache.setEventType(eventType);
            memoryCache.setModel(personModel);
            setMemoryCache(memoryCache);
            startConnect();

        }
        // One ten-second timeout is set for either path; a later call removes any earlier pending
        // one first.
        sendDelayTimeOutMessageV2();
    }



    /**
     * 重连开始
     */
    public void reStartConnect() {
        // When the library still reports a connection, destroy runs first, which also sets
        // connectTimes to 0; the new connect is then posted 100 ms later without counting. Only
        // the direct connect increments the counter.
        if (ViseBluetooth.getInstance().isConnected()) {
            Log.d("Ble", "*** 开始连接判断连接成功 断开连接 ***");
            destroy();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViseBluetooth.getInstance()
                            .connect(mDevice, false, connectCallback);
                }
            }, 100);
        } else {
            ViseBluetooth.getInstance().connect(mDevice, false, connectCallback);
            connectTimes++;
        }
    }

    /**
     * 重连开始
     */
    public void reStartConnectV2(){
        // startTime is reset on every attempt, including the internal retries.
        startTime = System.currentTimeMillis();
        if (ViseBluetooth.getInstance().isConnected()) {
            Log.d("Ble", "*** 开始连接判断连接成功 断开连接 ***");
            destroy();
            // This path waits 200 ms after destroy before reconnecting, where the first path waits
            // 100 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViseBluetooth.getInstance()
                            .connect(mDevice, false, connectCallbackV2);
                }
            }, 200);
        } else {
            ViseBluetooth.getInstance().connect(mDevice, false, connectCallbackV2);
            connectTimes++;
        }
    }



    /**
     * 延迟超时时间
     */
    protected void sendDelayTimeOutMessageV2() {
        // 蓝牙hander
        if (handler!=null) {
            // Removing first keeps at most one pending timeout; 10 * 1000 gives 10000 ms.
            handler.removeMessages(MSG_CONNECT_TIME_OUT_WHAT_V2);
            handler.sendEmptyMessageDelayed(MSG_CONNECT_TIME_OUT_WHAT_V2, 10 * 1000);
        }
    }

    /**
     * 发送对应指令
     */
    protected void sendInstruction(byte code, byte[] data, boolean isOfflineData, boolean isPWOrAW) {
        // ParseDataUtil frames the command and payload; isOfflineData does not reach the frame.
        // The write goes through the gatt and write callback that sendC1Action registered.
        byte[] value = ParseDataUtil.getInstance().protocolNew(code, data, isPWOrAW);
        showTips("*** 发送开门指令数据 *** " + PackgeUtil.byteArrayToHexStr(value));
        Log.d("Blex", "开始写入数据 time = " + System.currentTimeMillis());
        ParseDataUtil.getInstance().startSendData(value);
    }

    /**
     * 开门成功后在延迟时间内保持开门状态
     */
    protected void openDelay() {
        isBluetoothOpen = true;
        // The flag falls back after options.getDelayTime milliseconds; a second success before
        // then posts another reset, and the earlier one still fires at its own time.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isBluetoothOpen = false;
            }
        }, options.getDelayTime());
    }


    private void reSendC1Key(final BluetoothGatt gatt) {

        // The record is checked here without upper-casing, unlike in openDoor; the match chooses
        // which of the two service UUIDs to look up.
        final String scanRecordHex = PackgeUtil.byteArrayToHexStr(mDevice.getScanRecord());
        boolean isFFE05376 = false;
        if (scanRecordHex.contains(BluetoothUtils.TYPE_SCAN_JSMJ)) {
            isFFE05376 = true;
        }

        // UUID.fromString ignores case, so the upper-cased string parses to the same UUID.
        BluetoothGattService bluetoothGattService = gatt.getService(UUID.fromString(isFFE05376 ? "0000ffe0-0000-1000-8000-00805f9b34fb".toUpperCase()
                : "6E400001-B5A3-F393-E0A9-E50E24DCCA9E"));
        // If the service is not found, the device is reconnected after 100 ms unless the attempt
        // has already timed out; each such reconnect counts against the retry budget.
        if (bluetoothGattService == null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isOpenDoorTimeOut) {
                        reStartConnectV2();
                    }
                }
            }, 100);
        } else {
            sendC1Action(gatt, bluetoothGattService, isFFE05376);
        }

    }

    private void sendC1Action(BluetoothGatt gatt, BluetoothGattService bluetoothGattService, boolean isFFE05376) {
        String notify = "";
        String service = "";
        String write = "";
        // Each branch gives a triple: notify characteristic, service for the write channel, and
        // write characteristic, all matching the service chosen in reSendC1Key.
        if (isFFE05376) {
            notify = "0000ffe4-0000-1000-8000-00805f9b34fb";
            service = "0000ffe5-0000-1000-8000-00805f9b34fb";
            write = "0000ffe9-0000-1000-8000-00805f9b34fb";
        } else {
            notify = "6E400003-B5A3-F393-E0A9-E50E24DCCA9E";
            service = "6E400001-B5A3-F393-E0A9-E50E24DCCA9E";
            write = "6E400002-B5A3-F393-E0A9-E50E24DCCA9E";
        }
        BluetoothGattCharacteristic characteristic = bluetoothGattService.getCharacteristic(UUID.fromString(notify));
        // Notifications are enabled before the listener and parser setup, so device replies reach
        // listenFromDevice's callback.
        boolean isEnable = ViseBluetooth.getInstance().enableCharacteristicNotification(characteristic, bleCallback, false);
        ShowTipUtil.sendLog("Y08 111 isEnable : " + isEnable);
        ViseBluetooth.getInstance().withUUIDString(service, write, null);
        listenFromDevice();
        // ParseDataUtil writes through this gatt and reports write results to mIBleCallbackV2,
        // which resends on failure.
        ParseDataUtil.getInstance().setGatt(gatt);
        ParseDataUtil.getInstance().setIBleCallback(mIBleCallbackV2);
        ParseDataUtil.getInstance().setDevice(mDevice);
        // The first key is sent only after the subscription and channel setup above have been
        // issued.
        MainHandler.getInstance().postDelayed(new Runnable() {//延迟100毫秒发送C1密钥
            @Override
            public void run() {
                ParseDataUtil.getInstance().sendC1KeyV2();
            }
        }, 100);
    }

    public void setMTU(BluetoothGatt gatt, int MTU) {
        // Sizes of 20 or less are ignored; for example, 185 is requested and 20 is not. requestMtu
        // exists only from API 21.
        if (MTU <= 20)
            return;
        if (gatt != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            gatt.requestMtu(MTU);
        }
    }

    /**
     * 订阅通知的回调方法
     */
    private final IBleCallback bleCallback = new IBleCallback() {

        // Used when enabling notifications on both paths and when switching to the password-change
        // channel; failures here are only logged and report no result.
        @Override
        public void onFailure(final BleException exception) {
            LBle.i(TAG, "notify fail:    exception == null ");
            showTips("*** 写入数据失败 ***");
            if (exception == null){
                return;
            }
            LBle.i(TAG, "notify fail:" + exception.getDescription());
        }

        @Override
        public void onSuccess(final Object o, final int status) {
            /**
             * 注册之后才能接受到硬件回传过来的数据
             */
            LBle.i(TAG, "注册之后才能接受到硬件回传过来的数据 notify onSuccess:    o = " + o);
            showTips("*** 写入数据成功 ***");
            // Only logs; the characteristic value is read but not used.
            if (o == null) {
                return;
            }

            if (o instanceof BluetoothGattCharacteristic) {
                BluetoothGattCharacteristic bluetoothGattCharacteristic = (BluetoothGattCharacteristic) o;
                if (bluetoothGattCharacteristic.getValue() == null) return;
                bluetoothGattCharacteristic.getValue();
            }
        }
    };

    /**
     * 开始扫描设备
     */
    public void scanDevices(BluetoothOptions options, DeviceFoundListener deviceFoundListener) {
        // A null options is replaced by the defaults, so options is never null once a scan has
        // started.
        if(options == null) {
            options = BluetoothOptions.createSimple();
        }
        this.options = options;
        ParseDataUtil.getInstance().setSplitTime(options.getSplitTime());
        // Clearing here resets the duplicate check, so devices from an earlier scan are reported
        // again.
        scanList.clear();
        //验证参数的有效性
        ObjectHelper.requireNonNull(deviceFoundListener, "ScanResultListener is null");
        this.deviceFoundListener = deviceFoundListener;

        // Up to API 23 the older scan call is used; newer systems scan in low-latency mode, report
        // all matches and set no filter, so filtering happens in onDeviceFound.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            Log.d(TAG, "scanDevices 系统版本：<7.0");
            ViseBluetooth.getInstance()
                    .setScanTimeout(options.getScanTime())
                    .startLeScan(periodScanCallbackV2);
        } else {
            Log.d(TAG, "scanDevices 系统版本：>=7.0");
            ScanSettings scanSettings = new ScanSettings.Builder()
                    .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .build();
            ViseBluetooth.getInstance()
                    .setScanTimeout(options.getScanTime())
                    .startScan(null, scanSettings, periodScanCallbackV2);
        }
    }

    /**
     * connect 实现连接的回调方法
     */
    private IConnectCallback connectCallback = new IConnectCallback() {
        @Override
        public void onConnectFailure(BleException exception) {
            //连接失败的回调方法
            Log.d(TAG, "**** 连接失败原因回调 errorCode ****" + exception.getCode() + exception.getDescription());
            // Retries while the counter is under the limit, no connection has succeeded and the
            // attempt has not timed out. With a limit of 3, the counter goes 1, 2, 3 over the
            // first connect and two retries, and the third failure reports 1004.
            if (connectTimes < options.getReConnectTimes() && !isConnectSuccess && !isOpenDoorTimeOut) {
                LBle.d(TAG, "v1 没有连接上，重新连接");
                showTips("v1 没有连接上，重新连接");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reStartConnect();
                    }
                }, 100);
            } else if (connectTimes >= options.getReConnectTimes() && !isConnectSuccess && !isOpenDoorTimeOut) {
                //重连次数用尽，开门失败
                LBle.d(TAG, "v1 与设备连接失败，重新连接超过3次，开门失败");
                showTips("v1 与设备连接失败，重新连接超过3次，开门失败");
                notifyOpenDoorResult(1004);
            }
        }

        /**
         * 连接成功
         */
        @Override
        public void onConnectSuccess(BluetoothGatt gatt, int status) {

            LBle.d(TAG, "v1 连接硬件设备成功  Connect Success!" + System.currentTimeMillis());
            showTips("v1 连接硬件设备成功  Connect Success! time == " + System.currentTimeMillis());
            // Set before the lookups, so even if they throw, later connect failures will not
            // retry; the ten-second timeout then ends the attempt.
            isConnectSuccess = true;
            try {
                BluetoothGattService mBluetoothGattService = gatt.getService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"));
                // The write characteristic is kept for writeData; until it is set, writeData drops
                // data.
                mWriteCharacteristic = mBluetoothGattService.getCharacteristic(UUID.fromString("0000ffe7-0000-1000-8000-00805f9b34fb"));
                BluetoothGattCharacteristic mNotifyCharacteristic = mBluetoothGattService.getCharacteristic(UUID.fromString("0000ffe8-0000-1000-8000-00805f9b34fb"));
                //订阅
                ViseBluetooth.getInstance().enableCharacteristicNotification(mNotifyCharacteristic, bleCallback, false);

                // 为写入数据创建通道
                ViseBluetooth.getInstance().withUUIDString("0000ffe0-0000-1000-8000-00805f9b34fb", "0000ffe7-0000-1000-8000-00805f9b34fb", null);
            } catch (Exception e) {
                // A missing service or characteristic ends up here and is only logged.
                e.printStackTrace();
                LBle.d(TAG, "连接硬件设备服务异常 ===》》》》" + e.getMessage());
                showTips("连接硬件设备服务异常 ===》》》》" + e.getMessage());
            }
        }

        @Override
        public void onDisconnect() {
            // destroy runs only if the library still reports a connection.
            if(ViseBluetooth.getInstance().isConnected()) {
                Log.d("Ble", "*** 蓝牙连接断开回调 断开连接 ***");
                destroy();
            }
        }
    };



    /**
     * connect 实现连接的回调方法
     */
    private IConnectCallback connectCallbackV2 = new IConnectCallback() {
        @Override
        public void onConnectFailure(BleException exception) {
            //连接失败的回调方法
            Log.d(TAG, "**** 连接失败原因回调 errorCode ****" + exception.getCode() + exception.getDescription());
            showTips("没有连接上，重新连接");
            // The second path's success callback does not set isConnectSuccess, so on this path
            // only the counter and the timeout flag control retries.
            if (connectTimes < options.getReConnectTimes() && !isConnectSuccess && !isOpenDoorTimeOut) {
                LBle.d(TAG, "没有连接上，重新连接");
                if (ViseBluetooth.getInstance().isConnected()) {
                    Log.d("Ble", "*** 蓝牙连接，断开蓝牙连接 ***");
                    // A lingering connection is dropped before the delayed retry; reStartConnectV2
                    // also checks for it and calls destroy.
                    ViseBluetooth.getInstance().disconnect();
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reStartConnectV2();
                    }
                }, 100);
            } else if (connectTimes >= options.getReConnectTimes() && !isConnectSuccess && !isOpenDoorTimeOut) {
                //重连次数用尽，开门失败
                connectTimes = 0;
                LBle.d(TAG, "与设备连接失败，重新连接超过3次，开门失败");
                showTips("与设备连接失败，重新连接超过3次，开门失败");
                notifyOpenDoorResult(1004);
            }
        }

        /**
         * 连接成功
         */
        @Override
        public void onConnectSuccess(BluetoothGatt gatt, int status) {
            Log.d(TAG, "********** 蓝牙V2.0 连接成功 **********" +System.currentTimeMillis());
            // Resetting the counter gives the service-lookup reconnects in reSendC1Key a full
            // retry budget.
            connectTimes = 0;
            serviceTime = System.currentTimeMillis();
            // connectTime is not set in this class, so this duration is measured from whatever
            // value it last held.
            long servicetime = serviceTime - connectTime;
            showTips("*** 发送蓝牙服务 *** " + getCurrentTime() + "  " + servicetime);
            mGatt = gatt;
            getServiceCount = 0;
            reSendC1Key(gatt);
        }

        @Override
        public void onDisconnect() {
            if(ViseBluetooth.getInstance().isConnected()) {
                Log.d("Ble", "*** 蓝牙连接断开回调 断开连接 ***");
                destroy();
            }
        }
    };

    /**
     * Set only by the first path's connect success; writeData checks it for null.
     */
    private BluetoothGattCharacteristic mWriteCharacteristic;

    public void stopScan() {
        // Stops the same callback object that scanDevices started.
        ViseBluetooth.getInstance().stopScan(periodScanCallbackV2);
    }

    /**
     * 蓝牙1.0协议写入数据的回调
     */
    IBleCallback mIBleCallback = new IBleCallback<Object>() {
        @Override
        public void onSuccess(Object data, int status) {
            LBle.i(TAG, "Send onSuccess! 发送数据成功" + System.currentTimeMillis());
        }

        @Override
        public void onFailure(BleException bleException) {
            LBle.i(TAG, "Send onFail!  发送数据失败" + bleException.getDescription());
            // On the first path, a single failed write ends the session with 1006.
            notifyOpenDoorResult(1006);
        }
    };


    IBleCallback mIBleCallbackV2 = new IBleCallback<Object>() {
        @Override
        public void onSuccess(Object data, int status) {
            LBle.i(TAG, "Send onSuccess! 发送数据成功" + System.currentTimeMillis());
            showTips("Send onSuccess! 发送数据成功");
        }

        @Override
        public void onFailure(BleException bleException) {
            LBle.i(TAG, "Send onFail!  发送数据失败" + bleException.getDescription());
            showTips("Send onSuccess! 发送数据失败" + bleException.getDescription());
            // Each failure resends after 100 ms until ParseDataUtil's resend count goes past 10;
            // at 11, 1006 is reported.
            if (ParseDataUtil.getInstance().getReCount() > 10) {

                notifyOpenDoorResult(1006);
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ParseDataUtil.getInstance().reSendData();
                    }
                }, 100);
            }
        }
    };

    /**
     * 向设备写入数据
     */
    public void writeData(byte[] data) {
        // Called from ProtocolCallback.onData with the reply bytes to write; it uses
        // mIBleCallback, so a failed write ends the session.
        if (mWriteCharacteristic != null) {
            LBle.d(TAG, "发送随机数、密钥、卡号 data = " + ConversionUtil.bytesToHexStr(data));
            ViseBluetooth.getInstance().writeCharacteristic(mWriteCharacteristic, data, mIBleCallback);
        }

    }

    /**
     * memoryCache 作用 ： 缓存开门对象的调用类型 卡 or 手机，并解析设备返回的数据
     */
    public void setMemoryCache(BaseOpenHandler memoryCache) {
        this.memoryCache = memoryCache;
        // The callback keeps the memoryCache passed in and reads its event type and model on each
        // notification.
        ViseBluetooth.getInstance().setResultCallBack(new ViseResultCallBack() {
            @Override
            public void resultCallback(ViseResultData data) {
                if (StringUtils.isEquals(data.getAction(), "ACTION_DATA_NOTIFY_BLUETOOTH")) {
                    byte[] notifyArr = data.getNotifyArr();
                    if (notifyArr == null) {
                        // A null notification becomes an empty array, so the length log and the
                        // parser always get an array.
                        notifyArr = new byte[0];
                    }
                    LBle.d(TAG, "****** 接收到来自设备传过来的数据 ****** notifyArr.length = " + notifyArr.length
                            + "，数据内容 = " + ConversionUtil.bytesToHexStr(notifyArr));
                    // A new OpenProtocol is created and initialised for every notification; this
                    // class keeps none between notifications.
                    OpenProtocol openProtocol = ProtocolFactory.createProtocol(memoryCache.getEventType());
                    openProtocol.init(context);
                    openProtocol.parseNotify(notifyArr, mDevice, memoryCache.getModel(), new ProtocolCallback() {
                        @Override
                        public void onResult(int code) {
                            // Every parser result goes through notifyOpenDoorResult, which
                            // delivers it, removes the timeouts and disconnects.
                            notifyOpenDoorResult(code);
                        }

                        @Override
                        public void onData(byte[] value) {
                            writeData(value);
                        }
                    });

                }
            }
        });
    }

    /**
     * 开始连接（蓝牙1.0协议）
     */
    public void startConnect() {
        // Clears the flags of any earlier session before connecting; otherwise a leftover success
        // or timeout flag would block retries.
        isOpenDoorTimeOut = false;
        isConnectSuccess = false;
        if (ViseBluetooth.getInstance().isConnected()) {
            Log.d("Ble", "*** 开始连接判断连接成功 断开连接 ***");
            destroy();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViseBluetooth.getInstance()
                            .connect(mDevice, false, connectCallback);
                }
            }, 100);
        } else {
            ViseBluetooth.getInstance().connect(mDevice, false, connectCallback);
            connectTimes++;
        }
    }

    /**
     * 开始连接（蓝牙2.0协议）
     */
    public void startConnectV2() {
        // The flags are reset before delegating; reStartConnectV2 then resets startTime and either
        // connects or destroys and reconnects.
        showTips("*** 蓝牙开始连接 *** " + getCurrentTime() + " 0.000");
        isOpenDoorTimeOut = false;
        isConnectSuccess = false;
        reStartConnectV2();
    }

}
