package js.ble.service.utils;

/**
 * 十六进制字符串与字节数组的转换、数组拼接
 */
public class ConvertStrUtil {

    /**
     * 两位十六进制字符串转成一个byte，如 "A5" -> 0xA5
     */
    public static byte HexString2Byte(String hex) {
        return (byte) Integer.parseInt(hex, 16);
    }

    public static String bytesToHexStr(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        return PackgeUtil.byteArrayToHexStr(bytes);
    }

    public static byte[] hexStringToByte(String hex) {
        return PackgeUtil.hexStringToByte(hex.toUpperCase());
    }

    public static byte[] spliceArray(byte[] first, byte[] second) {
        byte[] result = new byte[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /**
     * 拼接两个数组，末尾再加上一个字节
     */
    public static byte[] spliceArray(byte[] first, byte[] second, int last) {
        byte[] result = new byte[first.length + second.length + 1];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        result[result.length - 1] = (byte) last;
        return result;
    }

    /**
     * 左补0到目标长度
     */
    public static String getTargetLenStr(String str, int len) {
        StringBuilder sb = new StringBuilder(str == null ? "" : str);
        while (sb.length() < len) {
            sb.insert(0, "0");
        }
        return sb.toString();
    }
}
