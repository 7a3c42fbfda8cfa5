/*
 * send6205 decodes the request, user and rule JSON, runs TMKDownService with code 6205 and flag
 * false (the other senders pass true), and returns the message as JSON. getTmk separately turns a
 * string of binary digits into hex and splits it into a key value and a check value, which it
 * returns as a JSON map with two entries. Neither method calls the other.
 */
package lanvavik.tools.sendmsg;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import lanvavik.tools.form.base.Bimsgsndrulttb;
import lanvavik.tools.form.base.User;
import lanvavik.tools.form.data8583.Datagram8583;
import lanvavik.tools.service.datagram.TMKDownService;
import lanvavik.tools.util.EncodingConverter;

/**
 * 主密钥下载
 * 
 * 
 */
public class TMKDown {

	/**
	 * 主密钥下载
	 * 
	 * @param datagram8583_str
	 *            报文信息
	 * @param user_str
	 *            用户信息
	 * @param bimsgsndrulttb_str
	 *            规则表
	 * @return java.lang.String
	 */
	public static String send6205(String datagram8583_str, String user_str, String bimsgsndrulttb_str) throws Exception {
		Gson gson = new Gson();
		Datagram8583 datagram8583 = gson.fromJson(datagram8583_str, Datagram8583.class);
		User user = gson.fromJson(user_str, User.class);
		Bimsgsndrulttb bimsgsndrulttb = gson.fromJson(bimsgsndrulttb_str, Bimsgsndrulttb.class);

		TMKDownService service = new TMKDownService(bimsgsndrulttb.getXmlpath());
		service.setSendRule(bimsgsndrulttb);
		// Code 6205 is fixed, and the last argument is false here, while every other sender in
		// this package passes true.
		datagram8583 = service.execute(datagram8583, user, "6205", false);
		String datagram8583Ret_str = gson.toJson(datagram8583);
		return datagram8583Ret_str;
	}

	/*
	 * 获取主密钥密文和校验值
	 */
	public static String getTmk(final String arrTmkTmkKCV_bin) throws Exception {
		Gson gson = new Gson();
		// length()/8 is integer division, so a 160-character string gives a count of 20, and any
		// digits past a multiple of 8 are left out of the count.
		String arrTmkTmkKCV_hex = EncodingConverter.hexStringFromBytes(EncodingConverter.byteListForBinaryString(
				arrTmkTmkKCV_bin, arrTmkTmkKCV_bin.length() / 8, 0, '0'));
		// Characters 0 to 31 of the hex become tmkValue and characters 32 to 39 become
		// tmkCheckValue; hex shorter than 40 characters makes substring throw
		// StringIndexOutOfBoundsException.
		String tmkValue = arrTmkTmkKCV_hex.substring(0, 32);
		String tmkCheckValue = arrTmkTmkKCV_hex.substring(32, 40);
		Map<String, String> tmkMap = new HashMap<String, String>();
		tmkMap.put("tmkValue", tmkValue);
		tmkMap.put("tmkCheckValue", tmkCheckValue);
		// HashMap keeps no key order, so tmkValue and tmkCheckValue may appear in either order in
		// the JSON.
		String tmk_str = gson.toJson(tmkMap);
		return tmk_str;
	}

}
