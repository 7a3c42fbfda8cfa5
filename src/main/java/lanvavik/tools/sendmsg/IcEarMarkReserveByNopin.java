/*
 * Decodes request, user and rule JSON, passes them to IcEarMarkReserveService with code 2503 and
 * flag true, and returns the service's message as JSON. The send method and the sample values in
 * main are the same as in IcEarMarkReserve, including tag 9F79 in field 55 and the 2503S/2503R
 * rule. Each call creates its own Gson and service, so calls share no state.
 */
package lanvavik.tools.sendmsg;

import com.google.gson.Gson;

import lanvavik.tools.form.base.Bimsgsndrulttb;
import lanvavik.tools.form.base.User;
import lanvavik.tools.form.data8583.Datagram8583;
import lanvavik.tools.form.data8583.Field55;
import lanvavik.tools.service.datagram.IcEarMarkReserveService;

/**
 * 电子耳标签发标签申请-预留
 *（无密码版）
 * 
 */
public class IcEarMarkReserveByNopin {

	/**
	 * 电子耳标签发标签申请
	 * 
	 * @param datagram8583_str
	 *            报文信息
	 * @param user_str
	 *            用户信息
	 * @param bimsgsndrulttb_str
	 *            规则表
	 * @return java.lang.String
	 */
	public static String send2503(String datagram8583_str, String user_str, String bimsgsndrulttb_str) throws Exception {
		Gson gson = new Gson();
		Datagram8583 datagram8583 = gson.fromJson(datagram8583_str, Datagram8583.class);
		User user = gson.fromJson(user_str, User.class);
		// A null rule string decodes to null, and the next line's getXmlpath would then throw a
		// NullPointerException.
		Bimsgsndrulttb bimsgsndrulttb = gson.fromJson(bimsgsndrulttb_str, Bimsgsndrulttb.class);

		IcEarMarkReserveService service = new IcEarMarkReserveService(bimsgsndrulttb.getXmlpath());
		// The rule has to be set before execute, because the constructor takes only the xml path.
		service.setSendRule(bimsgsndrulttb);
		// Code 2503 is hard-coded, and the returned message replaces the decoded request
		// reference.
		datagram8583 = service.execute(datagram8583, user, "2503", true);
		String datagram8583Ret_str = gson.toJson(datagram8583);
		return datagram8583Ret_str;
	}

	public static void main(String[] args) throws Exception {
		Datagram8583 datagram8583 = new Datagram8583();
		Field55 field55 = new Field55();
		// Field 55 carries only tag 9F79; the other tags stay as a new Field55 leaves them.
		field55.setTag_9F79("1010001111");
		datagram8583.setField55Object(field55);
		datagram8583.setField2("8807551010000005183");
		datagram8583.setField3("601503");
		datagram8583.setField4("000000000100");
		datagram8583.setField11("027542");
		datagram8583.setField22("990");
		datagram8583.setField23("0001");
		datagram8583.setField25("91");
		datagram8583.setField41("00010001");
		datagram8583.setField42("880075575230004");
		datagram8583.setField49("156");
		datagram8583.setField52("FFFFFFFF");
		datagram8583.setField53("2600000000000000");
		datagram8583.setField60("4500000000060");
		datagram8583.setField63("CUP1000000000000001");

		Gson gson = new Gson();
		String datagram8583_str = gson.toJson(datagram8583);

		User user = new User();
		user.setCommunicationKey("FFFFFFFFFFFFFFFF");
		String user_str = gson.toJson(user);

		Bimsgsndrulttb bimsgsndrulttb = new Bimsgsndrulttb();
		bimsgsndrulttb.setNodeip("203.0.113.10");
		bimsgsndrulttb.setNodeport(12001);
		bimsgsndrulttb.setSendtxn("2503S");
		bimsgsndrulttb.setRevtxn("2503R");
		bimsgsndrulttb.setXmlpath("E:\\xml");

		String bimsgsndrulttb_str = gson.toJson(bimsgsndrulttb);

		// Sends the request once through send2503 under the 2503S/2503R rule.
		String datagram8583Ret_str = send2503(datagram8583_str, user_str, bimsgsndrulttb_str);

		// Prints the returned JSON after a fixed label, so the output is a single line starting
		// with datagram8583Ret_str:.
		System.out.println("datagram8583Ret_str:" + datagram8583Ret_str);

	}

}
