/*
 * Decodes request, user and rule JSON, runs QueryBalanceService with code 1025 and flag true, and
 * returns the service's message as JSON. Each call to send1025 builds its own Gson and service, so
 * no state carries over between calls. main fills a sample request, attaches an empty field 55
 * object, builds a 1025S/1025R rule, and prints the result after a label.
 */
package lanvavik.tools.sendmsg;

import com.google.gson.Gson;

import lanvavik.tools.form.base.Bimsgsndrulttb;
import lanvavik.tools.form.base.User;
import lanvavik.tools.form.data8583.Datagram8583;
import lanvavik.tools.form.data8583.Field55;
import lanvavik.tools.service.datagram.QueryBalanceService;

/**
 * 查询余额
 * 
 * 
 */
public class QueryBalance {

	/**
	 * 查询余额
	 * 
	 * @param datagram8583_str
	 *            报文信息
	 * @param user_str
	 *            用户信息
	 * @param bimsgsndrulttb_str
	 *            规则表
	 * @return java.lang.String
	 */
	public static String send1025(String datagram8583_str, String user_str, String bimsgsndrulttb_str) throws Exception {
		Gson gson = new Gson();
		Datagram8583 datagram8583 = gson.fromJson(datagram8583_str, Datagram8583.class);
		User user = gson.fromJson(user_str, User.class);
		// Gson returns null for a null rule string, so the getXmlpath call that follows would
		// throw a NullPointerException.
		Bimsgsndrulttb bimsgsndrulttb = gson.fromJson(bimsgsndrulttb_str, Bimsgsndrulttb.class);

		// setSendRule has to run before execute, because the constructor receives only the xml
		// path.
		QueryBalanceService service = new QueryBalanceService(bimsgsndrulttb.getXmlpath());
		service.setSendRule(bimsgsndrulttb);
		// The code 1025 is fixed here, and the message that comes back replaces the decoded
		// request.
		datagram8583 = service.execute(datagram8583, user, "1025", true);
		String datagram8583Ret_str = gson.toJson(datagram8583);
		return datagram8583Ret_str;
	}

	public static void main(String[] args) throws Exception {
		Datagram8583 datagram8583 = new Datagram8583();
		datagram8583.setField2("8807551010000005183");
		datagram8583.setField3("311025");
		datagram8583.setField11("123456");
		datagram8583.setField22("990");
		datagram8583.setField25("00");
		datagram8583.setField41("00010003");
		datagram8583.setField42("880075575230001");
		datagram8583.setField49("156");
		datagram8583.setField52("FFFFFFFF");
		datagram8583.setField53("2600000000000000");
		// An empty Field55 is attached rather than leaving the field unset, so the request JSON
		// carries a field 55 object with no tags filled in.
		datagram8583.setField55Object(new Field55());
		datagram8583.setField60("01000000003");
		datagram8583.setField63("1000000000000001");

		Gson gson = new Gson();
		String datagram8583_str = gson.toJson(datagram8583);

		User user = new User();
		user.setCommunicationKey("FFFFFFFFFFFFFFFF");
		String user_str = gson.toJson(user);

		Bimsgsndrulttb bimsgsndrulttb = new Bimsgsndrulttb();
		bimsgsndrulttb.setNodeip("203.0.113.10");
		bimsgsndrulttb.setNodeport(12001);
		bimsgsndrulttb.setSendtxn("1025S");
		bimsgsndrulttb.setRevtxn("1025R");
		bimsgsndrulttb.setXmlpath("E:\\xml");

		String bimsgsndrulttb_str = gson.toJson(bimsgsndrulttb);

		String datagram8583Ret_str = send1025(datagram8583_str, user_str, bimsgsndrulttb_str);

		// The label differs from the other senders' labels, but the value printed is the same
		// kind: the JSON returned by send1025.
		System.out.println("datagram8583Ret_str1111:" + datagram8583Ret_str);

	}

}
