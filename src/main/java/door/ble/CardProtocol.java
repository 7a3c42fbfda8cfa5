/*
 * Runs the card-based door opening exchange over BLE. parseNotify reads each device notification:
 * four or more bytes are a challenge, and a one-byte payload is the door's verdict, reported as
 * 1000 for a 1 and 1001 for anything else. For a challenge, its first four bytes are combined with
 * a fixed header. That block is encrypted with a key built from the card's dynamic key, and the
 * result is sent through callback.onData together with the card's physical number. No state is
 * kept between calls apart from the header bytes.
 */
package door.ble;

import android.content.Context;
import android.util.Log;

import com.galsatix.encrypt.Encryption;
import com.vise.baseble.model.BluetoothLeDevice;

import js.ble.service.domain.CardModel;
import js.ble.service.domain.Ibeacon;
import js.ble.service.utils.ConvertStrUtil;
import js.ble.service.utils.LBle;

/**
 * 刷卡协议
 */
public class CardProtocol implements OpenProtocol<CardModel>{

    /**
     * Fixed four bytes that spliceArray combines with the device's random number before
     * encryption.
     */
    private byte[] header = new byte[]{ConvertStrUtil.HexString2Byte("B4"), 0x01, 0x00, 0x00};

    private void log(String msg){
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void parseNotify(byte[] recArr, BluetoothLeDevice bluetoothLeDevice, CardModel cardModel, ProtocolCallback callback){
        log("parse解析数据:  notifyArr = " + ConvertStrUtil.bytesToHexStr(recArr));

        // Payloads of length two or three, empty payloads and null produce no callback at all.
        if (recArr != null && recArr.length >= 4) {//返回的是随机数
            byte[] randomNumber = new byte[4];
            for (int i = 0; i < 4; i++) {
                randomNumber[i] = recArr[i];
            }

            String oldDynamicKey = cardModel.getDynamicKey();
            String PHYSICAL_NO = cardModel.getPhysicalNo();
            log("连接上开始发数据:  PHYSICAL_NO=" + PHYSICAL_NO + " ; notifyArr.length=" + recArr.length);
            LBle.d("Ble", "连接上开始发数据:  PHYSICAL_NO=" + PHYSICAL_NO + " ; notifyArr.length=" + recArr.length);
            sendEncryptedCard(randomNumber, PHYSICAL_NO, oldDynamicKey, callback);
        } else if (recArr != null && recArr.length == 1) {
            if (0x01 == recArr[0]) {
                log("返回1 --> 开门成功");
                callback.onResult(1000);
            } else {
                log((recArr[0] == 0) ? "返回0 --> 开门失败" : "没有返回1  也没有返回0  --> 开门失败");
                callback.onResult(1001);
            }
        }
    }


    /**
     * Builds the reply to a challenge; nothing is sent when doEncrypt returns null.
     */
    private void sendEncryptedCard(byte[] randomNumber, String PHYSICAL_NO, String oldDynamicKey, ProtocolCallback callback){
        log("老的开门方式 ---------- ");
        byte[] dataArr = ConvertStrUtil.spliceArray(randomNumber, header);

        // Reads hex pairs from fixed positions in the first eight characters, last pair first, and
        // repeats them, so key "11223344" gives 44 33 22 11 44 33 22 11. A pair whose end lies
        // past the string's length leaves its two key bytes at zero.
        byte[] keyTemp = new byte[8];
        for (int i = 0; i < 4; i++) {
            int index = 8 - 2 * i;
            if (oldDynamicKey.length() >= index) {
                keyTemp[i] = (byte) Integer.parseInt(oldDynamicKey.substring(index - 2, index), 16);
                keyTemp[4 + i] = keyTemp[i];
            }
        }

        Log.d("Ble", "randomNumber = " + ConvertStrUtil.bytesToHexStr(randomNumber));
        Log.d("Ble", "dataArr = " + ConvertStrUtil.bytesToHexStr(dataArr));
        byte[] encryptArr = Encryption.getInstance().doEncrypt(dataArr, keyTemp);

        Ibeacon ibeacon = new Ibeacon(null, 0);

        LBle.d("Ble", "encryptArr=" + ConvertStrUtil.bytesToHexStr(encryptArr));
        if (encryptArr != null) {
            byte[] cardNo = new byte[10];
            log("原始卡号: " + PHYSICAL_NO);
            LBle.d("Ble", "原始卡号: " + PHYSICAL_NO);

            StringBuffer PHYSICAL_NO_sb = new StringBuffer(PHYSICAL_NO);

            // An odd-length number gets a leading zero so every substring is a full hex pair, for
            // example "ABC" becomes "0ABC".
            if((PHYSICAL_NO_sb.length()%2)!=0){
                PHYSICAL_NO_sb.insert(0,"0");
            }

            // Fills cardNo from its end, right-aligned: "0ABC" puts 0xBC at index 9 and 0x0A at
            // index 8 and leaves 0 to 7 at zero. Only the last 20 hex digits of a longer number
            // fit.
            for (int i = 0; i < 10; i++) {
                int endIndex = PHYSICAL_NO_sb.length() - i * 2;
                int beginIndex = endIndex - 2;
                if (beginIndex < 0) {
                    break;
                }

                cardNo[10 - (i + 1)] = (byte) Integer.parseInt(PHYSICAL_NO_sb.substring(beginIndex, endIndex), 16);
                log("组装卡号 原始: " + (PHYSICAL_NO_sb.substring(beginIndex, endIndex)) + "  在 : " + (10 - (i + 1)) + "插入,  换算16位后: " + cardNo[10 - (i + 1)]);
                LBle.d("Ble", "组装卡号 原始: " + (PHYSICAL_NO_sb.substring(beginIndex, endIndex)) + "  在 : " + (10 - (i + 1)) + "插入,  换算16位后: " + cardNo[10 - (i + 1)]);
            }

            // The reply is spliced from the ten card bytes, the encrypted block and the RSSI of
            // the Ibeacon built above.
            byte[] data = ConvertStrUtil.spliceArray(cardNo, encryptArr, ibeacon.getRssi());
            callback.onData(data);
        }
    }
}
