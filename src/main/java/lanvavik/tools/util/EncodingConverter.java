package lanvavik.tools.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 报文字段值与字节序列的转换。index 为填充位置：0 在值的前面填充，1 在值的后面填充；
 * length 为字段所占字节数，值超长时只取前面的部分。
 */
public class EncodingConverter {

	/**
	 * 字符串按 charset 编码，用 pendingchar 补足 length 个字节
	 */
	public static List<Byte> byteListForLiteralString(String value, int length, int index, char pendingchar, String charset) throws Exception {
		byte[] bytes = value.getBytes(charset);
		List<Byte> ret = new ArrayList<Byte>();
		int pad = length - bytes.length;
		if (index == 0) {
			for (int i = 0; i < pad; i++) {
				ret.add((byte) pendingchar);
			}
		}
		for (int i = 0; i < bytes.length && i < length; i++) {
			ret.add(bytes[i]);
		}
		if (index != 0) {
			for (int i = 0; i < pad; i++) {
				ret.add((byte) pendingchar);
			}
		}
		return ret;
	}

	/**
	 * 字符串按 charset 编码后转成十六进制文本，再按字面字符串补足 length 个字节
	 */
	public static List<Byte> byteListForLiteralStringOther(String value, int length, int index, char pendingchar, String charset) throws Exception {
		String hex = NumberStringUtil.bytesToHexString(value.getBytes(charset));
		return byteListForLiteralString(hex, length, index, pendingchar, charset);
	}

	/**
	 * 十六进制(或BCD数字)字符串用 pendingchar 补足 2*length 位后，每两位压成一个字节
	 */
	public static List<Byte> byteListForHexBCD(String value, int length, int index, char pendingchar) {
		String digits = pad(value, length * 2, index, pendingchar);
		List<Byte> ret = new ArrayList<Byte>();
		for (int i = 0; i < length; i++) {
			ret.add((byte) Integer.parseInt(digits.substring(i * 2, i * 2 + 2), 16));
		}
		return ret;
	}

	/**
	 * '0'/'1' 位串用 pendingchar 补足 8*length 位后，每8位压成一个字节
	 */
	public static List<Byte> byteListForBinaryString(String value, int length, int index, char pendingchar) {
		String bits = pad(value, length * 8, index, pendingchar);
		List<Byte> ret = new ArrayList<Byte>();
		for (int i = 0; i < length; i++) {
			ret.add((byte) Integer.parseInt(bits.substring(i * 8, i * 8 + 8), 2));
		}
		return ret;
	}

	/**
	 * 整数按大端序写成 length 个字节，不足的字节用 pending 填充
	 */
	public static List<Byte> byteListForHex(int value, int length, int index, byte pending) {
		List<Byte> valueBytes = new ArrayList<Byte>();
		int v = value;
		while (v != 0 && valueBytes.size() < length) {
			valueBytes.add(0, (byte) (v & 0xFF));
			v >>>= 8;
		}
		List<Byte> ret = new ArrayList<Byte>();
		int pad = length - valueBytes.size();
		if (index == 0) {
			for (int i = 0; i < pad; i++) {
				ret.add(pending);
			}
		}
		ret.addAll(valueBytes);
		if (index != 0) {
			for (int i = 0; i < pad; i++) {
				ret.add(pending);
			}
		}
		return ret;
	}

	public static String hexStringFromByte(byte b) {
		return NumberStringUtil.bytesToHexString(new byte[]{b});
	}

	public static String hexStringFromBytes(byte[] bytes) {
		return NumberStringUtil.bytesToHexString(bytes);
	}

	public static String hexStringFromBytes(List<Byte> bytes) {
		byte[] array = new byte[bytes.size()];
		for (int i = 0; i < array.length; i++) {
			array[i] = bytes.get(i);
		}
		return NumberStringUtil.bytesToHexString(array);
	}

	private static String pad(String value, int total, int index, char pendingchar) {
		StringBuilder sb = new StringBuilder(value);
		while (sb.length() < total) {
			if (index == 0) {
				sb.insert(0, pendingchar);
			} else {
				sb.append(pendingchar);
			}
		}
		return sb.substring(0, total);
	}
}
