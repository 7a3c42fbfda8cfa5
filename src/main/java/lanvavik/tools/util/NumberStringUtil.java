package lanvavik.tools.util;

/**
 * 字节数组与十六进制字符串的转换
 */
public class NumberStringUtil {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	/**
	 * 字节数组转大写十六进制字符串，每字节两位
	 */
	public static String bytesToHexString(byte[] bytes) {
		char[] chars = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			int v = bytes[i] & 0xFF;
			chars[i * 2] = HEX[v >>> 4];
			chars[i * 2 + 1] = HEX[v & 0x0F];
		}
		return new String(chars);
	}

	/**
	 * 十六进制字符串(大小写均可)转字节数组，每两位一个字节
	 */
	public static byte[] hexStringToBytes(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return bytes;
	}
}
