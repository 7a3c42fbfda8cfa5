/*
 * Leaves the datagram untouched: encodeDatagram8583 returns the instance it receives, so no field
 * is encoded and the functionid and user arguments are ignored.
 */
package lanvavik.tools.service.datagram;

import lanvavik.tools.form.base.Onlinetransacdtl;
import lanvavik.tools.form.base.User;
import lanvavik.tools.form.data8583.Datagram8583;

public class TMKDownService extends AbstractDatagramService<Onlinetransacdtl> {

    public TMKDownService(String dataProductCode) {
        super(dataProductCode);
    }

    @Override
    public Datagram8583 encodeDatagram8583(Datagram8583 datagram8583, String functionid, User user) {
         return datagram8583;
    }

}
