/*
 * Static helpers for BLE scanning: a system-version check, an adapter-enabled check, and a scan
 * filter. The filter accepts a device either by its name or by finding a hex-encoded id in the
 * first bytes of its scan record. deviceFromLeScan relies on str2HexStr and on the shared
 * RSSI_DOOR_LIMIT_MIN bound.
 */
package js.ble.service.utils;

import android.bluetooth.BluetoothAdapter;
import android.os.Build;
import android.text.TextUtils;

import com.vise.baseble.model.BluetoothLeDevice;
import com.vise.baseble.utils.ListUtils;

import java.util.List;

public class BluetoothUtils {
    /**
     * Public and non-final, so any caller can change the lowest RSSI that deviceFromLeScan
     * accepts.
     */
    public static int RSSI_DOOR_LIMIT_MIN = -100;

	/**
	 * JS门禁卡使用的发布码
	 */
	public static final String TYPE_SCAN_JSMJ = "4A534D4A";


	/**
	 * 判断设备android版本是否支持4.3及以上版本(ble蓝牙)
	 *
	 */
	public static boolean bleLowSystemVersion() {
		int SDKVersion = Integer.valueOf(Build.VERSION.SDK);
		// JELLY_BEAN_MR2 is API 18, Android 4.3; true means the system is older than that.
		if (SDKVersion < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			LBle.i(" 检查系统版本号，版本号低于4.3提示");
			return true;
		}
		return false;
	}
	
	//判断是否开启蓝牙
	public  static boolean checkBlueToothIsOpen() {
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
			return true;
		} else {
			return false;
		}
	}
	
	//判断扫描到的bluetooth设备是否是要扫描的设备
	public  static boolean  deviceFromLeScan(BluetoothLeDevice bleDevice,List<String> macList) {
		//没有名称的话直接过滤掉
		if (TextUtils.isEmpty(bleDevice.getName())){
			return false;
		}

		// Both bounds are inclusive: -100 and -10 pass, while -101 and -9 are rejected.
		if (bleDevice.getRssi() >= RSSI_DOOR_LIMIT_MIN && bleDevice.getRssi() <= -10) {//信号强度在-100~-10区间的扫描到
			//地址为空的设备直接过滤掉
			if (TextUtils.isEmpty(bleDevice.getAddress())) return false;
			//门禁卡走这个扫描模式
			if (bleDevice.getName().contains("JSST-BLE-ACS") || bleDevice.getName().contains("JSST-BLE-AC1")){
				return true;

			}else{
                // Upper-casing lets the record match str2HexStr's uppercase digits whatever case
                // the converter produces.
                String scanRecCircle = PackgeUtil
                        .byteArrayToHexStr(bleDevice.getScanRecord())
                        .toUpperCase();
				if(!ListUtils.isEmpty(macList)){
					//广播数据的前部包含某个id的十六进制形式即为匹配
					for (int i = 0; i < macList.size(); i++) {
						if(!StringUtils.isEmpty(macList.get(i))){
							String str = str2HexStr(macList.get(i));
							if (scanRecCircle.contains(str) ) {
								// The index counts hex characters, so a value below 20 means the
								// id starts within the first 10 bytes of the scan record.
								if(scanRecCircle.indexOf(str)<20){
									return true;
								}
							}
						}
					}
				}
			}
		}
		return false;
	}
	

	
	/**
	 * * 字符串转换成十六进制字符串
	 *  
	 * @param str 待转换的ASCII字符串
	 * @return  每个字节转换为两位16进制字符后拼接的字符串
	 */

	public static String str2HexStr(String str)
	{

		char[] chars = "0123456789ABCDEF".toCharArray();
		StringBuilder sb = new StringBuilder("");
		byte[] bs = str.getBytes();

		for (int i = 0; i < bs.length; i++)
		{
			// Masking before the shift keeps the index in 0..15 even for negative bytes; for
			// example, "AB" gives bytes 0x41 and 0x42, so the result is "4142".
			sb.append(chars[(bs[i] & 0xF0) >> 4]);
			sb.append(chars[bs[i] & 0x0F]);
		}
	
		return sb.toString().trim();
	}
}
