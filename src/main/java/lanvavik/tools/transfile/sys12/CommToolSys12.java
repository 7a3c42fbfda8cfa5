package lanvavik.tools.transfile.sys12;

import java.io.IOException;
import java.io.InputStream;

/**
 * 文件上传报文的收发。报文体是GBK文本(前6位为 "0140"+2位报文类型，如 014001)或文本加文件数据块。
 * 一帧为4位十进制ASCII长度(不含自身)加报文体；调用方只给出报文体的内容，这一帧格式是本类定的。
 */
public class CommToolSys12 {

	private static final int HEAD_LENGTH = 4;

	/**
	 * 报文体前加上4位长度
	 */
	public static byte[] builtDatagram(byte[] body) throws Exception {
		byte[] head = String.format("%04d", body.length).getBytes("GBK");
		byte[] datagram = new byte[HEAD_LENGTH + body.length];
		System.arraycopy(head, 0, datagram, 0, HEAD_LENGTH);
		System.arraycopy(body, 0, datagram, HEAD_LENGTH, body.length);
		return datagram;
	}

	/**
	 * 读一帧，返回报文体；连接已关闭(读不到长度)时返回null
	 */
	public static byte[] readDatagram(InputStream in) throws Exception {
		byte[] head = readFully(in, HEAD_LENGTH);
		if (head == null) {
			return null;
		}
		int length = Integer.parseInt(new String(head, "GBK"));
		byte[] body = readFully(in, length);
		if (body == null) {
			throw new IOException("datagram body incomplete");
		}
		return body;
	}

	/**
	 * 应答须为 4008(确认)报文，否则抛出异常
	 */
	public static void checkDatagram4008(byte[] responseData) throws Exception {
		if (responseData == null) {
			throw new Exception("4008 exception: no response");
		}
		String response = new String(responseData, "GBK");
		if (response.length() < 6 || !"4008".equals(response.substring(2, 6))) {
			throw new Exception("4008 exception: " + response);
		}
	}

	private static byte[] readFully(InputStream in, int length) throws IOException {
		byte[] data = new byte[length];
		int read = 0;
		while (read < length) {
			int c = in.read(data, read, length - read);
			if (c == -1) {
				return null;
			}
			read += c;
		}
		return data;
	}
}
