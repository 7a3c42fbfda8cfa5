/*
 * Hashes a byte array with MD5 and returns four digest bytes, 1, 2, 10 and 11, by formatting the
 * digest as hex and parsing the chosen pairs back. Each call also overwrites four static
 * diagnostic strings that the getvalue methods return. These strings are shared by all callers and
 * hold only the latest call's text.
 */
package js.ble.service.utils;

import java.security.MessageDigest;

/**
 * 获取md5加密得到字节的工具类
 * 获取密码的4位字节取的是md5结果中的第1、2、10和11位字节。
 */
public class MDUtils {
    /**
     * Stays null until getBlueToothMD5Byte first gets past the MD5 lookup.
     */
    public static String value1;
    public static String value2;
    public static String value3;
    public static String value4;

    public static byte[] getBlueToothMD5Byte(byte[] value){
        MessageDigest messageDigest;
        try{
            messageDigest = MessageDigest.getInstance("MD5");
        }catch (Exception e){
            System.out.println(e.toString());
            e.printStackTrace();
            // When MD5 is unavailable, callers get null rather than an array, and the diagnostic
            // strings keep their old values.
            return null;
        }
        byte[] messageDigestBytes = messageDigest.digest(value);
        value3 = "\u52a0\u5bc6\u540e\u768416\u4f4d\u7684\u7b2c1,2,10,11\u4f4d\u5b57\u8282\u6570\uff1a " + messageDigestBytes[1] + " , " + messageDigestBytes[2] + " , " + messageDigestBytes[10] + " , " + messageDigestBytes[11];
        StringBuffer messageDigestStrbuffer = new StringBuffer();
        for (int i = 0; i < messageDigestBytes.length; i++) {
            int ch = (int)(messageDigestBytes[i] & 0xFF);
            // Padding keeps every byte at exactly two hex characters, so byte k sits at offset 2k;
            // 0x0A becomes "0a", not "a".
            if (ch < 16){
                messageDigestStrbuffer.append(0);
            }
            messageDigestStrbuffer.append(Integer.toHexString(ch));
        }
        String str =  messageDigestStrbuffer.toString();

        value1 = "\u52a0\u5bc6\u540e\u768432\u4f4d\u6570\u4f4d\uff1a " + str;
        value2 = "\u53d6\u5176\u4e2d4\u4e2a\u6570\uff0c\u5206\u522b\u4e3a\uff1a " + str.substring(2, 4) + " , " + str.substring(4, 6) + " , " + str.substring(20, 22) + " , " + str.substring(22, 24);
        // Under that layout, offsets 2, 4, 20 and 22 are digest bytes 1, 2, 10 and 11, the same
        // indices that value3 records.
        byte[] b = { ConvertStrUtil.HexString2Byte(str.substring(2, 4)), ConvertStrUtil.HexString2Byte(str.substring(4, 6)),
                ConvertStrUtil.HexString2Byte(str.substring(20, 22)), ConvertStrUtil.HexString2Byte(str.substring(22, 24)) };
        value4 = "\u52a0\u5bc6\u540e\u53d6\u76844\u4f4d\u5b57\u8282\u6570\uff1a " + (int)b[0] + " , " + (int)b[1] + " , " + (int)b[2] + " , " + (int)b[3];
        return b;
    }

    public static String getvalue1(){
        return value1;
    }

    public static String getvalue2(){
        return value2;
    }

    public static String getvalue3(){
        return value3;
    }

    public static String getvalue4(){
        return value4;
    }
}
