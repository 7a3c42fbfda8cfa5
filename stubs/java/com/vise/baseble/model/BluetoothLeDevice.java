// Stand-in for ViseBle's scanned device (com.vise.baseble.model.BluetoothLeDevice; the app's modified
// ViseBle fork is not served by any registry): the device with its signal strength and raw
// advertisement (scan record) from one scan result.
package com.vise.baseble.model;

import android.bluetooth.BluetoothDevice;

public class BluetoothLeDevice {

    private final BluetoothDevice device;
    private final int rssi;
    private final byte[] scanRecord;
    private final String deviceName;

    /**
     * @param deviceName the local name from the advertisement, null when it has none
     */
    public BluetoothLeDevice(BluetoothDevice device, int rssi, byte[] scanRecord, String deviceName) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord == null ? new byte[0] : scanRecord;
        this.deviceName = deviceName;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getAddress() {
        return device.getAddress();
    }

    /**
     * The name the system knows the device by, else the advertised name.
     */
    public String getName() {
        String name = null;
        try {
            name = device.getName();
        } catch (SecurityException e) {
            // no BLUETOOTH_CONNECT permission: fall back to the advertised name
        }
        return name != null ? name : deviceName;
    }

    /**
     * The local name in the advertisement.
     */
    public String getDeviceName() {
        return deviceName;
    }

    public int getRssi() {
        return rssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    /**
     * The bonding state as text: "Bonded", "Bonding", "Unbonded" or "Unknown".
     */
    public String getBluetoothDeviceBondState() {
        int state;
        try {
            state = device.getBondState();
        } catch (SecurityException e) {
            return "Unknown";
        }
        switch (state) {
            case BluetoothDevice.BOND_BONDED:
                return "Bonded";
            case BluetoothDevice.BOND_BONDING:
                return "Bonding";
            case BluetoothDevice.BOND_NONE:
                return "Unbonded";
            default:
                return "Unknown";
        }
    }
}
