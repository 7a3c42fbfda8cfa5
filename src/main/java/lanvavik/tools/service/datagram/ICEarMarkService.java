/*
 * Encodes the Field55 object on the datagram into field 55 text with the "field55" config, so
 * execute sends it already serialized.
 */
package lanvavik.tools.service.datagram;

import lanvavik.tools.form.base.Onlinetransacdtl;
import lanvavik.tools.form.base.User;
import lanvavik.tools.form.data8583.Datagram8583;
import lanvavik.tools.form.data8583.DatagramConfig;
import lanvavik.tools.util.Field55Resolver;
import lanvavik.tools.util.ResolverContext;

public class ICEarMarkService extends AbstractDatagramService<Onlinetransacdtl> {

	public ICEarMarkService(String xmlDir){
		super(xmlDir);
	}

	@Override
	public Datagram8583 encodeDatagram8583(Datagram8583 dg8583, String txnCode, User user) throws Exception {
		// Fetched on each call, so a change to the global config list takes effect on the next
		// request.
		DatagramConfig config_55 = getMessageConfig(this.getDatagramConfigs(), FIELD55);
		ResolverContext context_55 = new ResolverContext(new Field55Resolver());
		dg8583.setField55((String) context_55.encodeField(dg8583.getField55Object(), config_55));
		return dg8583;
	}
}
