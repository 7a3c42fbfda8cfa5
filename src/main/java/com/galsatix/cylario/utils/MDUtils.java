/*
 * Hashes a byte array with MD5 and returns four bytes taken from the 16-byte digest at indexes 1,
 * 2, 10 and 11. Each call also writes four descriptive strings about the digest into public static
 * fields, which the getters return. Those strings are shared by all callers and hold only the
 * latest call's values.
 */
package com.galsatix.cylario.utils;

import java.security.MessageDigest;

import util.ConvertStrUtil;

public class MDUtils {

    public static String value1,value2,value3,value4;

    /**
     * 对输入字节做MD5，取摘要第1、2、10、11个字节生成蓝牙使用的4字节数组
     * @param mac
     * @return 取出的4个字节，MD5不可用时返回null
     */
    public static byte[] getBlueToothMD5Byte(byte[] mac){
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            // A null return is the only failure signal, and the static strings keep whatever the
            // previous call left in them.
            return null;
        }
        byte[] bytes = mac;
        byte[] md5Byte = md5.digest(bytes);
        value3 = "加密后的16位的第1,2,10,11位字节数： "+md5Byte[1] +" , " +md5Byte[2] + " , " +md5Byte[10]+ " , " +md5Byte[11] ;
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Byte.length; i++) {
            // Masking with 0xff turns a negative byte into 0 to 255, and the zero padding keeps
            // two hex digits per byte. The string is therefore always 32 characters, with byte i
            // at characters 2i to 2i+2.
            int val = ((int) md5Byte[i]) & 0xff;
            if (val < 16)
                hexValue.append("0");
            hexValue.append(Integer.toHexString(val));
        }
        value1 = "加密后的32位数位： " +hexValue.toString();
        // Substrings (2,4), (4,6), (20,22) and (22,24) are bytes 1, 2, 10 and 11, the same ones
        // reported in value3.
        value2 = "取其中4个数，分别为： "+ hexValue.toString().substring(2,4) + " , " + hexValue.toString().substring(4,6) + " , " +hexValue.toString().substring(20,22)+ " , " +hexValue.toString().substring(22,24);
        // The returned bytes are rebuilt from the hex text through ConvertStrUtil.HexString2Byte
        // rather than copied from md5Byte.
        byte[] md52  = new byte[]{
                ConvertStrUtil.HexString2Byte(hexValue.toString().substring(2,4)),
                ConvertStrUtil.HexString2Byte(hexValue.toString().substring(4,6)),
                ConvertStrUtil.HexString2Byte(hexValue.toString().substring(20,22)),
                ConvertStrUtil.HexString2Byte(hexValue.toString().substring(22,24))
        };

        value4 = "加密后取的4位字节数： " + md52[0] +" , " + md52[1] + " , " +md52[2]+ " , " +md52[3] ;
        return md52;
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
