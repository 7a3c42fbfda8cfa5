package lanvavik.tools.transfile.sys12filename100;

import lanvavik.tools.transfile.sys12.CommToolSys12;

/**
 * sys12 上传中文件数据块(014004)的组帧。调用方看不出它与 CommToolSys12 的帧有何不同，
 * 这里用同一种帧。
 */
public class CommToolSys12FileName100 {

	public static byte[] builtDatagram(byte[] body) throws Exception {
		return CommToolSys12.builtDatagram(body);
	}
}
