/*
 * Follows the same path as IcEarMark: send1503 decodes the message, user and rule JSON, runs
 * ICEarMarkService with code 1503 and flag true, and returns the message as JSON. The send method
 * body is the same as IcEarMark's. The two classes differ only in the sample values that main puts
 * in the request, such as field 52 and the terminal and merchant fields. Each call creates its own
 * Gson and service instance.
 */
package lanvavik.tools.sendmsg;

import com.google.gson.Gson;

import lanvavik.tools.form.base.Bimsgsndrulttb;
import lanvavik.tools.form.base.User;
import lanvavik.tools.form.data8583.Datagram8583;
import lanvavik.tools.form.data8583.Field55;
import lanvavik.tools.service.datagram.ICEarMarkService;

/**
 * 电子耳标签发标签申请（无密码版）
 * 
 * 
 */
public class IcEarMarkByNopin {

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
	public static String send1503(String datagram8583_str, String user_str, String bimsgsndrulttb_str) throws Exception {
		Gson gson = new Gson();
		Datagram8583 datagram8583 = gson.fromJson(datagram8583_str, Datagram8583.class);
		User user = gson.fromJson(user_str, User.class);
		// A null rule string decodes to null, and the getXmlpath call below then throws a
		// NullPointerException.
		Bimsgsndrulttb bimsgsndrulttb = gson.fromJson(bimsgsndrulttb_str, Bimsgsndrulttb.class);

		ICEarMarkService service = new ICEarMarkService(bimsgsndrulttb.getXmlpath());
		// setSendRule must come before execute, since the constructor receives only the xml path
		// and not the node address or transaction names.
		service.setSendRule(bimsgsndrulttb);
		// The code 1503 is fixed here, and the rule's send name is not used to choose it; the
		// returned message replaces the decoded request.
		datagram8583 = service.execute(datagram8583, user, "1503", true);
		String datagram8583Ret_str = gson.toJson(datagram8583);
		return datagram8583Ret_str;
	}

	public static void main(String[] args) throws Exception {
		Datagram8583 datagram8583 = new Datagram8583();
		Field55 field55 = new Field55();
		field55.setTag_9F10("123456");
		datagram8583.setField55Object(field55);
		datagram8583.setField2("8807550010000026206");
		datagram8583.setField3("601503");
		datagram8583.setField4("000000000100");
		datagram8583.setField11("027542");
		datagram8583.setField22("990");
		datagram8583.setField23("0001");
		datagram8583.setField25("91");
		datagram8583.setField41("00010001");
		datagram8583.setField42("880075575230004");
		datagram8583.setField49("156");
		// Field 52 here is all zeros, where IcEarMark's sample uses a run of F characters; the
		// rest of the request flow is unchanged.
		datagram8583.setField52("00000000");
		datagram8583.setField53("2600000000000000");
		datagram8583.setField60("4500000000060");
		datagram8583.setField63("CUP9999999999999999");// CUP +16位数字

		Gson gson = new Gson();
		String datagram8583_str = gson.toJson(datagram8583);

		User user = new User();
		user.setCommunicationKey("FFFFFFFFFFFFFFFF");
		String user_str = gson.toJson(user);

		Bimsgsndrulttb bimsgsndrulttb = new Bimsgsndrulttb();
		bimsgsndrulttb.setNodeip("203.0.113.10");
		bimsgsndrulttb.setNodeport(12001);
		bimsgsndrulttb.setSendtxn("1503S");
		bimsgsndrulttb.setRevtxn("1503R");
		// The Windows-style directory is written with an escaped backslash in the Java literal,
		// and it reaches the service through getXmlpath in send1503.
		bimsgsndrulttb.setXmlpath("E:\\xml");

		String bimsgsndrulttb_str = gson.toJson(bimsgsndrulttb);

		String datagram8583Ret_str = send1503(datagram8583_str, user_str, bimsgsndrulttb_str);

		System.out.println("datagram8583Ret_str:" + datagram8583Ret_str);

	}

}
