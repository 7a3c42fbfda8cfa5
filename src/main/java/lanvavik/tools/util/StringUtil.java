package lanvavik.tools.util;

import java.io.UnsupportedEncodingException;

/**
 * 报文拼装用的字符串工具
 */
public class StringUtil {

	public static byte[] hexStringToBytes(String hex) {
		return NumberStringUtil.hexStringToBytes(hex);
	}

	public static String bytesToHexString(byte[] bytes) {
		return NumberStringUtil.bytesToHexString(bytes);
	}

	/**
	 * 左补0到指定长度，如 ("3", 4) -> "0003"
	 */
	public static String addLeftZero(String str, int length) {
		StringBuilder sb = new StringBuilder(str);
		while (sb.length() < length) {
			sb.insert(0, '0');
		}
		return sb.toString();
	}

	/**
	 * 右补空格到指定字符数
	 */
	public static String addRightSpace(String str, int length) {
		StringBuilder sb = new StringBuilder(str);
		while (sb.length() < length) {
			sb.append(' ');
		}
		return sb.toString();
	}

	/**
	 * 右补空格，使按 charset 编码后的字节数达到 byteLength(一个汉字按GBK占两个字节)
	 */
	public static String addRightSpaceForBytes(String str, String charset, int byteLength) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder(str);
		int len = str.getBytes(charset).length;
		while (len < byteLength) {
			sb.append(' ');
			len++;
		}
		return sb.toString();
	}

	/**
	 * 从第 start 个字符之后，用 addStr 把字符串补到 multiple 的整数倍长；
	 * 这部分为空时补满一整段，如 ("", 0, "F", 256) 得到256个"F"
	 */
	public static String addStringAsSomeMultipe(String str, int start, String addStr, int multiple) {
		StringBuilder sb = new StringBuilder(str);
		if (sb.length() > start && (sb.length() - start) % multiple == 0) {
			return sb.toString();
		}
		do {
			sb.append(addStr);
		} while ((sb.length() - start) % multiple != 0);
		return sb.toString();
	}
}
