/*
 * Runs the per-person door opening exchange over BLE. A notification longer than four bytes is a
 * challenge. Its last four bytes are combined with the person's secret key, hashed by
 * MDUtils.getBlueToothMD5Byte and prefixed by a header chosen from the device variant. Optional
 * userId and floor blocks follow, and the frame goes to callback.onData. A notification of exactly
 * four bytes carries the door's verdict in its last byte, reported through callback.onResult. init
 * must run before parseNotify, because every log call broadcasts through the stored Context.
 */
package door.ble;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.vise.baseble.model.BluetoothLeDevice;

import js.ble.service.bluetooth.BluetoothManager;
import js.ble.service.domain.PersonModel;
import js.ble.service.utils.ConvertStrUtil;
import js.ble.service.utils.LBle;
import js.ble.service.utils.MDUtils;
import js.ble.service.utils.StringUtils;

/**
 * 按人员开门协议
 */
public class PersonProtocol implements OpenProtocol<PersonModel>{

    /**
     * Set by init and read by log for each broadcast, so it has to be non-null before any
     * notification is parsed.
     */
    private Context context;

    /**
     * Header used when the challenge lacks 0xD3 at index 2.
     */
    private final byte[] openDoorKey = new byte[]{ConvertStrUtil.HexString2Byte("A5"), 0x00, ConvertStrUtil.HexString2Byte("D1"), 0x00};

    /**
     * Headers for 0xD3 devices; parseNotify picks one by which of userId and floor are present.
     */
    private byte[] headerA5D3 = new byte[]{ConvertStrUtil.HexString2Byte("A5"), 0x00, ConvertStrUtil.HexString2Byte("D3"), 0x00};
    private byte[] headerACD3 = new byte[]{ConvertStrUtil.HexString2Byte("AC"), 0x00, ConvertStrUtil.HexString2Byte("D3"), 0x00};
    private byte[] headerA9D3 = new byte[]{ConvertStrUtil.HexString2Byte("A9"), 0x00, ConvertStrUtil.HexString2Byte("D3"), 0x00};
    private byte[] headerAED3 = new byte[]{ConvertStrUtil.HexString2Byte("AE"), ConvertStrUtil.HexString2Byte("10"), 0x00, ConvertStrUtil.HexString2Byte("D3"), 0x00};


    /**
     * Writes to logcat and also broadcasts the text as the "tips" extra of a BT_LOG_ACTION intent,
     * so the screen can show it.
     */
    private void log(String msg){
        Log.v("Ble", "------------" + msg + "--------------");
        //发送到界面上
        Intent intent = new Intent("BT_LOG_ACTION");
        intent.putExtra("tips", msg);
        context.sendBroadcast(intent);
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void parseNotify(byte[] notifyArr, BluetoothLeDevice bluetoothLeDevice, PersonModel personModel, ProtocolCallback callback) {

        LBle.d("Ble", "新开门方式 ---- 按人员===============");
        // Exactly four bytes is handled as a verdict further down, so a challenge needs at least
        // five bytes; null and empty input are ignored.
        if (notifyArr != null && notifyArr.length > 4) {//返回的是随机数
            if (notifyArr.length >= 7) {
                LBle.d("Ble", "连接时间 --> 返回7位随机数为 notifyArr[0]=" + notifyArr[0] + " ; notifyArr[1]=" + notifyArr[1] + " ; notifyArr[2]=" + notifyArr[2]);
                LBle.d("Ble", "连接时间 --> 返回7位随机数为 notifyArr[3]=" + notifyArr[3] + " notifyArr[4]=" + notifyArr[4] + " ; notifyArr[5]=" + notifyArr[5] + " ; notifyArr[6]=" + notifyArr[6]);
                log("设备返回的7位随机数为： " + notifyArr[0] + " , " + notifyArr[1] + " , " + notifyArr[2] + " , " + notifyArr[3] + " , " + notifyArr[4] + " , " + notifyArr[5] + " , " + +notifyArr[6]);
            } else {
                log("设备返回的随机数为： " + ConvertStrUtil.bytesToHexStr(notifyArr));
            }
            byte[] randomNumber = new byte[4];
            int index = 0;
            // Takes the last four bytes whatever the length, so a 7-byte challenge gives indexes 3
            // to 6.
            for (int i = notifyArr.length - 4; i < notifyArr.length; i++) {//最后4位
                randomNumber[index++] = notifyArr[i];
            }
            // A third byte of 0xD3 selects the newer frame layout; both sides are cast to byte so
            // the signed comparison matches.
            boolean newVersion = (byte) (notifyArr[2] & 0xff) == (byte) 0xD3;
            log("设备返回的数据中取后4位随机数为： " + randomNumber[0] + " , " + randomNumber[1] + " , " + randomNumber[2] + " , " + randomNumber[3]);
            String secrteKey = personModel.getSecrteKey();
            // The AC1 device name also enables the userId block, even without the 0xD3 marker.
            boolean isAC1 = StringUtils.isEquals(bluetoothLeDevice.getName(), "JSST-BLE-AC1");
            log("isAC1= " + isAC1 + "，isD3= " + newVersion);
            String userId = "";
            if (isAC1 || newVersion) {//或者D3版本
                userId = personModel.getUserId();
            }
            String floor = "";
            if (newVersion) {
                floor = personModel.getFloor();
            }

            boolean isEmpty_userId = StringUtils.isEmpty(userId);
            boolean isEmpty_floor = StringUtils.isEmpty(floor);

            // The key text becomes bytes in the platform default charset before it is combined
            // with the four random bytes and hashed.
            byte[] secrteKeyArr = secrteKey.getBytes();

            byte[] keyAndRNArr = ConvertStrUtil.spliceArray(secrteKeyArr, randomNumber);

            keyAndRNArr = MDUtils.getBlueToothMD5Byte(keyAndRNArr);
            String log_ = "";
            for (byte aKeyAndRNArr : keyAndRNArr) {
                log_ += " , " + aKeyAndRNArr;
            }
            log(MDUtils.getvalue1());
            log(MDUtils.getvalue2());
            log(MDUtils.getvalue3());
            log(MDUtils.getvalue4());
            log("秘钥+随机数组,加密后取的4位字节数组：" + log_);
            LBle.d("Ble", "秘钥+随机数组,加密后取的4位字节数组：" + log_);

            LBle.d("Ble", "end----->：openDoorKey = " + ConvertStrUtil.bytesToHexStr(openDoorKey));

            byte[] toothArr;
            if (newVersion) {
                //拼接头字节
                byte[] headerField;
                // With both userId and floor the header is AED3, with only userId ACD3, with only
                // floor A9D3, and with neither A5D3.
                if (!isEmpty_userId && !isEmpty_floor) {//既有userId  也有floor
                    headerField = headerAED3;
                } else if (!isEmpty_userId) {//有userId 没有floor
                    headerField = headerACD3;
                } else if (!isEmpty_floor) {//有floor 没有useId
                    headerField = headerA9D3;
                } else {  //都没有
                    headerField = headerA5D3;
                }
                toothArr = ConvertStrUtil.spliceArray(headerField, keyAndRNArr);
            } else {
                toothArr = ConvertStrUtil.spliceArray(openDoorKey, keyAndRNArr);
            }

            LBle.d("Ble", "数据拼接:" + toothArr[0] + " , " + toothArr[1] + " , " + toothArr[2] + " , " + toothArr[3] + " , " + toothArr[4] + " , " + toothArr[5] + " , " + toothArr[6] + " , " + toothArr[7]);
            log("数据拼接:" + toothArr[0] + " , " + toothArr[1] + " , " + toothArr[2] + " , " + toothArr[3] + " , " + toothArr[4] + " , " + toothArr[5] + " , " + toothArr[6] + " , " + toothArr[7]);
            // Appends the userId block: prefix 010904 plus getTargetLenStr(userId, 8), upper-cased
            // and converted from hex to bytes. On an AC1 device without 0xD3 this block follows
            // the openDoorKey header.
            if ((isAC1 || newVersion) && !isEmpty_userId) { //拼接 userId
                userId = "010904" + ConvertStrUtil.getTargetLenStr(userId, 8);
                userId = userId.toUpperCase();
                toothArr = ConvertStrUtil.spliceArray(toothArr, ConvertStrUtil.hexStringToByte(userId));
            }

            if (newVersion && !isEmpty_floor) {//负数楼层按 100 + 楼层 编码（-2 → 98）
                // A non-numeric floor makes Integer.parseInt throw NumberFormatException here.
                int flooValue = Integer.parseInt(floor);
                if (flooValue < 0) {
                    flooValue = 100 + flooValue;
                }
                String floorTempStr = String.valueOf(flooValue);
                // The floor's decimal digits go into the hex string as they stand, so floor 12
                // yields the digits 12 after the 011001 prefix, not 0C.
                floor = "011001" + ConvertStrUtil.getTargetLenStr(floorTempStr, 2);
                floor = floor.toUpperCase();
                toothArr = ConvertStrUtil.spliceArray(toothArr, ConvertStrUtil.hexStringToByte(floor));
            }

            log("end----------->toothBytes = " + ConvertStrUtil.bytesToHexStr(toothArr));

            sendData(toothArr, callback);
        } else if (notifyArr != null && notifyArr.length == 4) {
            LBle.d("Ble", "返回4位随机数 随机数返回结果：" + notifyArr[3]);
            LBle.d("Ble", "连接时间 --> 返回4位随机数为：notifyArr[0] =" + notifyArr[0] + " ,notifyArr[1] =" + notifyArr[1] + " ,notifyArr[2] =" + notifyArr[2] + " ,notifyArr[3] =" + notifyArr[3]);
            log("连接时间 --> 返回4位随机数为：notifyArr[0] =" + notifyArr[0] + " ,notifyArr[1] =" + notifyArr[1] + " ,notifyArr[2] =" + notifyArr[2] + " ,notifyArr[3] =" + notifyArr[3]);
            String tip;
            if (0x01 == notifyArr[3]) {
                callback.onResult(1000);
                // Elapsed time is measured from the static BluetoothManager.mStartScanTime.
                LBle.d("Ble", "连接时间 --> " + " 1代表开门成功 时间：" + (System.currentTimeMillis() - BluetoothManager.mStartScanTime) + ",nowTime = " + System.currentTimeMillis());
                log("连接时间 --> " + " 1代表开门成功 时间：" + (System.currentTimeMillis() - BluetoothManager.mStartScanTime) + ",nowTime = " + System.currentTimeMillis());
                tip = "BTDOOR:open door success";
            } else {
                // The timeout path reports 1001 like a refusal but returns early, so no tip is
                // logged.
                if (notifyArr[3] != 0x00) {//蓝牙超时
                    LBle.d("Ble", "连接时间 --> " + "开门超时 = " + (System.currentTimeMillis() - BluetoothManager.mStartScanTime) + " 随机数返回结果：" + notifyArr[3]);
                    log("连接时间 --> " + "开门超时 = " + (System.currentTimeMillis() - BluetoothManager.mStartScanTime) + " 随机数返回结果：" + notifyArr[3]);
                    callback.onResult(1001);
                    LBle.d("Ble", "BTDOOR:open door over time ");
                    return;
                }

                LBle.d("Ble", "连接时间 --> " + " 0代表开门失败 时间：" + (System.currentTimeMillis() - BluetoothManager.mStartScanTime) + ",nowTime = " + System.currentTimeMillis());
                log("连接时间 --> " + " 0代表开门失败 时间：" + (System.currentTimeMillis() - BluetoothManager.mStartScanTime) + ",nowTime = " + System.currentTimeMillis());

                callback.onResult(1001);
                LBle.d("Ble", "连接时间 --> " + "sendEventBusMsg 33 ");
                tip = "BTDOOR:open door fail";
            }
            log(tip);
        }
    }

    /**
     * Logs the outgoing bytes and passes them on; with a null callback the frame is only logged.
     */
    private void sendData(byte[] sendByteArr, ProtocolCallback callback) {
        log("新的开门方式 ---------- ");
        //======================== 蓝牙-发送数据 ================================
        String log_ = "";
        for (byte aSendByteArr : sendByteArr) {
            log_ += " , " + aSendByteArr;
        }
        log("发送过去的数据：" + log_);

        if(callback != null){
            callback.onData(sendByteArr);
        }
    }

}
