/*
 * Decodes request, user and rule JSON, runs CardBindService with the transaction type the caller
 * supplies rather than a fixed code, and returns the resulting message as JSON. Each call builds
 * its own Gson and service, so no state is shared between calls. main sends a 1026 request that
 * sets fewer fields than the other samples, leaving out fields 52, 53, 55, 60 and 63, and prints
 * the result.
 */
package lanvavik.tools.sendmsg;

import com.google.gson.Gson;

import lanvavik.tools.form.base.Bimsgsndrulttb;
import lanvavik.tools.form.base.User;
import lanvavik.tools.form.data8583.Datagram8583;
import lanvavik.tools.service.datagram.CardBindService;

/**
 * 卡片绑定
 * 
 * 
 */
public class QueryCardBalance {


	/**
	 * 卡片绑定
	 * 
	 * @param datagram8583_str
	 *            报文信息
	 * @param user_str
	 *            用户信息
	 * @param bimsgsndrulttb_str
	 *            规则表
	 * @param transType
	 *            交易类型 1026
	 * @return java.lang.String
	 */
	public static String sendCardBindReq(String datagram8583_str, String user_str, String bimsgsndrulttb_str,
			String transType) throws Exception {
		Gson gson = new Gson();
		Datagram8583 datagram8583 = gson.fromJson(datagram8583_str, Datagram8583.class);
		User user = gson.fromJson(user_str, User.class);
		// A null rule string decodes to null, and getXmlpath below then throws a
		// NullPointerException.
		Bimsgsndrulttb bimsgsndrulttb = gson.fromJson(bimsgsndrulttb_str, Bimsgsndrulttb.class);

		// The constructor takes only the xml path; setSendRule on the next line attaches the rest
		// of the rule, and it has to come before execute.
		CardBindService service = new CardBindService(bimsgsndrulttb.getXmlpath());
		service.setSendRule(bimsgsndrulttb);
		// transType goes straight to execute with no check in this method, so whatever string the
		// caller passes is the code the service receives.
		datagram8583 = service.execute(datagram8583, user, transType, true);
		String datagram8583Ret_str = gson.toJson(datagram8583);
		return datagram8583Ret_str;
	}

	public static void main(String[] args) throws Exception {

		Datagram8583 datagram8583 = new Datagram8583();
		datagram8583.setField2("8807550010000026479");
		datagram8583.setField3("311026");
		datagram8583.setField11("000000");
		datagram8583.setField22("990");
		datagram8583.setField25("00");
		datagram8583.setField41("00010001");
		datagram8583.setField42("880075575230004");
		datagram8583.setField49("156");

		Gson gson = new Gson();
		String datagram8583_str = gson.toJson(datagram8583);

		User user = new User();
		user.setCommunicationKey("FFFFFFFFFFFFFFFF");
		String user_str = gson.toJson(user);

		Bimsgsndrulttb bimsgsndrulttb = new Bimsgsndrulttb();
		bimsgsndrulttb.setNodeip("203.0.113.10");
		bimsgsndrulttb.setNodeport(12001);
		// The rule names are built by appending S and R to 1026, the same value main later passes
		// as transType; keep the two in step when changing the sample.
		bimsgsndrulttb.setSendtxn("1026" + "S");
		bimsgsndrulttb.setRevtxn("1026" + "R");
		bimsgsndrulttb.setXmlpath("E:\\xml");

		String bimsgsndrulttb_str = gson.toJson(bimsgsndrulttb);

		String datagram8583Ret_str = sendCardBindReq(datagram8583_str, user_str, bimsgsndrulttb_str, "1026");

		System.out.println("datagram8583Ret_str:" + datagram8583Ret_str);

	}

}
