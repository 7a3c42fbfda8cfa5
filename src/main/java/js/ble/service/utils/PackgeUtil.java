/*
 * Byte, hex and bit string conversions for a BLE link, plus session key generation, XOR encryption
 * and packet framing. getC1Key or getC1KeyV2 creates random 32-byte material and stores results in
 * the static KmRes and KaRes fields. getEncryptData and getEncryptByGroup read KaRes, so one of
 * those key methods must run before any encrypted frame is built. The protocol, protocolNullData,
 * protocolV2 and protocolAccess methods wrap payloads in different frame layouts, and encrypted
 * variants pass the payload through getEncryptData. The remaining helpers are stateless
 * conversions that the framing code uses to turn header strings into bytes and frames into hex for
 * logging.
 */
package js.ble.service.utils;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.SecureRandom;

public class PackgeUtil {
    /**
     * Random 32-byte key material from the last key setup; getC1Key stores the raw random array
     * here, while getC1KeyV2 stores the 16-byte permuted selection.
     */
    public static byte[] KmRes;
    /**
     * 16-byte XOR key read by getEncryptByGroup; it is null until getC1Key or getC1KeyV2 has run,
     * and it must hold at least 16 bytes because a padded group XORs indices 0 to 15.
     */
    public static byte[] KaRes;

    /**
     * Shared source of key bytes for getRandomK; padding bytes in getRandomArrByNumber come from
     * Math.random instead.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /*
        二进制字符串转成十六进制字符串
     */
    public static String binaryStrToHexStr(String binaryStr) {
        // Each group of 4 bits becomes one lowercase hex digit, so "00011111" gives "1f"; an input
        // whose length is not a multiple of 4 returns null rather than padding.
        if (binaryStr == null || binaryStr.equals("") || binaryStr.length() % 4 != 0)
            return null;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < binaryStr.length() / 4; i++) {
            // parseInt throws NumberFormatException if a group has any character other than 0 or
            // 1.
            sb.append(Integer.toHexString(Integer.parseInt(binaryStr.substring(i * 4, 4 * i + 4), 2)));
        }
        return sb.toString();
    }

    /*
        十六进制字符串转成二进制字符串，每个十六进制字符补足4位
     */
    public static String hexStrToBinaryStr(String hexStr) {
        if (hexStr == null || hexStr.equals(""))
            return null;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < hexStr.length(); i++) {
            // toBinaryString drops leading zeros ("3" gives "11"), so the loop below pads each
            // digit back to 4 bits to keep digit boundaries fixed; "3f" becomes "00111111".
            String bits = Integer.toBinaryString(Integer.parseInt(hexStr.substring(i, i + 1), 16));
            while (bits.length() < 4) {
                bits = "0" + bits;
            }
            sb.append(bits);
        }
        return sb.toString();
    }

    /**<pre>
     * 一个String对象里面存放的是一串十六进制的数字，
     * 返回是一个BYTE数组里面存放的是这串十六进制数字对应的byte，
     * 占用的空间变成二分之一。
     *</pre>
     */
    public static byte[] hexStringToByte(String hex) {
        // Expects uppercase digits only, since toByte searches an uppercase table; with an odd
        // length, the last character is ignored because len rounds down.
        int len = (hex.length() / 2);
        byte[] result = new byte[len];
        char[] achar = hex.toCharArray();
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            // The first char supplies the high nibble and the second the low one, so "A5" gives
            // 0xA5.
            result[i] = (byte) (toByte(achar[pos]) << 4 | toByte(achar[pos + 1]));
        }
        return result;
    }

    /**
     * 小写十六进制字符串转byte[]
     */
    public static byte[] hexStrToByteArray(String hexStr) {
        // Accepts lowercase digits only; "0a" gives 0x0A, but "0A" returns null because indexOf
        // finds no match.
        if (hexStr == null || hexStr.equals("")) {
            return null;
        }
        int len = hexStr.length() / 2;
        char[] achar = hexStr.toCharArray();
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            int high = "0123456789abcdef".indexOf(achar[pos]) << 4;
            int low = "0123456789abcdef".indexOf(achar[pos + 1]);
            // A missing high digit gives -1 << 4 = -16, so testing for a negative value catches it
            // just as the -1 test catches a missing low digit.
            if (high < 0 || low == -1) {
                return null;
            }
            result[i] = (byte) (low | high);
        }
        return result;
    }

    /**
     * 十六进制字符串转byte[]，奇数长度时前面补0
     */
    public static byte[] HexStrToBytes(String hexStr) {
        // An odd length gets a leading zero so that every byte has two digits: "5" becomes "05"
        // and "A0" yields one byte 0xA0.
        if (hexStr.length() % 2 != 0) {
            hexStr = "0" + hexStr;
        }
        byte[] result = new byte[hexStr.length() / 2];
        int index = 0;
        for (int i = 0; i < hexStr.length(); i++) {
            int high = (byte) hexStr.charAt(i);
            // Maps characters by ASCII code: 'a' to 'f' (97 to 102) minus 87 give 10 to 15, 'A' to
            // 'F' (65 to 70) minus 55 give 10 to 15, and digits minus 48 give 0 to 9.
            if (high > 96) {
                high -= 87;
            } else if (high > 64) {
                high -= 55;
            } else {
                high -= 48;
            }
            byte highByte = (byte) high;
            // The loop index advances twice per pass, reading one char here and one in the for
            // header, so each pass consumes one hex pair.
            i++;
            int low = (byte) hexStr.charAt(i);
            if (low > 96) {
                low -= 87;
            } else if (low > 64) {
                low -= 55;
            } else {
                low -= 48;
            }
            // Shifting a nibble left by 4 and adding the low nibble packs the pair; for "Aa", 10
            // << 4 plus 10 gives 0xAA.
            result[index] = (byte) ((highByte << 4) + (byte) low);
            index++;
        }
        return result;
    }

    /**
     * 以空格分隔的十六进制命令转byte[]，无法解析的项为0
     */
    public static byte[] HexCommandtoByte(byte[] command) {
        // Input is ASCII text such as "01 ff zz", which yields {0x01, 0xFF, 0x00}; any item that
        // is not exactly two hex digits becomes 0, so the output always has one byte per
        // space-separated item.
        if (command == null) {
            return null;
        }
        // Uses the platform default charset to turn the bytes into text before splitting on single
        // spaces.
        String[] items = new String(command, 0, command.length).split(" ");
        byte[] result = new byte[items.length];
        for (int i = 0; i < items.length; i++) {
            if (items[i].length() != 2) {
                result[i] = 0;
            } else {
                try {
                    result[i] = (byte) Integer.parseInt(items[i], 16);
                } catch (Exception e) {
                    result[i] = 0;
                }
            }
        }
        return result;
    }

    /**
     * Returns the index of c in the uppercase table, so it only serves hexStringToByte with '0' to
     * '9' and 'A' to 'F'.
     */
    private static byte toByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    //按":"分段倒序
    public static String reverse(String s) {
        // Reverses the order of colon-separated segments, so "AA:BB:CC" becomes "CC:BB:AA"; a
        // string with no colon is returned unchanged.
        String d = "";
        //先将字符串转化为数组
        if (s.contains(":")) {
            // String.split drops trailing empty segments, so "AA:BB:" comes back as "BB:AA".
            String[] array = s.split(":");
            //从后往前拼接各段
            for (int a = array.length - 1; a >= 0; a--) {
                if (a == 0) {
                    d += array[a];
                } else {
                    d += array[a] + ":";
                }
            }
            //for循环结束，得到倒序字符串
            return d;
        } else {
            return s;
        }
    }

    /**
     * Fills the array from index 7 down to 0, so bit 7 ends up at index 0; 0x05 gives
     * {0,0,0,0,0,1,0,1}.
     */
    public static byte[] getBooleanArray(byte b) {
        byte[] array = new byte[8];
        for (int i = 7; i >= 0; i--) {
            array[i] = (byte) (b & 1);
            // The arithmetic shift keeps the sign bit on negative bytes, but only the lowest bit
            // is read on each pass, so the result is unaffected.
            b = (byte) (b >> 1);
        }
        return array;
    }

    /**
     * Builds the 8-character binary form, most significant bit first; (byte) 0x81 gives
     * "10000001".
     */
    public static String byteToBit(byte b) {
        return "" + (byte) ((b >> 7) & 0x1) + (byte) ((b >> 6) & 0x1)
                + (byte) ((b >> 5) & 0x1) + (byte) ((b >> 4) & 0x1)
                + (byte) ((b >> 3) & 0x1) + (byte) ((b >> 2) & 0x1)
                + (byte) ((b >> 1) & 0x1) + (byte) ((b >> 0) & 0x1);
    }

    /**
     * bit转byte
     *
     * @param bString
     * @return
     */
    public static byte bitToByte(String bString) {
        // Only 4 or 8 characters are accepted; any other length, or null, returns 0.
        byte result = 0;
        if (bString == null) {
            return result;
        }
        int bLength = bString.length();
        if (bLength != 4 && bLength != 8) {
            return result;
        }
        // An 8-bit string starting with 1 is read as unsigned and then has 256 subtracted, giving
        // the signed value: "10000000" gives 128 - 256 = -128.
        if (bLength == 8 && bString.charAt(0) != '0') {
            int iTmp = Integer.parseInt(bString, 2) - 256;
            result = (byte) iTmp;
        } else {
            int iTmp = Integer.parseInt(bString, 2);
            result = (byte) iTmp;
        }
        return result;
    }

    /**
     * bit转byte
     *
     * @param bString
     * @return
     */
    public static byte BitToByte(String bString) {
        // Same rules as bitToByte: only 4 or 8 binary characters, with an 8-bit string that starts
        // with 1 mapped to a negative byte.
        byte result = 0;
        if (bString == null) {
            return result;
        }
        int bLength = bString.length();
        if (bLength != 4 && bLength != 8) {
            return result;
        }
        if (bLength == 8 && bString.charAt(0) != '0') {
            int iTmp = Integer.parseInt(bString, 2) - 256;
            result = (byte) iTmp;
        } else {
            int iTmp = Integer.parseInt(bString, 2);
            result = (byte) iTmp;
        }
        return result;
    }

    /**
     * 二进制字符串转byte
     * String bit = "10000000";
     *
     * @param bit
     */
    public static byte decodeBinaryString(String bit) {
        // Same conversion as bitToByte; the example "10000000" returns -128, and parseInt throws
        // on characters other than 0 and 1.
        byte result = 0;
        if (bit == null) {
            return result;
        }
        int bLength = bit.length();
        if (bLength != 4 && bLength != 8) {
            return result;
        }
        if (bLength == 8 && bit.charAt(0) != '0') {
            int iTmp = Integer.parseInt(bit, 2) - 256;
            result = (byte) iTmp;
        } else {
            int iTmp = Integer.parseInt(bit, 2);
            result = (byte) iTmp;
        }
        return result;
    }

    /**
     * Builds a 32-byte key from one random array: its first 16 bytes and its last 16 bytes are
     * each XORed with the same 16-byte permuted selection from getSortKa.
     */
    public static byte[] getC1Key(Context appContext) {
        byte[] randomKmKey = PackgeUtil.getRandomK();
        ShowTipUtil.sendLog(appContext, "最终km:" + randomKmKey.length);
        showTips(appContext, "最终km:" + randomKmKey.length);
        // randomKmKey's first 16 bytes are a permutation of 0 to 15, which getSortKa needs so that
        // every index lands within 16 to 31.
        byte[] kmKey = PackgeUtil.getSortKa(appContext, randomKmKey);
        byte[] randomKaKey = PackgeUtil.getRandomK();
        ShowTipUtil.sendLog(appContext, "最终ka:" + randomKaKey.length);
        showTips(appContext, "最终ka:" + randomKaKey.length);
        byte[] lowKm = new byte[16];
        byte[] highKm = new byte[16];
        byte[] lowXor = new byte[16];
        byte[] highXor = new byte[16];
        byte[] c1key = new byte[32];
        int highIndex = 0;
        //前16位和后16位分开
        for (int i = 0; i < randomKmKey.length; i++) {
            if (i < 16) {
                lowKm[i] = randomKmKey[i];
            } else {
                highKm[highIndex] = randomKmKey[i];
                highIndex++;
            }
        }
        //两半分别与排序后的密钥异或
        for (int i = 0; i < kmKey.length; i++) {
            lowXor[i] = (byte) (lowKm[i] ^ kmKey[i]);
            highXor[i] = (byte) (highKm[i] ^ kmKey[i]);
        }
        for (int i = 0; i < 16; i++) {
            c1key[i] = lowXor[i];
        }
        for (int i = 0; i < 16; i++) {
            c1key[16 + i] = highXor[i];
        }
        // Encryption after this call XORs with KaRes, which here is the permuted 16-byte
        // selection, while KmRes keeps the full random array.
        KmRes = randomKmKey;
        KaRes = kmKey;
        ShowTipUtil.sendLog(appContext, "秘钥KaRes:" + KaRes.length);
        showTips(appContext, "秘钥KaRes:" + KaRes.length);
        ShowTipUtil.sendLog(appContext, "key:" + c1key.length);
        showTips(appContext, "key:" + c1key.length);
        return c1key;
    }

    /**
     * The 32-byte result is randomKmKey passed through dataDecryptV2 with kaKey; KmRes and KaRes
     * receive the two 16-byte permuted selections, so later encryption uses kaKey.
     */
    public static byte[] getC1KeyV2() {
        byte[] randomKmKey = PackgeUtil.getRandomK();
        byte[] kmKey = PackgeUtil.getSortKa(randomKmKey);
        byte[] randomKaKey = PackgeUtil.getRandomK();
        byte[] kaKey = PackgeUtil.getSortKa(randomKaKey);
        byte[] c1key = PackgeUtil.dataDecryptV2(randomKmKey, kaKey);
        KmRes = kmKey;
        KaRes = kaKey;
        return c1key;
    }

    //遍历密钥：前16位为0-15的不重复索引，后16位为随机值
    public static synchronized byte[] getRandomK() {
        // First half: a random permutation of 0 to 15, built by redrawing each position until
        // keyCmp reports no earlier duplicate. Second half: random values from 0 to 254.
        byte[] km = new byte[32];
        for (int i = 0; i < 16; i++) {
            do {
                km[i] = (byte) RANDOM.nextInt(16);
            } while (!keyCmp((byte) i, km));
            km[i + 16] = (byte) RANDOM.nextInt(255);
        }
        return km;
    }

    /**
     * Output has the same length as data, and byte k is XORed with KaRes[k % 16], because every
     * 16-byte group reuses key bytes 0 to 15.
     */
    public static byte[] getEncryptData(byte[] data) {
        byte[] encrypt = new byte[data.length];
        if (data.length < 16) {
            Log.d("Ble", "getEncryptData  -------->data.length<16:" + data.length);
            // Data shorter than 16 bytes is padded with random bytes to a full group, XORed, and
            // then cut back to its own length; empty data gives an empty result.
            byte[] tempArr = PackgeUtil.getRandomArrByNumber(data);
            encrypt = PackgeUtil.getEncryptByGroup(tempArr, data.length);
        } else {
            //计算循环次数   count
            int count = 0;
            if (data.length >= 16) { //数据组合
                if (data.length % 16 == 0) {  //长度刚好是16的倍数
                    count = data.length / 16;
                    Log.d("Ble", "getEncryptData  -------->data.length % 16==0:    循环次数count:" + count);
                } else {//不是16的倍数时多一组
                    // count is the number of 16-byte groups, rounded up: 20 bytes give 20 / 16 + 1
                    // = 2 groups.
                    count = data.length / 16 + (data.length % 16 == 0 ? 0 : 1);
                    Log.d("Ble", "getEncryptData  -------->data.length % 16!=0:    循环次数count:" + 0);
                }
            }
            Log.d("Ble", "getEncryptData  -------->data.length:" + data.length + "  count:" + count);
            for (int i = 0; i < count; i++) {
                byte[] tempArr = new byte[16];
                if (i == count - 1) {
                    Log.d("Ble", "getEncryptData  -------->i == count - 1:" + i);
                    // The last group holds data.length - i * 16 bytes, between 1 and 16 given how
                    // count was rounded; for 20 bytes that is 20 - 16 = 4, padded to 16, XORed,
                    // and 4 bytes written at offset 16.
                    byte[] endTempArr = new byte[data.length - i * 16];
                    //剩余的数据长度不足16位时补足随机数
                    if (endTempArr.length <= 16) {
                        System.arraycopy(data, i * 16, endTempArr, 0, data.length - i * 16);
                        byte[] randomArr = PackgeUtil.getRandomArrByNumber(endTempArr);
                        endTempArr = getEncryptByGroup(randomArr, data.length - i * 16);
                        System.arraycopy(endTempArr, 0, encrypt, i * 16, endTempArr.length);//将这一组加密后的数据，添加到encrypt中
                    } else {
                        System.arraycopy(data, i * 16, tempArr, 0, data.length - i * 16);
                        byte[] encryptGroup = getEncryptByGroup(tempArr, 16);
                        System.arraycopy(encryptGroup, 0, encrypt, i * 16, encryptGroup.length);//将这一组加密后的数据，添加到encrypt中
                    }
                } else {
                    Log.d("Ble", "getEncryptData  -------->i == count - 1  else:" + i + "   data.length:" + data.length);
                    // Full groups before the last are copied 16 at a time and written back to the
                    // same offset, so positions are kept.
                    System.arraycopy(data, i * 16, tempArr, 0, 16);
                    Log.d("Ble", "getEncryptData  -------->i == count - 1  else:" + i + " arraycopy  tempArr.length:" + 16);
                    byte[] encryptGroup = getEncryptByGroup(tempArr, 16);
                    System.arraycopy(encryptGroup, 0, encrypt, i * 16, encryptGroup.length);//将这一组加密后的数据，添加到encrypt中
                }
            }
        }
        return encrypt;
    }

    /**
     * Same grouping and XOR as getEncryptData(byte[]), but each step is logged through ShowTipUtil
     * with the given context instead of Log.
     */
    public static byte[] getEncryptData(Context appContext, byte[] data) {
        byte[] encrypt = new byte[data.length];
        if (data.length < 16) {
            ShowTipUtil.sendLog(appContext, "getEncryptData  -------->data.length<16:" + data.length);
            byte[] tempArr = PackgeUtil.getRandomArrByNumber(data);
            encrypt = PackgeUtil.getEncryptByGroup(tempArr, data.length);
        } else {
            //计算循环次数   count
            int count = 0;
            if (data.length >= 16) { //数据组合
                if (data.length % 16 == 0) {  //长度刚好是16的倍数
                    count = data.length / 16;
                    ShowTipUtil.sendLog(appContext, "getEncryptData  -------->data.length % 16==0:    循环次数count:" + count);
                } else {//不是16的倍数时多一组
                    // Rounds up as in the other overload: 33 bytes give 2 + 1 = 3 groups, the last
                    // holding 1 byte.
                    count = data.length / 16 + (data.length % 16 == 0 ? 0 : 1);
                    ShowTipUtil.sendLog(appContext, "getEncryptData  -------->data.length % 16!=0:    循环次数count:" + 0);
                }
            }
            ShowTipUtil.sendLog(appContext, "getEncryptData  -------->data.length:" + data.length + "  count:" + count);
            for (int i = 0; i < count; i++) {
                byte[] tempArr = new byte[16];
                if (i == count - 1) {
                    ShowTipUtil.sendLog(appContext, "getEncryptData  -------->i == count - 1:" + i);
                    byte[] endTempArr = new byte[data.length - i * 16];
                    //剩余的数据长度不足16位时补足随机数
                    if (endTempArr.length <= 16) {
                        System.arraycopy(data, i * 16, endTempArr, 0, data.length - i * 16);
                        byte[] randomArr = PackgeUtil.getRandomArrByNumber(endTempArr);
                        endTempArr = getEncryptByGroup(randomArr, data.length - i * 16);
                        System.arraycopy(endTempArr, 0, encrypt, i * 16, endTempArr.length);//将这一组加密后的数据，添加到encrypt中
                    } else {
                        System.arraycopy(data, i * 16, tempArr, 0, data.length - i * 16);
                        byte[] encryptGroup = getEncryptByGroup(tempArr, 16);
                        System.arraycopy(encryptGroup, 0, encrypt, i * 16, encryptGroup.length);//将这一组加密后的数据，添加到encrypt中
                    }
                } else {
                    ShowTipUtil.sendLog(appContext, "getEncryptData  -------->i == count - 1  else:" + i + "   data.length:" + data.length);
                    System.arraycopy(data, i * 16, tempArr, 0, 16);
                    ShowTipUtil.sendLog(appContext, "getEncryptData  -------->i == count - 1  else:" + i + " arraycopy  tempArr.length:" + 16);
                    byte[] encryptGroup = getEncryptByGroup(tempArr, 16);
                    System.arraycopy(encryptGroup, 0, encrypt, i * 16, encryptGroup.length);//将这一组加密后的数据，添加到encrypt中
                }
            }
        }
        return encrypt;
    }

    /**
     * 不足16位的数据用随机数补足到16位
     */
    public static byte[] getRandomArrByNumber(byte[] data) {
        // data may hold at most 16 bytes, otherwise arraycopy throws; the missing tail gets values
        // 0 to 15 from Math.random, and these are cut off again after encryption.
        byte[] result = new byte[16];
        System.arraycopy(data, 0, result, 0, data.length);
        for (int i = 0; i < 16 - data.length; i++) {
            result[data.length + i] = (byte) (Math.random() * 16);
            Log.d("tag", "不足16位，随机生成组成的第：i:" + i + "   位随机数：" + result[data.length + i]);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(result[i] + "  | ");
        }
        Log.d("tag", "不足16位，缺少的部分随机生成组成的数组getRandomArrByNumber：sb:  " + sb);
        return result;
    }

    /**
     * 16位一组进行分组加密，用 KaRes 与明文异或，结果截取为 len 个字节
     *
     * @param data 要加密的明文，用于跟密钥异或
     * @param len  源数据长度
     * @return
     */
    public static byte[] getEncryptByGroup(byte[] data, int len) {
        // Needs KaRes to hold at least data.length bytes; len must not exceed 16, because it sets
        // how many of the 16 XOR results are copied out.
        Log.d("ble", "16位一组进行分组加密 需要加密的数据:  data.length:  " + data.length + "    data = " + ConversionUtil.bytesToHexStr(data) + "  len:" + len);
        byte[] result = new byte[16];
        byte[] sb = new byte[len];

        //密钥和明文进行异或操作
        for (int i = 0; i < data.length; i++) {
            // Any result slot past data.length stays 0; getEncryptData always passes 16-byte
            // groups, so all 16 slots get filled.
            result[i] = (byte) (KaRes[i] ^ data[i]);
        }
        //将结果放在sb的数组里面
        System.arraycopy(result, 0, sb, 0, len);
        Log.d("Ble", "16位一组进行分组加密getEncryptByGroup：sb:  " + ConversionUtil.bytesToHexStr(sb));
        return sb;
    }

    /**
     * XOR stream: byte i is XORed with (low 8 bits of i * 0x53 + 0x4A) plus kmKey[i % 16]. For i =
     * 0 that term is 0x4A + key[0], and for i = 1 it is 0x9D + key[1]. Running the output through
     * again with the same key gives the input back.
     */
    public static byte[] dataDecryptV2(byte[] data, byte[] kmKey) {
        int size = data.length;
        byte[] decryptData = new byte[data.length];
        for (int i = 0; i < size; i++) {
            // kmKey needs at least 16 entries, since the index cycles through 0 to 15.
            byte keyItem = kmKey[i % 0x10];
            byte dataItem = data[i];
            byte temp = (byte) (getUnsignedInt(i * 0x53 + 0x4A));
            // The sum is computed as an int, and the byte cast keeps only its low 8 bits after the
            // XOR.
            decryptData[i] = (byte) (dataItem ^ (temp + keyItem));
        }
        return decryptData;
    }

    public static long getUnsignedInt(int data) {
        return data & 0xFFFFFFFF;
    }

    /**
     * Selects 16 bytes from the second half of a getRandomK array, using its first half as
     * indices: kaKey[i] = data[data[i] + 16]. With data[0] = 3, kaKey[0] is data[19].
     */
    public static byte[] getSortKa(byte[] data) {
        byte[] kaKey = new byte[16];
        for (int i = 0; i < 16; i++) {
            // Requires data[i] to be within 0 to 15 so that the index stays within 16 to 31; a
            // negative byte would give an index below 16.
            int index = data[i] + 16;
            kaKey[i] = data[index];
        }
        Log.d("Ble", "最终秘钥:16");
        return kaKey;
    }

    public static byte[] getSortKa(Context appContext, byte[] data) {
        byte[] kaKey = new byte[16];
        //排序 数据就是密钥 存放
        for (int i = 0; i < 16; i++) {
            //                              random [0-15]
            int index = data[i] + 16 - 0;
            // Same selection as the one-argument overload, logging through ShowTipUtil instead of
            // Log.
            kaKey[i] = data[index];
        }
        ShowTipUtil.sendLog(appContext, "最终秘钥:16");
        return kaKey;
    }

    /**
     * 查看密钥重复，前面没有相同值时返回true
     */
    public static boolean keyCmp(byte ba, byte[] km) {
        // Compares km[ba] with every earlier entry km[0] to km[ba - 1] and returns false on the
        // first match; ba = 0 has no earlier entries and returns true.
        for (int i = 0; i < ba; i++) {
            if (km[ba] == km[i]) {
                return false;
            }
        }
        return true;
    }

    public static String decode(String hex, int len) {
        // Turns the first len hex characters into bytes and then into text with the default
        // charset; "4142" with len 4 gives "AB". len must be even and at most hex.length().
        ByteArrayOutputStream baos = new ByteArrayOutputStream(len / 2);
        for (int i = 0; i < len; i += 2) baos.write((hexCharToDecimal(hex.charAt(i)) << 4 | hexCharToDecimal(hex.charAt(i + 1))));
        return new String(baos.toByteArray());
    }

    /**
     * Handles '0' to '9' and 'A' to 'F'; any other character is measured from '0' without further
     * checks.
     */
    public static int hexCharToDecimal(char ch) {
        if ((ch >= 'A') && (ch <= 'F'))
            return ch + 10 - 'A';
        else {
            return ch - '0';
        }
    }


    /**
     * CRC16 半字节查表计算校验码
     */
    public static int crc16Create(int crc, byte[] bytes) {
        // Processes each byte as two nibbles, high nibble first, with one table lookup per nibble;
        // the caller supplies the starting crc value and may chain calls by passing the previous
        // result back in.
        for (int i = 0; i < bytes.length; i++) {
            // The CRC is shifted left by one nibble and masked to 16 bits before the lookup is
            // XORed in.
            int hh = ((((crc << 4) & 0x0FFFF)));

            int by = 0;
            // Negative bytes get 256 added, so by is the unsigned value 0 to 255.
            if (bytes[i] < 0) {
                by = (bytes[i] + 256);
            } else {
                by = (bytes[i]);
            }
            int by2 = (by / 16);
            // The table index is the incoming high nibble XORed with the top nibble of the current
            // 16-bit crc, which (crc / 256) / 16 extracts for non-negative crc.
            int he2 = hh ^ (crc16Table[by2 ^ ((crc / 256) / 16)]);
            // Second round for the low nibble of the byte, indexed against the top nibble of the
            // intermediate value he2.
            crc = (((he2 << 4 & 0x0FFFF))) ^ (crc16Table[(by & 0xF ^ (he2 / 256 / 16))]);
        }
        return crc;
    }

    /**
     * Sixteen entries indexed by a 4-bit value, one per nibble step of crc16Create.
     */
    private static int[] crc16Table = { // CRC查表
            0x0000,0x1021,0x2042,0x3063,0x4084,0x50A5,0x60C6,0x70E7,
            0x8108,0x9129,0xA14A,0xB16B,0xC18C,0xD1AD,0xE1CE,0xF1EF
    };

    /**
     * byte数组 转字符串
     */
    public static String byteArrayToHexStr(byte[] byteArray) {
        if (byteArray == null) {
            return null;
        }
        // Uppercase output with two characters per byte: {0x0A, 0xFF} gives "0AFF"; null returns
        // null and an empty array returns "".
        char[] hexArray = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[byteArray.length * 2];
        for (int i = 0; i < byteArray.length; i++) {
            int v = byteArray[i] & 0xff;
            hexChars[i * 2] = hexArray[v >>> 4];
            hexChars[i * 2 + 1] = hexArray[v & 0x0f];
        }
        return new String(hexChars);
    }

    /**
     * 字节转int，0x7F 按0处理
     *
     * @param i 要处理的字节
     * @return 整形
     */
    public static int byteToInt(byte i) {
        // Masking with 0xFF gives the unsigned value, so (byte) -1 becomes 255; the single value
        // 0x7F is mapped to 0.
        int getI = ((int) i) & 0xFF;
        if (getI == 0x7F) {
            return 0x00;
        } else {
            return getI;
        }
    }

    /**
     * 定帧命令 加密后 字节数组
     *
     * @param packetData 数据
     * @param packetType 数据类型
     * @param cmd        命令
     * @return 数据包
     */
    public static byte[] protocol(byte[] packetData, byte packetType, byte cmd) {

        byte[] httpCmd;
        byte[] result;
        String headStr;

        // Types 0xAA, 0xAB and 0xBB are sent in plain form; every other type is prefixed to the
        // payload and the combined bytes are passed through getEncryptData, which needs KaRes to
        // be set.
        if (packetType == (byte) 0xAA || packetType == (byte) 0xAB || packetType == (byte) 0xBB) {
            httpCmd = new byte[packetData.length + 1];
            System.arraycopy(packetData, 0, httpCmd, 1, packetData.length);
            httpCmd[0] = packetType;
            result = httpCmd;//不需要加密
        } else {
            httpCmd = new byte[packetData.length + 1];
            System.arraycopy(packetData, 0, httpCmd, 1, packetData.length);
            httpCmd[0] = packetType;
            ShowTipUtil.sendLog("protocol00 value: " + byteArrayToHexStr(httpCmd));
            result = getEncryptData(httpCmd);
        }
        ShowTipUtil.sendLog("protocol result: " + PackgeUtil.byteArrayToHexStr(result));

        int len = 0;
        // The header byte is chosen from packetData.length and does not count the type byte: up to
        // 13 bytes gives "A" plus the length in hex ("A5", or "Aa" for 10, which HexStrToBytes
        // reads as 0xAA); 14 to 256 gives "AE"; anything larger gives "AF".
        if (packetData.length <= 13) { //   packetData.length  数据长度
            headStr = "A" + Integer.toHexString(packetData.length);
            len = 0;       //长度字段字节数
        } else if (packetData.length > 13 && packetData.length <= 256) {
            headStr = "AE";
            len = 1;         //长度字段字节数
        } else if (packetData.length > 256) {
            headStr = "AF";
            len = 2;         //长度字段字节数
        } else headStr = null;
        ShowTipUtil.sendLog("protocol rec: " + headStr + " ; result.length: " + result.length + " ; len: " + len);

        byte[] cmdStr = HexStrToBytes(headStr);
        // Frame size is the header byte, the cmd byte, len length-field bytes and the possibly
        // encrypted body. For 3 payload bytes and 0 length bytes, the frame is A3, cmd and 4 body
        // bytes, 6 bytes in all.
        byte[] sBuilder = new byte[len + 2 + result.length];
        ShowTipUtil.sendLog("protocol cmd: " + byteArrayToHexStr(sBuilder) + " ; cmd: " + sBuilder.length);
        sBuilder[0] = cmdStr[0];
        if (len == 0) {
            sBuilder[1] = (byte) cmd;     //密码/信息
            System.arraycopy(result, 0, sBuilder, 1 + 1, result.length);
        } else if (len == 1) {
            // result.length - 1 equals packetData.length, because result has the type byte in
            // front; for 256 payload bytes the cast wraps this to 0.
            sBuilder[1] = (byte) (result.length - 1);     // 数据长度
            sBuilder[2] = (byte) cmd;     //密码/信息
            System.arraycopy(result, 0, sBuilder, 1 + 2, result.length);
        } else if (len == 2) {
            String words = new String(result);
            int numberLen = Integer.valueOf(words.substring(0, 2));
            int number = Integer.valueOf(words.substring(2, words.length()));
            sBuilder[1] = (byte) numberLen;
            sBuilder[2] = (byte) number;
            sBuilder[3] = (byte) cmd;     //密码/信息
            System.arraycopy(result, 0, sBuilder, 1 + 3, result.length);
        }
        return sBuilder;
    }

    /**
     * 定帧命令 字节数组，按 isEncry 决定是否加密
     *
     * @param packetData 数据
     * @param packetType 数据类型
     * @param cmd        命令
     * @return 数据包
     */
    public static byte[] protocol(byte[] packetData, byte packetType, byte cmd, boolean isEncry) {

        byte[] httpCmd;
        byte[] result;
        String headStr;
        // Same framing as the three-argument protocol, except that for types other than 0xAA, 0xAB
        // and 0xBB the body is encrypted only when isEncry is true.
        if (packetType == (byte) 0xAA || packetType == (byte) 0xAB || packetType == (byte) 0xBB) {
            httpCmd = new byte[packetData.length + 1];
            System.arraycopy(packetData, 0, httpCmd, 1, packetData.length);
            httpCmd[0] = packetType;
            result = httpCmd;//不需要加密
        } else {
            httpCmd = new byte[packetData.length + 1];
            System.arraycopy(packetData, 0, httpCmd, 1, packetData.length);
            httpCmd[0] = packetType;
            if (isEncry) {
                result = getEncryptData(httpCmd);
            } else {
                result = httpCmd;
            }
        }
        ShowTipUtil.sendLog("protocol result: " + PackgeUtil.byteArrayToHexStr(result));

        int len = 0;
        // Header selection matches the other protocol overload: A plus the hex length up to 13,
        // then AE up to 256, then AF.
        if (packetData.length <= 13) { //   packetData.length  数据长度
            headStr = "A" + Integer.toHexString(packetData.length);
            len = 0;       //长度字段字节数
        } else if (packetData.length > 13 && packetData.length <= 256) {
            headStr = "AE";
            len = 1;         //长度字段字节数
        } else if (packetData.length > 256) {
            headStr = "AF";
            len = 2;         //长度字段字节数
        } else headStr = null;
        ShowTipUtil.sendLog("protocol rec: " + headStr + " ; result.length: " + result.length + " ; len: " + len);

        byte[] cmdStr = HexStrToBytes(headStr);
        byte[] sBuilder = new byte[len + 2 + result.length];
        ShowTipUtil.sendLog("protocol cmd: " + byteArrayToHexStr(sBuilder) + " ; cmd: " + sBuilder.length);
        sBuilder[0] = cmdStr[0];
        if (len == 0) {
            sBuilder[1] = (byte) cmd;     //密码/信息
            System.arraycopy(result, 0, sBuilder, 1 + 1, result.length);
        } else if (len == 1) {
            // One length byte follows the AE header, holding the payload length without the type
            // byte.
            sBuilder[1] = (byte) (result.length - 1);     // 数据长度
            sBuilder[2] = (byte) cmd;     //密码/信息
            System.arraycopy(result, 0, sBuilder, 1 + 2, result.length);
        } else if (len == 2) {
            String words = new String(result);
            int numberLen = Integer.valueOf(words.substring(0, 2));
            int number = Integer.valueOf(words.substring(2, words.length()));
            sBuilder[1] = (byte) numberLen;
            sBuilder[2] = (byte) number;
            sBuilder[3] = (byte) cmd;     //密码/信息
            System.arraycopy(result, 0, sBuilder, 1 + 3, result.length);
        }
        return sBuilder;
    }

    /**
     * 定帧命令 字节数组
     *
     * @param packetData 数据
     * @param cmd        命令
     * @return 数据包
     */
    public static byte[] protocolAccess(Context context, byte[] packetData, byte cmd) {
        // Seven bytes of overhead: header, command, reserved byte, a 2-byte length, checksum and
        // trailer, around the data.
        int capacity = packetData.length + 7;
        ByteBuffer packageBuffer = ByteBuffer.allocate(capacity);
        // Little-endian order puts the low byte of the length first, so a 1-byte payload is
        // written as 01 00.
        packageBuffer.order(ByteOrder.LITTLE_ENDIAN);

        //包头（1byte）   命令（1byte）      保留（1byte）       实际数据长度（2byte）    实际数据（nbyte）     校验和（1byte）   包尾（1byte）
        //[0XAA]       [CMD]         [RESV]            [LENGTH]            [DATA]           [CHECKSUM]       [0XBB]
        packageBuffer.put((byte) 0xaa);
        packageBuffer.put(cmd);
        packageBuffer.put((byte) 0);
        // The length field holds 16 bits, so payloads above 32767 bytes are cast to a wrapped
        // short value.
        packageBuffer.putShort((short) packetData.length);
        packageBuffer.put(packetData);
        byte[] array = packageBuffer.array();
        byte sum = 0;
        // The checksum is the 8-bit sum of every byte written so far, header through data. Data
        // {0x01} with cmd 0x10 gives 0xAA + 0x10 + 0x01 + 0x01 = 0xBC, so the frame is AA 10 00 01
        // 00 01 BC BB.
        for (int i = 0; i < packageBuffer.position(); i++) {
            byte b = array[i];
            sum += b;
        }
        packageBuffer.put((byte) sum);
        packageBuffer.put((byte) 0xbb);
       ShowTipUtil.sendLog(context,"发送数据包 hexStr结果： "+byteArrayToHexStr(packageBuffer.array()));
        // array() returns the buffer's backing array, which the capacity sizes exactly to the
        // frame.
        return packageBuffer.array();
    }
    /**
     * 定帧命令 无数据 字节数组
     *
     * @param cmd        命令
     * @return 数据包
     */
    public static byte[] protocolAccessNullData(Context context, byte cmd) {
        // A fixed 7-byte frame with a zero length field; the checksum reduces to 0xAA + cmd, so
        // cmd 0x01 gives AA 01 00 00 00 AB BB.
        ByteBuffer packageBuffer = ByteBuffer.allocate(7);
        packageBuffer.order(ByteOrder.LITTLE_ENDIAN);

        //包头（1byte）   命令（1byte）      保留（1byte）       实际数据长度（2byte）                          校验和（1byte）   包尾（1byte）
        //[0XAA]       [CMD]         [RESV]            [LENGTH]                                [CHECKSUM]       [0XBB]
        packageBuffer.put((byte) 0xaa);
        packageBuffer.put(cmd);
        packageBuffer.put((byte) 0);
        packageBuffer.putShort((short) 0);
        byte[] array = packageBuffer.array();
        byte sum = 0;
        for (int i = 0; i < packageBuffer.position(); i++) {
            byte b = array[i];
            sum += b;
        }
        packageBuffer.put((byte) sum);
        packageBuffer.put((byte) 0xbb);
        Log.e("TAG","发送数据包 hexStr结果： "+byteArrayToHexStr(packageBuffer.array()));
        return packageBuffer.array();
    }

    public static void showTips(Context context, String t) {
    }

    public static byte[] protocolNullData(byte control, boolean isEncry) {
        // Builds a 3-byte frame: 0xA0, a flag byte, then the control byte.
        byte[] headerBytes = PackgeUtil.HexStrToBytes("A0");
        byte[] sBuilder = new byte[headerBytes.length + 1 + 1];
        sBuilder[0] = headerBytes[0];
        if (isEncry) {
            // 64 is 0x40, the encrypted flag; the single control byte is padded to 16, XORed with
            // KaRes[0] and cut back to one byte, so KaRes must be set first.
            sBuilder[1] = 64;
            byte[] value = new byte[1];
            value[0] = control;

            byte[] data = PackgeUtil.getEncryptData(value);
            sBuilder[2] = data[0];
        } else {
            // Flag 0 marks a plain control byte.
            sBuilder[1] = (byte) 0;
            sBuilder[2] = control;
        }
        return sBuilder;
    }

    public static byte[] protocolNullData(Context appContext, byte control, boolean isEncry) {
        // Same 3-byte frame as the two-argument overload, with each encryption step logged through
        // ShowTipUtil.
        byte[] headerBytes = PackgeUtil.HexStrToBytes("A0");
        byte[] sBuilder = new byte[headerBytes.length + 1 + 1];
        sBuilder[0] = headerBytes[0];
        if (isEncry) {
            sBuilder[1] = 64;
            byte[] value = new byte[1];
            value[0] = control;

            ShowTipUtil.sendLog(appContext," 加密前 byte[] value = new byte[1]  value[0] = CMD --> CMD结果： " + control);
            // Encrypting one byte returns one byte, equal to control XOR KaRes[0].
            byte[] data = PackgeUtil.getEncryptData(appContext,value);

            String es = "";
            for (int i = 0; i < data.length; i++) {
                es += data[i] + " ; ";
            }

            ShowTipUtil.sendLog(appContext," 加密后 byte[] data = getEncryptData(value) --> data结果： " + es);
            sBuilder[2] = data[0];
            ShowTipUtil.sendLog(appContext," 加密后  cmd[2] = data[0] --> cmd[2]结果： " + sBuilder[2]);
        } else {
            sBuilder[1] = (byte) 0;
            sBuilder[2] = control;
        }
        ShowTipUtil.sendLog(appContext," 加密后  cmd结果： " + PackgeUtil.byteArrayToHexStr(sBuilder));
        return sBuilder;
    }

    public static byte[] protocolV2(String packageType, byte[] content, boolean isEncry) {
        String header;
        int headerLength;
        int headerLen = content.length;
        String headerLenHex = Integer.toHexString(headerLen);
        // The header byte is "B" plus the content length in hex for up to 13 bytes (13 gives "Bd",
        // read as 0xBD); "BE" plus one length byte for 14 to 255; "BF" plus a 2-byte big-endian
        // length above that.
        if (content.length <= 13) {
            header = "B" + headerLenHex;
            headerLength = 0;
        } else if (content.length <= 255) {
            header = "BE";
            headerLength = 1;
        } else {
            header = "BF";
            headerLength = 2;
        }
        byte[] headerBytes = PackgeUtil.HexStrToBytes(header);
        // 2：加密标志与校验和，1：包类型
        int capacity = headerBytes.length + headerLength + content.length + 2 + 1;
        ByteBuffer packageBuffer = ByteBuffer.allocate(capacity);
        packageBuffer.order(ByteOrder.BIG_ENDIAN);

        packageBuffer.put(headerBytes);
        if (headerLength == 1) {
            packageBuffer.put((byte) content.length);
        } else if (headerLength == 2) {
            packageBuffer.putShort((short) content.length);
        }
        // isEncry only selects the flag byte, 0x40 or 0x00; content is written exactly as passed
        // in.
        packageBuffer.put(PackgeUtil.HexStrToBytes(isEncry ? "40" : "00"));

        byte[] typeBytes = PackgeUtil.HexStrToBytes(packageType);
        // The checksum is the 8-bit sum of the type and content bytes, and it is written before
        // them. Type "01" with content {0x02, 0x03} gives B2 00 06 01 02 03.
        byte sum = 0;
        for (byte b : typeBytes) {
            sum += b;
        }
        for (byte b : content) {
            sum += b;
        }
        packageBuffer.put(sum);
        packageBuffer.put(typeBytes);
        packageBuffer.put(content);
        return packageBuffer.array();
    }

    public static int hexToDecimal(String hexString) {
        // Accumulates digits in base 16 with hexCharToDecimal, so "1F" gives 1 * 16 + 15 = 31;
        // more than 8 digits overflow the int and wrap.
        int result = 0;
        for (int i = 0; i < hexString.length(); i++) {
            char c = hexString.charAt(i);
            result = result * 16 + hexCharToDecimal(c);
        }
        return result;
    }

    public static String hexToDec(String hex) {
        // BigInteger accepts either letter case and any length, so "ff" gives "255"; a string that
        // is not hex throws NumberFormatException.
        BigInteger bi = new BigInteger(hex, 16);
        return bi.toString(10);
    }

    public static String hex10To16(int value) {
        // Always 8 uppercase digits, with zero padding; negative values appear in two's complement
        // form, so -1 gives "FFFFFFFF".
        return String.format("%08X", value);
    }

    public static String intToHex(int value) {
        // Pads to at least 2 uppercase digits but does not truncate: 10 gives "0A" and 300 gives
        // "12C".
        return String.format("%02X", value);
    }
}
