/*
 * Reports whether the device can use Bluetooth Low Energy: API level 18 or higher, the BLE system
 * feature present, and a Bluetooth adapter available. setContext has to be called before
 * isSupportBletooth, because the check reads the shared static mContext.
 */
package com.galsatix.cylario.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 检查系统信息
 */
public class CheckSystemInfoUtils {

    private static int mSystemVersion = 0;

    //蓝牙相关
    private static BluetoothManager mBluetoothManager;
    private static BluetoothAdapter mBtAdapter;

    private static Context mContext = null;

    //用于检查蓝牙功能是否可用
    public static boolean isSupportBletooth(){
        //获取系统API版本，检查是否大于最低可用版本18
        mSystemVersion = Integer.parseInt(Build.VERSION.SDK);
        // Below API 18 the answer is false without the context being touched.
        if(mSystemVersion < Build.VERSION_CODES.JELLY_BEAN_MR2){
            return false;
        }

        //检查设备是否支持蓝牙功能
        boolean hasBluetooth = mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        if(!hasBluetooth){
            return false;
        }

        //初始化蓝牙适配器
        mBluetoothManager = (BluetoothManager)mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        // A passing check leaves the manager and adapter cached in the static fields.
        mBtAdapter = mBluetoothManager.getAdapter();

        if(mBtAdapter == null){
            return false;
        }

        return true;
    }

    public static void setContext(Context context){
        mContext = context;
    }
}
