/*
 * Runs the app side of a BLE session with one device: it derives and sends a pairing password from
 * the advertised scan record, performs a two-message key agreement, splits outgoing frames into
 * timed characteristic writes, rebuilds whole frames from notification packets, decrypts them once
 * agreement is done, and passes each command byte and payload to a ParseDataListener. Every frame
 * uses one header layout. It starts with a byte whose low nibble is the length or an escape to one
 * or two extra length bytes, followed by an encryption flag, a checksum and a command byte. The
 * expected call order is setContext and the other setters, then changePasswordDeviceChannel, which
 * sends C1 after 100 ms. The device's reply triggers doKeyAgreementV2, and a later reply with
 * command 0xAB marks agreement complete. The reassembly buffer, agreement flags and status live in
 * the shared singleton and are cleared by resetAllData.
 */
package js.ble.service.utils;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.vise.baseble.ViseBluetooth;
import com.vise.baseble.callback.IBleCallback;
import com.vise.baseble.model.BluetoothLeDevice;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import js.ble.service.bluetooth.listener.ParseDataListener;
import js.ble.service.domain.SecretStatus;

/**
 * Kept as one process-wide instance through getInstance, so every caller shares the reassembly
 * buffer and key-agreement flags below.
 */
public class ParseDataUtil {


    private BluetoothLeDevice mDevice;

    private BluetoothGatt mGatt;

    /**
     * Last payload passed to the one-argument startSendData; reSendData writes it again.
     */
    byte[] sendData;

    private Context context;

    /**
     * Passed to every characteristic write as the result callback; null until setIBleCallback is
     * called.
     */
    IBleCallback mIBleCallback;

    /**
     * Receives status changes and decoded business frames; each use is null-checked, so events are
     * dropped while it is unset.
     */
    ParseDataListener parseDataListener;

    /**
     * Lazily created singleton instance, also reachable from subclasses because it is protected.
     */
    protected static ParseDataUtil client;

    /** 是否是全新的一包数据 */
    public boolean mIsNewData = true;
    /**
     * Chunk size used by both the one-argument startSendData and reSendData, so frames up to 1024
     * bytes go out in a single write.
     */
    private static final int BUFFER_SIZE = 1024;

    /** 读取通知的数据 */
    private byte[] byteBuffer;
    /**
     * Frame size computed from the header of the frame being assembled: length bytes, flag,
     * checksum, command byte and declared data length.
     */
    private int totalLength = 0;

    /** 是否进行了密钥协商 */
    protected boolean isKeyAgreement = false;//第一次密钥协商，默认是false；

    /**
     * Complete frame handed to doKeyAgreementV2; set from byteBuffer in parsePackageData and
     * cleared once the C3 frame is built.
     */
    protected byte[] mByte;
    /**
     * One-shot gate: the first complete frame after a reset is routed to key agreement, and the
     * gate then stays closed until resetAllData reopens it.
     */
    protected boolean isReceiveData = true;

    /**
     * Current handshake step, reported to the listener on each change and set back to DISCONSULT
     * by resetAllData.
     */
    private SecretStatus secretStatus = SecretStatus.DISCONSULT;


    /**
     * Pause in milliseconds between chunk writes in startSendData; the last chunk is not followed
     * by a pause.
     */
    private int splitTime = 30;
    /**
     * Number of reSendData calls since the last one-argument startSendData, which resets it to
     * zero.
     */
    int reCount = 0;

    /**
     * Double-checked creation under the class lock, so concurrent first calls get the same
     * instance.
     */
    public static ParseDataUtil getInstance() {
        if (client == null) {
            synchronized (ParseDataUtil.class) {
                if (client == null) {
                    client = new ParseDataUtil();
                }
            }
        }
        return client;
    }


    /**
     * Returns the instance to its freshly created state for a new connection: reassembly restarts,
     * key agreement must run again, and the device, GATT, listener and write callback are dropped.
     * context, splitTime, sendData and reCount are kept.
     */
    public void resetAllData() {
        mIsNewData = true;
        isKeyAgreement = false;//第一次密钥协商，默认是false；
        isReceiveData = true;

        byteBuffer = null;
        mByte = null;

        secretStatus = SecretStatus.DISCONSULT;

        totalLength = 0;
        mDevice = null;

        mGatt = null;

        parseDataListener = null;

        mIBleCallback = null;
    }

    /**
     * 根据device获取设备密码
     *
     * @param manufacturerInfo
     * @return
     */
    private String getDevicePassword(String manufacturerInfo) {
        // Keeps the 12 hex characters after the first four; the first two of them select the
        // variant and offset, and the remaining ten are the source of the password.
        String hexPassword = manufacturerInfo.substring(4, 16);//去掉命令字符串

        String typeStr = hexPassword.substring(0, 1);
        String midStr = hexPassword.substring(1, 2);
        String endStr = hexPassword.substring(2);
        StringBuffer stringBuffer = new StringBuffer(endStr);
        String exchangedStr = stringBuffer.reverse().toString();

        // The offset is half the decimal value of the second character, so digits 0 to 9 give
        // offsets 0 to 4 and the six-character window always fits in the ten-character tail; a hex
        // letter in either selector position makes Integer.parseInt throw NumberFormatException.
        int begin = Integer.parseInt(midStr) / 2;
        int end = begin + 6;

        String password = "";

        // An odd first digit selects the reversed tail. Example: first digit 3 and second digit 6
        // give begin 3 and end 9, so characters 3 to 8 of the reversed tail are taken twice,
        // giving a 12-character password.
        if (Integer.parseInt(typeStr) % 2 == 1) {
            password = exchangedStr.substring(begin, end) + exchangedStr.substring(begin, end);
        } else {
            password = endStr.substring(begin, end) + endStr.substring(begin, end);
        }

        return password;

    }


    /**
     * Derives the password from the first manufacturer-specific data entry of the saved scan
     * record and, only while connected, sends it as UTF-8 bytes 50 ms later on the main handler;
     * setDevice must have been called first.
     */
    public void sendPassword() {
        String manufacturerInfo = PackgeUtil.byteArrayToHexStr(ScanRecordUtil.parseFromBytes(mDevice.getScanRecord()).getManufacturerSpecificData().valueAt(0));
        String devicePassword = getDevicePassword(manufacturerInfo);

        Log.d("Ble", "发送密码 DeviceConfigActivity password:" + devicePassword);
        boolean isConnected = ViseBluetooth.getInstance().isConnected();

        if (isConnected) {
            final byte[] passwordBytes = devicePassword.getBytes(StandardCharsets.UTF_8);

            MainHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startSendData(passwordBytes);
                    // startSendData only queues the write on the thread pool, so the status and
                    // listener event are set before the bytes have actually been written.
                    secretStatus = SecretStatus.SENDPASSWORD;
                    if (parseDataListener != null) {
                        parseDataListener.secretStatus(secretStatus, "发送设备密码成功");
                    }
                }
            }, 50);
        }
    }

    /**
     * 获取设备编号
     */
    private String getDeviceNum() {
        // Here the whole scan record is hex-encoded, not just the manufacturer data used by
        // sendPassword.
        String manufacturerInfo = PackgeUtil.byteArrayToHexStr(mDevice.getScanRecord());
        String deviceNum = "";
        if (manufacturerInfo.contains(BluetoothUtils.TYPE_SCAN_JSMJ) || manufacturerInfo.toLowerCase().contains(BluetoothUtils.TYPE_SCAN_JSMJ)) {
            // Cuts the hex text at the device MAC with its colons removed, so the number is read
            // from just before the address; if the address text is not found, indexOf returns -1
            // and substring throws.
            manufacturerInfo = manufacturerInfo.substring(0, manufacturerInfo.indexOf(mDevice.getAddress().replace(":", "")));
            // Takes the three hex characters that end one character before the cut, for example
            // positions 16 to 18 of a 20-character prefix, and converts them to decimal text.
            String numStr = manufacturerInfo.substring(manufacturerInfo.length() - 4, manufacturerInfo.length() - 1);
            deviceNum = PackgeUtil.hexToDec(numStr);
        }
        return deviceNum;
    }


    /**
     * First key-agreement step: sends the C1 key in a frame built with command AA and marks status
     * SENDSECRETC1; the device's reply reaches doKeyAgreementV2 through parsePackageData.
     */
    public void sendC1KeyV2() {
        Log.d("Ble","********** 蓝牙V2.0 发送C1KEY **********" + System.currentTimeMillis());

        byte[] bytes = PackgeUtil.getC1KeyV2();

        byte[] sendBuffer = PackgeUtil.protocolV2("AA", PackgeUtil.HexStrToBytes(PackgeUtil.byteArrayToHexStr(bytes)), false);

        showTips("********** 蓝牙V2.0 发送C1 数据 **********" + ConversionUtil.bytesToHexStr(sendBuffer));

        startSendData(sendBuffer);
        secretStatus = SecretStatus.SENDSECRETC1;
        if (parseDataListener != null) {
            parseDataListener.secretStatus(secretStatus, "发送设备秘钥C1成功");
        }
    }


    /**
     * Second step: extracts the payload of the device's reply to C1, transforms it with
     * PackgeUtil.KaRes and returns the result in a frame with command AB. Returns quietly when no
     * frame is stored or it has no payload; exceptions are caught by parsePackageData.
     */
    protected void doKeyAgreementV2() {
        if (mByte==null){
            return;
        }
        ShowTipUtil.sendLog("doKeyAgreementV2 protocol mByte: " + PackgeUtil.byteArrayToHexStr(mByte));

        byte[] bytes = mByte;
        byte[] result = parseDataV2(bytes);
        ShowTipUtil.sendLog("result 是否为null: " + (result==null));
        if (result == null) {
            return;
        }
        ShowTipUtil.sendLog("doKeyAgreementV2 PackgeUtil.KaRes: " + PackgeUtil.byteArrayToHexStr(PackgeUtil.KaRes));
        // C2键值解析
        byte[] signResult = PackgeUtil.dataDecryptV2(result, PackgeUtil.KaRes);
        ShowTipUtil.sendLog("doKeyAgreementV2 protocol resultC3: " + PackgeUtil.byteArrayToHexStr(signResult) + " ; 长度： " + signResult.length);


        // Resets the reassembly flag and the stored frame before sending, so the next notification
        // starts a new frame.
        mIsNewData = true;
        mByte = null;
        byte[] sendBuffer;
        sendBuffer = PackgeUtil.protocolV2("AB", signResult, false);
        ShowTipUtil.sendLog("********** 蓝牙V2.0 发送C2KEY 指令 **********" + System.currentTimeMillis());

        showTips("********** 蓝牙V2.0 发送C3KEY 数据 **********" + ConversionUtil.bytesToHexStr(sendBuffer));

        startSendData(sendBuffer);
        secretStatus = SecretStatus.SENDSECRETC3;
        if (parseDataListener != null) {
            parseDataListener.secretStatus(secretStatus, "发送设备秘钥C3成功");
        }
        ShowTipUtil.sendLog("doKeyAgreement2 第二次协商秘钥,发送指令0xAB,指令data:" + PackgeUtil.byteArrayToHexStr(sendBuffer));
    }


    /**
     * Entry point for a new outgoing payload: remembers it for reSendData and restarts the retry
     * count before writing in 1024-byte chunks.
     */
    public void startSendData(final byte[] data) {
        sendData = data;
        reCount = 0;
        startSendData(data, BUFFER_SIZE);
    }

    /**
     * Splits data into chunkSize pieces on a pool thread and writes them in order with the stored
     * callback; returns at once, and an empty array writes nothing.
     */
    public void startSendData(final byte[] data, final int chunkSize) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                int countSend = 0;//发送数据的总个数
                int dataLength = data.length;
                int dataLen = 0;
                byte[] dSend = null;
                while (dataLen < dataLength) {//循环发送每次发送byte.length = chunkSize
                    dSend = new byte[chunkSize];//发送缓冲区
                    for (int j = 0; j < chunkSize; j++) {//将byData数组的数据逐个放入发送数组之中
                        if (dataLen < dataLength) {
                            dSend[j] = data[dataLen];
                            dataLen++;
                        }
                        countSend++;//发送的总个数
                    }
                    if (dataLength == dataLen) {//1.计算最后要发送的字节长度;2.并赋值给新数组并发送
                        // countSend counts every slot of every chunk, so countSend - dataLen is
                        // the unused tail of the last chunk. Example: 50 bytes in chunks of 20 end
                        // with dataLen 50 and countSend 60, so the last write is 20 - 10 = 10
                        // bytes.
                        int lastSendLen = chunkSize - (countSend - dataLen);
                        byte[] last = new byte[lastSendLen];
                        System.arraycopy(dSend, 0, last, 0, lastSendLen);
                        showTips("发送数据 0000 时间 = " + System.currentTimeMillis() + "   " + ConversionUtil.bytesToHexStr(last));
                        ViseBluetooth.getInstance().writeCharacteristic(last, mIBleCallback);
                    } else {//发送缓冲区慢，可以采用延时发送解决
                        ViseBluetooth.getInstance().writeCharacteristic(dSend, mIBleCallback);
                        showTips("发送数据 1111 时间 = " + System.currentTimeMillis() + "   " + ConversionUtil.bytesToHexStr(dSend));
                        try {
                            // Only writes that leave data behind are followed by the splitTime
                            // pause.
                            Thread.sleep(splitTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Writes sendData again in 1024-byte chunks and increments reCount without resetting it, so
     * callers can limit retries through getReCount.
     */
    public void reSendData() {
        Log.d("Ble", "发送数据失败,重新发送数据");
        showTips("重新发送数据");
        reCount++;
        startSendData(sendData, BUFFER_SIZE);
    }


    /**
     * 接收数据主处理逻辑
     *
     * @param data
     */
    public synchronized void parseReceivedData(byte[] data) {
        // Collects notification packets in byteBuffer until the header's declared size is reached,
        // then hands the whole frame to parseTotalData; synchronized so concurrent calls cannot
        // interleave their appends.
        showTips("BleLog收到了来自设备的回应  data = " + ConversionUtil.bytesToHexStr(data));
        Log.d("BleLog", "收到了来自设备的回应  data = " + ConversionUtil.bytesToHexStr(data));

        if (mIsNewData) {
            //最新的一包数据
            int lengthNum = 0;
            int receivedLen = data.length;    //1 接收数据长度
            String strHex = Integer.toHexString( 255 * data[0]).toUpperCase();
            // A one- or two-byte packet that passes the header-byte test is only cached, and the
            // next packet is appended to it.
            if (receivedLen == 1 || receivedLen == 2) {
                //如果刚好接收到0xBE、0xBF 等头部字节
                if (StringUtils.isEquals(strHex, "BE") || StringUtils.isEquals(strHex, "BF")
                    || strHex.indexOf("B") >= 0) {
                    cacheBufferData(data);
                    mIsNewData = false;
                    return;
                }
            }
            //旧数据长度字节数
            ByteBuffer buffer = ByteBuffer.wrap(data);
            //按字节从大到小进行接收，即低位在后
            buffer.order(ByteOrder.BIG_ENDIAN);
            //与0x0F进行位运算是为了保留数据的低四位
            //数据长度低四位不为1110和1111都是默认长度字节数为1
            int dataLen = (int) buffer.get() & 0x0F;
            // Low nibble 14 means the length is the next byte read unsigned (0 to 255); 15 means
            // the next two bytes as a big-endian short; any other value is the length itself, 0 to
            // 13.
            if (dataLen == 14) {
                //如果数据长度低四位为1110，长度字节数为2
                dataLen = (int) buffer.get() & 0xFF;
                lengthNum = 2;
            } else if (dataLen == 15) {
                //如果数据长度低四位为1111，长度字节数为3
                dataLen = buffer.getShort();
                lengthNum = 3;
            } else {
                lengthNum = 1;
            }
            // If the packet ends inside the header, it is cached and the header is read again once
            // more bytes have been appended.
            if (lengthNum == receivedLen) {
                cacheBufferData(data);
                mIsNewData = false;
                return;
            }
            //(int)buffer.get() 是加密标志，内容视为0
            buffer.get();
            lengthNum++;
            if (lengthNum == receivedLen) {
                cacheBufferData(data);
                mIsNewData = false;
                return;
            }
            //(int)buffer.get() 是校验核
            buffer.get();
            lengthNum++;
            if (lengthNum == receivedLen) {
                cacheBufferData(data);
                mIsNewData = false;
                return;
            }
            //旧数据长度 = 长度字节数 + 加密标志/校验核字节数 + 实际数据长度
            totalLength = lengthNum + dataLen + 1;
            byte[] byteBufferTotal = new byte[data.length];
            System.arraycopy(data, 0, byteBufferTotal, 0, data.length);
            byteBuffer = byteBufferTotal;
            Log.d("BleLog", "新数据 totalLength = " + totalLength + "，receivedLen = " + receivedLen + ",dataLength = " + dataLen);
            // The whole buffer is passed on, including any bytes past totalLength; when the frame
            // is still short, control falls through to the end and waits for more packets.
            if (totalLength <= receivedLen) {
                //全新数据
                mIsNewData = true;
                //拼接好数据进入处理
                parseTotalData(byteBuffer);
                return;
            }

        } else {
            //拼接数据
            byte[] bytes = new byte[byteBuffer.length + data.length];
            System.arraycopy(byteBuffer, 0, bytes, 0, byteBuffer.length);
            System.arraycopy(data, 0, bytes, byteBuffer.length, data.length);

            // Continuation packets are appended to the cached bytes, and the header is parsed
            // again from the start of the combined frame.
            byteBuffer = bytes;
            int lengthNum = 0;
            int receivedLen = bytes.length;    //1 接收数据长度
            Log.d("BleLog", "拼接包数据 bytes = " + ConversionUtil.bytesToHexStr(bytes));
            //旧数据长度字节数
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            buffer.order(ByteOrder.BIG_ENDIAN);
            int dataLen = (int) buffer.get() & 0x0F;
            if (dataLen == 14) {
                //如果数据长度低四位为1110，长度字节数为2
                dataLen = (int) buffer.get() & 0xFF;
                lengthNum = 2;
            } else if (dataLen == 15) {
                //如果数据长度低四位为1111，长度字节数为3
                dataLen = buffer.getShort();
                lengthNum = 3;
            } else {
                lengthNum = 1;
            }
            if (lengthNum == receivedLen) {
                cacheBufferData(bytes);
                mIsNewData = false;
                return;
            }
            //(int)buffer.get() 是加密标志，内容视为0
            buffer.get();
            lengthNum++;
            if (lengthNum == receivedLen) {
                cacheBufferData(bytes);
                mIsNewData = false;
                return;
            }
            //(int)buffer.get() 是校验核
            buffer.get();
            lengthNum++;
            if (lengthNum == receivedLen) {
                cacheBufferData(bytes);
                mIsNewData = false;
                return;
            }
            //旧数据长度 = 长度字节数 + 加密标志/校验核字节数 + 实际数据长度
            totalLength = lengthNum + dataLen + 1;
            Log.d("BleLog", "拼接数据 totalLength = " + totalLength + "，receivedLen = " + receivedLen + ",dataLength = " + dataLen);
            if (totalLength <= receivedLen) {
                //全新数据
                mIsNewData = true;
                //拼接好数据进入处理
                parseTotalData(byteBuffer);
                return;
            }
        }
        // Reached only while the frame is incomplete; byteBuffer already holds the bytes received
        // so far.
        mIsNewData = false;
    }

    /**
     * 拿到完整数据后的处理
     *
     * @param data
     */
    private void parseTotalData(byte[] data) {
        // After key agreement the command and data are decrypted first, so parsePackageData
        // receives the plaintext command and data.
        if (isKeyAgreement) {
            byte[] bytes = data;
            byte[] result = analyticalData(bytes);
            Log.d("Ble", "解密后数据xxxxxxxxxxxxxxxxxxx" + ConversionUtil.bytesToHexStr(result));
            parsePackageData(result);
        } else {
            parsePackageData(data);
        }
    }

    /**
     * 返回数据解析(新旧协议共用)
     *
     * @param data 返回数据
     */
    public void parsePackageData(byte[] data) {
        Log.d("Ble", "isKeyAgreement = " + isKeyAgreement + ",isReceiveData = " + isReceiveData);
        // The first complete frame after a reset is taken as the reply to C1 and sent to key
        // agreement; byteBuffer is used because parseTotalData passes that same array in this
        // state.
        if (!isKeyAgreement && isReceiveData) {
            showTips("第一次第二次秘钥协商 ");
            try {
                ShowTipUtil.sendLog("parsePackageData 开始第一次密匙协商解析了");
                isReceiveData = false;
                mByte = byteBuffer;
                doKeyAgreementV2();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        showTips("第一次第二次秘钥协商已经完成，秘钥协商成功后的数据解析。。。");

        // Walks the header to find the command byte; lengthNum ends as the number of bytes before
        // the payload.
        int lengthNum = 0;
        //数据长度字节数,包括加密标志、校验和，指令字、功能字
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.order(ByteOrder.BIG_ENDIAN);
        int dataLen = (int) buffer.get() & 0x0F;
        if (dataLen == 14) {
            //如果数据长度低四位为1110，长度字节数为2
            dataLen = (int) buffer.get();
            lengthNum = 2;
        } else if (dataLen == 15) {
            //如果数据长度低四位为1111，长度字节数为3
            dataLen = buffer.getShort();
            lengthNum = 3;
        } else {
            lengthNum = 1;
        }
        //(int)buffer.get() 是加密标志，内容视为0
        buffer.get();
        lengthNum++;
        //(int)buffer.get() 是校验核
        buffer.get();
        lengthNum++;
        //返回的命令字
        byte dataResult = (byte) (buffer.get() & 0xFF);
        lengthNum++;
        ShowTipUtil.sendLog("parseData 命令字dataResult = " + dataResult + ",mIsNewData = " + mIsNewData + ",data[2] = " + data[2] + ",  16进制 = " + (data[2] & 0xFF));
        showTips("收到的数据 data = " + ConversionUtil.bytesToHexStr(data));
        showTips("收到的数据 命令字 = " + dataResult);

        // Command 0xAB is the device's answer to the C3 frame: from now on incoming frames are
        // decrypted in parseTotalData, and this frame itself is not passed to bussinessCallBack.
        if (dataResult == (byte) 0xAB) {
            ShowTipUtil.sendLog("三次握手成功");
            Log.d("Ble", "********** 蓝牙V2.0 三次握手成功 **********" + System.currentTimeMillis());
            isKeyAgreement = true;
            secretStatus = SecretStatus.COMPLETE;
            if (parseDataListener != null) {
                parseDataListener.secretStatus(secretStatus, "三次握手协商秘钥完成");
            }
            return;
        }


        if (!isKeyAgreement) {
            ShowTipUtil.sendLog("还没进行完全第一次、第二次密匙协商");
        }

        //剩余部分为实际数据
        int realDataLen = data.length - lengthNum;
        if (realDataLen > 0) {
            byte[] realData = new byte[realDataLen];
            buffer.get(realData);
            //将返回数据反馈出去
            final String response = new String(realData, StandardCharsets.UTF_8);
            if (parseDataListener != null) {
                parseDataListener.bussinessCallBack(dataResult, realData, response);
            }
        } else {
            // A frame without payload still reaches the listener, with an empty array and an empty
            // string.
            byte[] mByte = new byte[0];
            if (parseDataListener != null) {
                parseDataListener.bussinessCallBack(dataResult, mByte, "");
            }
        }
    }

    /**
     * 透传协议数据
     *
     * @param order    命令字
     * @param sendData 透传功能字以外的数据
     * @param encrypt  是否C1K1加密
     * @return
     */
    public byte[] protocolNew(byte order, byte[] sendData, boolean encrypt) {
        // Builds an outgoing frame in the layout the receive path parses; a null sendData counts
        // as zero data bytes.
        int dataLen = (sendData != null) ? sendData.length : 0;
        int lengthNum = 0;
        String strHex = Integer.toHexString(dataLen);
        String prefix;
        // Lengths up to 13 fit in the low nibble of the first byte (5 gives 0xB5); 14 to 255 use
        // 0xBE plus one length byte; larger lengths use 0xBF plus a two-byte big-endian length.
        if (dataLen <= 13) {
            lengthNum = 0;
            prefix = "B" + strHex;
        } else if (dataLen <= 255) {
            lengthNum = 1;
            prefix = "BE";
        } else {
            lengthNum = 2;
            prefix = "BF";
        }
        //数据长度部分
        byte[] lenArray = HexStrToBytes(prefix);
        //请求头数据 长度=长度字节数 + 数据部分长度 + 校验和 +请求标识 + 命令字
        int len = lengthNum + 1 + dataLen + 2 + 1;
        //存放真正请求数据
        ByteBuffer requestBuffer = ByteBuffer.allocate(len);
        // A second buffer gets the same header with plaintext data and is used only for the log
        // line before returning.
        ByteBuffer requestBuffer2 = ByteBuffer.allocate(len);
        requestBuffer.order(ByteOrder.BIG_ENDIAN);
        requestBuffer2.order(ByteOrder.BIG_ENDIAN);
        //存入数据长度
        requestBuffer.put(lenArray);
        requestBuffer2.put(lenArray);
        //大于一位需要进入下面操作
        if (lengthNum == 1) {
            requestBuffer.put((byte) dataLen);
            requestBuffer2.put((byte) dataLen);
        } else if (lengthNum == 2) {
            requestBuffer.putShort((short) dataLen);
            requestBuffer2.putShort((short) dataLen);
        }
        //是否进行C1K1加密 1是 0不是,默认0
        if (encrypt) {
            // Encrypted frames carry flag 0x40, and the checksum is taken over the plaintext
            // command and data before they are transformed with PackgeUtil.KmRes.
            requestBuffer.put(HexStrToBytes("40"));
            requestBuffer2.put(HexStrToBytes("40"));
            int realDataLen = dataLen + 1;
            byte[] realData = new byte[realDataLen];
            realData[0] = order;
            if (dataLen > 0) {
                System.arraycopy(sendData, 0, realData, 1, dataLen);
            }
            byte checkSum = getProtocolChecksum(realData);
            requestBuffer.put(checkSum);
            requestBuffer2.put(checkSum);
            // requestBuffer is sized for the plaintext, so the KmRes transform below must return
            // at most realData.length bytes or put throws BufferOverflowException.
            requestBuffer2.put(realData);
            //把数据放进请求缓冲区
            requestBuffer.put(PackgeUtil.dataDecryptV2(realData, PackgeUtil.KmRes));
        } else {
            //存入加密标志
            requestBuffer.put(HexStrToBytes("00"));
            requestBuffer2.put(HexStrToBytes("00"));
            // Plain frames carry flag 0x00, and the checksum is the low byte of the signed sum of
            // command and data. Example: command 0x01 with data 02 03 sums to 6, giving the frame
            // B2 00 06 01 02 03.
            int dataSum = order;
            //计算命令字和数据的校验和
            if (dataLen > 0) {
                for (int i = 0; i < dataLen; i++) {
                    dataSum += sendData[i];
                }
            }
            byte checkSum = (byte) (dataSum & 0xFF);
            requestBuffer.put(checkSum);
            requestBuffer2.put(checkSum);

            requestBuffer.put(order);
            requestBuffer2.put(order);
            //存入数据
            if (sendData != null) {
                requestBuffer.put(sendData);
                requestBuffer2.put(sendData);
            }
        }
        Log.e("ble", "sendInstruction protocol加密前 byte转十六进制String  value: " + PackgeUtil.byteArrayToHexStr(requestBuffer2.array()));
        // Only the first buffer, the one meant for sending, is returned.
        return requestBuffer.array();


    }


    // 解析协议
    private static byte[] parseDataV2(byte[] data) {
        //数据长度字节数,包括加密标志、校验和，指令字、功能字
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.order(ByteOrder.BIG_ENDIAN);
        // Extracts the payload of a key-agreement frame. After the header and command it skips one
        // more byte, which the declared length counts, so for AA and AB frames the payload is the
        // length minus one. Example: header 0xBE 0x21 declares 33, leaving 32 payload bytes.
        // Returns null when nothing remains; a frame shorter than its header claims makes the
        // reads throw BufferUnderflowException.
        int lengthNum = 0;
        int realDataLen = (int) buffer.get() & 0x0F;
        if (realDataLen == 14) {
            //长度字节数为2
            realDataLen = (int) buffer.get() & 0xFF;
            lengthNum = 2;
        } else if (realDataLen == 15) {
            //长度字节数为3
            realDataLen = buffer.getShort();
            lengthNum = 3;
        } else {
            lengthNum = 1;
        }
        //加密标志
        buffer.get();
        lengthNum++;
        //校验和
        buffer.get();
        lengthNum++;
        //命令字
        byte dataResult = buffer.get();
        lengthNum++;
        buffer.get();
        lengthNum++;
        //根据命令字判断是否是密钥协商指令
        if (dataResult == (byte) 0xAA || dataResult == (byte) 0xAB) {
            realDataLen--;
        } else {
            // Other commands also skip a two-byte field when any bytes remain, and all three
            // skipped bytes are subtracted from the length.
            if (lengthNum < data.length) {
                buffer.getShort();
            }
            realDataLen -= 3;
        }
        if (realDataLen > 0) {
            byte[] realData = new byte[realDataLen];
            buffer.get(realData);
            return realData;
        }
        return null;
    }

    /**
     * 将接收到的数据缓存
     *
     * @param data
     */
    private void cacheBufferData(byte[] data) {
        // Stores a private copy, so later changes to the caller's array do not affect the cached
        // frame.
        byte[] byteBufferTotal = new byte[data.length];
        System.arraycopy(data, 0, byteBufferTotal, 0, data.length);
        byteBuffer = byteBufferTotal;
    }

    /**
     * 16进制字符串转byte数值
     * @param hexString 16进制str
     * @return byte数值
     */
    public static byte[] HexStrToBytes(String hexString) {
        // An odd-length string is padded with a leading zero, so "5" becomes the single byte 0x05.
        if(hexString.length()%2!=0){
            hexString = "0" + hexString;
        }
        byte[] bytes = new byte[hexString.length() / 2];
        int j = 0;
        for (int i = 0; i < bytes.length; i++) {
            byte c0 = (byte) hexString.charAt(j++);
            // Each character maps to a nibble by subtracting 'a', 'A' or '0'; the input is not
            // validated, so characters outside 0-9, a-f and A-F give meaningless nibbles.
            c0 = (byte) (c0 >= 'a' ? (c0 - 'a' + 10) : ((c0 >= 'A' ? (c0 - 'A' + 10) : (c0 - '0'))));
            byte c1 = (byte) hexString.charAt(j++);
            c1 = (byte) (c1 >= 'a' ? (c1 - 'a' + 10) : ((c1 >= 'A' ? (c1 - 'A' + 10) : (c1 - '0'))));
            // Example: "B5" gives 11 << 4 plus 5, which is 181, the byte 0xB5.
            bytes[i] = (byte) ((c0 << 4) + c1);
        }
        return bytes;
    }


    /**
     * Sends each message as a package-scoped broadcast with action BT_LOG_ACTION and extra tips,
     * and also logs it; setContext must come before anything that logs, because a null context
     * throws here.
     */
    protected void showTips(String tips) {
        Intent intent = new Intent("BT_LOG_ACTION");
        intent.setPackage(context.getPackageName());
        intent.putExtra("tips", tips);
        context.sendBroadcast(intent);
        Log.d("Ble", tips);
    }

    /**
     * Decrypts a frame's command and data: the header bytes are copied unchanged, and the
     * KmRes-transformed command and data follow them in an array of the input's length.
     */
    private byte[] analyticalData(byte[] result) {
        showTips("**** 解密前的数据 ***" + ConversionUtil.bytesToHexStr(result));
        ByteBuffer buffer = ByteBuffer.wrap(result);
        buffer.order(ByteOrder.BIG_ENDIAN);
        int lenth = 1;

        int realDataLen = (int) buffer.get() & 0x0F;
        if (realDataLen == 14) {
            realDataLen = (int) buffer.get() & 0xFF;
            lenth = 2;
        } else if (realDataLen == 15) {
            realDataLen = buffer.getShort();
            lenth = 3;
        }

        //加密标识
        byte encryptFlag = buffer.get();
        lenth++;

        //校验和
        byte protocolCheckSum = buffer.get();
        lenth++;

        //解密需要的数据
        int resLenth = lenth + realDataLen + 1;    //数据头长度 + 需要解密长度
        // The part to transform starts right after the checksum and spans the command byte plus
        // the declared data length. Example: first byte 0xB5 gives lenth 3 and six bytes from
        // index 3.
        byte[] res = new byte[resLenth - lenth];    //需要解密的数据
        System.arraycopy(result, lenth, res, 0, resLenth - lenth);

        showTips("**** 需要解密的数据 ***" + ConversionUtil.bytesToHexStr(res));

        byte[] dataDecry = PackgeUtil.dataDecryptV2(res, PackgeUtil.KmRes);

        showTips("**** 需要解密后的数据 ***" + ConversionUtil.bytesToHexStr(dataDecry));

        //得到解密后的数据
        byte[] resStream = new byte[result.length];
        System.arraycopy(result, 0, resStream, 0, lenth);
        // Bytes beyond the header and the transformed part stay zero, and this copy relies on the
        // transform output fitting in the remaining space.
        System.arraycopy(dataDecry, 0, resStream, lenth, dataDecry.length);

        showTips("**** 得到解密后的数据 ***" + ConversionUtil.bytesToHexStr(resStream));
        return resStream;
    }


    /**
     * Low byte of the signed sum, which equals the unsigned sum modulo 256: bytes FF and 02 give
     * -1 + 2 = 1, the same as 257 & 0xFF.
     */
    public static byte getProtocolChecksum(byte[] bytes) {
        int dataSum = 0;
        for (int k = 0; k < bytes.length; k++) {
            dataSum += bytes[k];
        }
        return (byte) (dataSum & 0xFF);
    }


    /**
     * Prepares the GATT channel for key agreement. It enables notifications on characteristic ffe4
     * of service ffe0 with the given callback, selects ffe5 and ffe9 as the read and write
     * characteristics, and starts the C1 step 100 ms later on the main handler. setGatt must have
     * been called; getService returns null when the device lacks the service, and the chained call
     * then throws.
     */
    public void changePasswordDeviceChannel(final IBleCallback callback) {
        String SERVICE_UUID = "0000ffe0-0000-1000-8000-00805f9b34fb";
        String NOTIFY_UUID = "0000ffe4-0000-1000-8000-00805f9b34fb";
        String WRITE_UUID = "0000ffe9-0000-1000-8000-00805f9b34fb";
        String READ_UUID = "0000ffe5-0000-1000-8000-00805f9b34fb";
        final BluetoothGattCharacteristic mBtGattCharacteristic = mGatt.getService(UUID.fromString(SERVICE_UUID))/* 通知变化 */
                .getCharacteristic(UUID.fromString(NOTIFY_UUID));
        final boolean isEnable = ViseBluetooth.getInstance().enableCharacteristicNotification(mBtGattCharacteristic, callback, false);
        ShowTipUtil.sendLog("Y08 111 isEnable : " + isEnable);
        ViseBluetooth.getInstance().withUUIDString(READ_UUID, WRITE_UUID, null);
        Log.d("Ble", "发送密码 DeviceConfigActivity password:");

        // 稍后开始发送C1密钥
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendC1KeyV2();
            }
        }, 100L);
    }

    /**
     * Used only to send the log broadcasts in showTips.
     */
    public void setContext(Context context) {
        this.context = context;
    }


    public void setGatt(BluetoothGatt mGatt) {
        this.mGatt = mGatt;
    }

    public void setDevice(BluetoothLeDevice mDevice) {
        this.mDevice = mDevice;
    }

    public void setIBleCallback(IBleCallback iBleCallback) {
        this.mIBleCallback = iBleCallback;
    }

    public void setParseDataListener(ParseDataListener parseDataListener) {
        this.parseDataListener = parseDataListener;
    }

    /**
     * Lets callers bound retries: reSendData increments this, while starting a new payload resets
     * it.
     */
    public int getReCount() {
        return reCount;
    }

    public SecretStatus getSecretStatus() {
        return secretStatus;
    }

    /**
     * Moves the handshake state directly; changes made here do not notify the listener.
     */
    public void setSecretStatus(SecretStatus secretStatus) {
        this.secretStatus = secretStatus;
    }

    /**
     * Milliseconds waited between chunk writes; it matters only for payloads larger than one
     * chunk, since a single-chunk send never pauses.
     */
    public void setSplitTime(int splitTime) {
        this.splitTime = splitTime;
    }
}
