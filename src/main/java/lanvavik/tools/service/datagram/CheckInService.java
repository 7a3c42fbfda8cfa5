/*
 * Sends the datagram exactly as the caller filled it; only the XML configs shape the message.
 */
package lanvavik.tools.service.datagram;

import lanvavik.tools.form.base.Onlinetransacdtl;
import lanvavik.tools.form.base.User;
import lanvavik.tools.form.data8583.Datagram8583;

public class CheckInService extends AbstractDatagramService<Onlinetransacdtl> {

	public CheckInService(String xmlDir){
		super(xmlDir);
	}

	@Override
	public Datagram8583 encodeDatagram8583(Datagram8583 dg8583, String txnCode, User user) {
		return dg8583;
	}
}
