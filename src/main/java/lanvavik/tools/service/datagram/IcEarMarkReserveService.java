/*
 * Encodes field 55 of a Datagram8583 before it is sent. The inherited datagramConfigs are searched
 * for the "field55" entry. A ResolverContext wrapping a new Field55Resolver then turns the
 * datagram's field-55 object into a string. That string replaces field 55 on the same instance,
 * which is returned.
 */
package lanvavik.tools.service.datagram;

import lanvavik.tools.form.base.Onlinetransacdtl;
import lanvavik.tools.form.base.User;
import lanvavik.tools.form.data8583.Datagram8583;
import lanvavik.tools.form.data8583.DatagramConfig;
import lanvavik.tools.util.Field55Resolver;
import lanvavik.tools.util.ResolverContext;

public class IcEarMarkReserveService extends AbstractDatagramService<Onlinetransacdtl> {

    public IcEarMarkReserveService(String dataProductCode) {
        super(dataProductCode);
    }

    @Override
    public Datagram8583 encodeDatagram8583(Datagram8583 datagram8583, String functionId, User user) throws Exception {
        DatagramConfig datagramConfig =  getMessageConfig(datagramConfigs, "field55");
        Field55Resolver field55Resolver = new Field55Resolver();
        String field55 = new ResolverContext<>(field55Resolver).encodeField(datagram8583.getField55Object(), datagramConfig);
        datagram8583.setField55(field55);
        return datagram8583;
    }

}
