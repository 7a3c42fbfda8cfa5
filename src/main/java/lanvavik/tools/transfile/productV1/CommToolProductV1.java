package lanvavik.tools.transfile.productV1;

import java.io.InputStream;

import lanvavik.tools.transfile.sys12.CommToolSys12;

/**
 * 产品V1文件上传报文的收发。报文序列与 sys12 相同(014001/014006/014003/014004/014007，
 * 应答 4008)，调用方看不出帧格式的差别，这里用 CommToolSys12 的帧。
 */
public class CommToolProductV1 {

	public static byte[] builtDatagram(byte[] body) throws Exception {
		return CommToolSys12.builtDatagram(body);
	}

	public static byte[] readDatagram(InputStream in) throws Exception {
		return CommToolSys12.readDatagram(in);
	}

	public static void checkDatagram4008(byte[] responseData) throws Exception {
		CommToolSys12.checkDatagram4008(responseData);
	}
}
