package lanvavik.tools.form.base;

import lanvavik.tools.form.BaseForm;

/**
 * 报文发送节点(服务端地址)
 */
public class MessageSendNode extends BaseForm {

	private String nodeIp;//节点IP地址

	private Integer nodePort;//节点端口

	public String getNodeIp() {
		return nodeIp;
	}

	public void setNodeIp(String nodeIp) {
		this.nodeIp = nodeIp;
	}

	public Integer getNodePort() {
		return nodePort;
	}

	public void setNodePort(Integer nodePort) {
		this.nodePort = nodePort;
	}
}
