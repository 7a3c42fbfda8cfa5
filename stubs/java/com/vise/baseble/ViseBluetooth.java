// Stand-in for ViseBle's central (com.vise.baseble.ViseBluetooth, in the app's modified fork; not
// served by any registry), on android.bluetooth: scanning through BluetoothAdapter (legacy LE scan)
// or BluetoothLeScanner with a timeout, one GATT connection at a time (services are discovered
// before onConnectSuccess), notifications and writes on characteristics. Notified bytes also go to
// the result callback as "ACTION_DATA_NOTIFY_BLUETOOTH" (the fork's addition). All callbacks run
// on the main thread.
package com.vise.baseble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vise.baseble.callback.IBleCallback;
import com.vise.baseble.callback.IConnectCallback;
import com.vise.baseble.callback.ViseResultCallBack;
import com.vise.baseble.callback.ViseResultData;
import com.vise.baseble.callback.scan.PeriodLScanCallback;
import com.vise.baseble.exception.BleException;
import com.vise.baseble.model.BluetoothLeDevice;

import java.util.List;
import java.util.UUID;

public class ViseBluetooth {

    private static final String TAG = "ViseBluetooth";
    private static final String ACTION_DATA_NOTIFY = "ACTION_DATA_NOTIFY_BLUETOOTH";
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int DEFAULT_SCAN_TIME = 20000;
    private static final int DEFAULT_CONN_TIME = 10000;

    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;

    private static final ViseBluetooth INSTANCE = new ViseBluetooth();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private BluetoothAdapter adapter;
    private int scanTimeout = DEFAULT_SCAN_TIME;

    private BluetoothGatt gatt;
    private volatile int state = STATE_DISCONNECTED;
    private IConnectCallback connectCallback;
    private IBleCallback notifyCallback;
    private IBleCallback writeCallback;
    private ViseResultCallBack resultCallBack;
    private BluetoothGattCharacteristic currentCharacteristic;

    private final Runnable connectTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_CONNECTING) {
                state = STATE_DISCONNECTED;
                if (gatt != null) {
                    gatt.disconnect();
                    gatt.close();
                    gatt = null;
                }
                IConnectCallback callback = connectCallback;
                if (callback != null) {
                    callback.onConnectFailure(new BleException(BleException.TIMEOUT, "connect timeout"));
                }
            }
        }
    };

    private ViseBluetooth() {
    }

    public static ViseBluetooth getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        BluetoothManager manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
    }

    /**
     * Milliseconds after which a scan stops and reports scanTimeout().
     */
    public ViseBluetooth setScanTimeout(int scanTimeout) {
        this.scanTimeout = scanTimeout;
        return this;
    }

    /**
     * Legacy LE scan (BluetoothAdapter.startLeScan).
     */
    public void startLeScan(final PeriodLScanCallback callback) {
        if (adapter == null) {
            Log.w(TAG, "startLeScan: no Bluetooth adapter");
            scheduleScanTimeout(callback);
            return;
        }
        adapter.startLeScan(callback.getLeScanCallback());
        scheduleScanTimeout(callback);
    }

    /**
     * Scan with BluetoothLeScanner.
     */
    public void startScan(List<ScanFilter> filters, ScanSettings settings, final PeriodLScanCallback callback) {
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            Log.w(TAG, "startScan: Bluetooth is off or missing");
            scheduleScanTimeout(callback);
            return;
        }
        scanner.startScan(filters, settings, callback.getScanCallback());
        scheduleScanTimeout(callback);
    }

    public void stopScan(PeriodLScanCallback callback) {
        handler.removeCallbacksAndMessages(callback);
        stopScanning(callback);
    }

    private void stopScanning(PeriodLScanCallback callback) {
        if (adapter == null) {
            return;
        }
        adapter.stopLeScan(callback.getLeScanCallback());
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner != null) {
            try {
                scanner.stopScan(callback.getScanCallback());
            } catch (IllegalStateException e) {
                // adapter switched off meanwhile
            }
        }
    }

    private void scheduleScanTimeout(final PeriodLScanCallback callback) {
        handler.removeCallbacksAndMessages(callback);
        // the callback is the token, so stopScan(callback) removes the pending timeout
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                stopScanning(callback);
                callback.scanTimeout();
            }
        }, callback, android.os.SystemClock.uptimeMillis() + scanTimeout);
    }

    /**
     * Connects to the device; callback gets onConnectSuccess once services are discovered, or
     * onConnectFailure (also after a 10 s timeout).
     */
    public synchronized void connect(BluetoothLeDevice device, boolean autoConnect, IConnectCallback callback) {
        if (device == null || callback == null) {
            throw new IllegalArgumentException("device and callback must not be null");
        }
        connectCallback = callback;
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        state = STATE_CONNECTING;
        handler.removeCallbacks(connectTimeoutTask);
        handler.postDelayed(connectTimeoutTask, DEFAULT_CONN_TIME);
        gatt = device.getDevice().connectGatt(context, autoConnect, gattCallback);
        if (gatt == null) {
            state = STATE_DISCONNECTED;
            handler.removeCallbacks(connectTimeoutTask);
            postConnectFailure(new BleException(BleException.CONNECT_ERR, "connectGatt returned null"));
        }
    }

    public boolean isConnected() {
        return state == STATE_CONNECTED;
    }

    public synchronized void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    public synchronized void close() {
        handler.removeCallbacks(connectTimeoutTask);
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        state = STATE_DISCONNECTED;
    }

    /**
     * Forgets the callbacks and the write channel.
     */
    public synchronized void clear() {
        notifyCallback = null;
        writeCallback = null;
        currentCharacteristic = null;
    }

    public void setResultCallBack(ViseResultCallBack resultCallBack) {
        this.resultCallBack = resultCallBack;
    }

    /**
     * Picks the characteristic that writeCharacteristic(byte[], ...) writes to.
     */
    public synchronized ViseBluetooth withUUIDString(String serviceUUID, String characteristicUUID, String descriptorUUID) {
        currentCharacteristic = null;
        if (gatt != null && serviceUUID != null && characteristicUUID != null) {
            BluetoothGattService service = gatt.getService(UUID.fromString(serviceUUID));
            if (service != null) {
                currentCharacteristic = service.getCharacteristic(UUID.fromString(characteristicUUID));
            }
        }
        return this;
    }

    /**
     * Switches notifications (or indications) on for the characteristic; its changes go to
     * callback.onSuccess(characteristic, 0) and to the result callback.
     */
    public synchronized boolean enableCharacteristicNotification(BluetoothGattCharacteristic characteristic,
                                                                 IBleCallback callback, boolean isIndication) {
        if (gatt == null || characteristic == null) {
            postFailure(callback, new BleException(BleException.OTHER_ERR, "not connected or no such characteristic"));
            return false;
        }
        notifyCallback = callback;
        boolean ok = gatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (ok && descriptor != null) {
            descriptor.setValue(isIndication ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                    : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }
        return ok;
    }

    public synchronized boolean writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] data,
                                                    IBleCallback callback) {
        if (gatt == null || characteristic == null || data == null) {
            postFailure(callback, new BleException(BleException.OTHER_ERR, "not connected or no characteristic"));
            return false;
        }
        writeCallback = callback;
        characteristic.setValue(data);
        boolean ok = gatt.writeCharacteristic(characteristic);
        if (!ok) {
            postFailure(callback, new BleException(BleException.GATT_ERR, "writeCharacteristic failed"));
        }
        return ok;
    }

    /**
     * Writes to the characteristic chosen with withUUIDString.
     */
    public boolean writeCharacteristic(byte[] data, IBleCallback callback) {
        return writeCharacteristic(currentCharacteristic, data, callback);
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                final boolean wasConnected = state == STATE_CONNECTED;
                final boolean wasConnecting = state == STATE_CONNECTING;
                state = STATE_DISCONNECTED;
                handler.removeCallbacks(connectTimeoutTask);
                final IConnectCallback callback = connectCallback;
                if (callback == null) {
                    return;
                }
                if (wasConnected) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDisconnect();
                        }
                    });
                } else if (wasConnecting) {
                    postConnectFailure(new BleException(BleException.CONNECT_ERR, "connection failed, gatt status " + status));
                }
            }
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            handler.removeCallbacks(connectTimeoutTask);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                state = STATE_CONNECTED;
                final IConnectCallback callback = connectCallback;
                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onConnectSuccess(g, status);
                        }
                    });
                }
            } else {
                state = STATE_DISCONNECTED;
                postConnectFailure(new BleException(BleException.GATT_ERR, "service discovery failed, gatt status " + status));
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, final BluetoothGattCharacteristic characteristic, int status) {
            final IBleCallback callback = writeCallback;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        @SuppressWarnings("unchecked")
                        public void run() {
                            callback.onSuccess(characteristic, 0);
                        }
                    });
                }
            } else {
                postFailure(callback, new BleException(BleException.GATT_ERR, "write failed, gatt status " + status));
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, final BluetoothGattCharacteristic characteristic) {
            final byte[] value = characteristic.getValue();
            final IBleCallback callback = notifyCallback;
            final ViseResultCallBack result = resultCallBack;
            handler.post(new Runnable() {
                @Override
                @SuppressWarnings("unchecked")
                public void run() {
                    if (callback != null) {
                        callback.onSuccess(characteristic, 0);
                    }
                    if (result != null) {
                        result.resultCallback(new ViseResultData(ACTION_DATA_NOTIFY, value));
                    }
                }
            });
        }
    };

    private void postConnectFailure(final BleException exception) {
        final IConnectCallback callback = connectCallback;
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onConnectFailure(exception);
                }
            });
        }
    }

    private void postFailure(final IBleCallback callback, final BleException exception) {
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(exception);
                }
            });
        }
    }
}
