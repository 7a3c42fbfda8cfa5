package util;

/**
 * Hex/byte conversion of the base library; the work is done by js.ble.service.utils.ConvertStrUtil.
 */
public class ConvertStrUtil {

    public static String bytesToHexStr(byte[] bytes) {
        return js.ble.service.utils.ConvertStrUtil.bytesToHexStr(bytes);
    }

    public static byte HexString2Byte(String hex) {
        return js.ble.service.utils.ConvertStrUtil.HexString2Byte(hex);
    }
}
