// Stand-in for the scan callback of the app's modified ViseBle fork
// (com.vise.baseble.callback.scan.PeriodLScanCallback; not served by any registry): gets each device
// seen during a scan, and scanTimeout() when ViseBluetooth ends the scan after its timeout. Works
// with both the legacy LE scan and BluetoothLeScanner. Called on the main thread.
package com.vise.baseble.callback.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.vise.baseble.model.BluetoothLeDevice;

public abstract class PeriodLScanCallback {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract void onDeviceFound(BluetoothLeDevice bluetoothLeDevice);

    public abstract void scanTimeout();

    private final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            deliver(new BluetoothLeDevice(device, rssi, scanRecord, null));
        }
    };

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            ScanRecord record = result.getScanRecord();
            deliver(new BluetoothLeDevice(result.getDevice(), result.getRssi(),
                    record == null ? null : record.getBytes(),
                    record == null ? null : record.getDeviceName()));
        }
    };

    /**
     * The callback to pass to BluetoothAdapter.startLeScan / stopLeScan.
     */
    public BluetoothAdapter.LeScanCallback getLeScanCallback() {
        return leScanCallback;
    }

    /**
     * The callback to pass to BluetoothLeScanner.startScan / stopScan.
     */
    public ScanCallback getScanCallback() {
        return scanCallback;
    }

    private void deliver(final BluetoothLeDevice device) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onDeviceFound(device);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onDeviceFound(device);
                }
            });
        }
    }
}
