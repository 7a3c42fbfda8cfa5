package lanvavik.tools.exception;

/**
 * 通信或报文解析异常，message 为错误键；可带上出错时发送的报文
 */
public class CommunicationException extends Exception {

	private byte[] datagram;

	public CommunicationException(String errorKey) {
		super(errorKey);
	}

	public CommunicationException(String errorKey, byte[] datagram) {
		super(errorKey);
		this.datagram = datagram;
	}

	public byte[] getDatagram() {
		return datagram;
	}
}
