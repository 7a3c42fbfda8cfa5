package js.ble.service.utils;

/**
 * 数据转换
 */
public class ConversionUtil {

    /**
     * byte[] 转十六进制字符串(大写)
     */
    public static String bytesToHexStr(byte[] bytes) {
        return ConvertStrUtil.bytesToHexStr(bytes);
    }
}
