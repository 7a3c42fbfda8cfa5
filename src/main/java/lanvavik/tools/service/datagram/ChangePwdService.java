/*
 * Before sending, fills custom field 62 with flags, the password and holder data from the
 * OpenAccForm, then encodes field 55 from its Field55 object.
 */
package lanvavik.tools.service.datagram;

import lanvavik.tools.form.base.Onlinetransacdtl;
import lanvavik.tools.form.base.User;
import lanvavik.tools.form.data8583.Datagram8583;
import lanvavik.tools.form.data8583.DatagramConfig;
import lanvavik.tools.form.data8583.OpenAccForm;
import lanvavik.tools.util.Field55Resolver;
import lanvavik.tools.util.ResolverContext;

import org.apache.commons.lang.StringUtils;

public class ChangePwdService extends AbstractDatagramService<Onlinetransacdtl> {

	public ChangePwdService(String xmlDir){
		super(xmlDir);
	}

	public Datagram8583 encodeDatagram8583(Datagram8583 dg8583, String txnCode, User user) throws Exception {
		StringBuilder field62 = new StringBuilder();// 自定义域
		OpenAccForm accForm = dg8583.getOpenAcc();
		// Layout: the PIN flag, then the password only when it is "Y"; then the sign flag, and
		// when that is "Y", the name (30 bytes), the code type (2) and the ID (20), all
		// space-padded.
		field62.append(accForm.getPinFlag());
		if ("Y".equals(accForm.getPinFlag())) {
			field62.append(accForm.getAccPwd());
		}

		field62.append(accForm.getHolderSignFlag());
		if ("Y".equals(accForm.getHolderSignFlag())) {
			int holderNameByteLength = accForm.getHolderName().getBytes("gbk").length;
			// Pads to 30 GBK bytes: each two-byte character lowers the character target by one.
			// For example, 2 characters taking 4 bytes pad to 28 characters, which is 26 spaces
			// and 30 bytes.
			field62.append(StringUtils.rightPad(accForm.getHolderName(), 30 - (holderNameByteLength - accForm.getHolderName().length()), ' '));
			field62.append(StringUtils.rightPad(accForm.getHolderCodeType(), 2, ' '));
			field62.append(StringUtils.rightPad(accForm.getHolderCodeId(), 20, ' '));
		}

		dg8583.setField62(field62.toString());

		DatagramConfig config_55 = this.getMessageConfig(this.getDatagramConfigs(), FIELD55);
		ResolverContext context_55 = new ResolverContext(new Field55Resolver());
		dg8583.setField55((String) context_55.encodeField(dg8583.getField55Object(), config_55));
		return dg8583;
	}
}
