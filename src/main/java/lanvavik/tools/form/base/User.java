package lanvavik.tools.form.base;

import lanvavik.tools.form.BaseForm;

/**
 * 发报文的用户(终端)信息
 */
public class User extends BaseForm {

	private String communicationKey;//通信密钥(计算MAC)

	public String getCommunicationKey() {
		return communicationKey;
	}

	public void setCommunicationKey(String communicationKey) {
		this.communicationKey = communicationKey;
	}
}
