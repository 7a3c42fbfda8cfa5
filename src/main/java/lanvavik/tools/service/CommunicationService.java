/*
 * Sends an already encoded request over a new TCP connection and reads back one reply whose length
 * is given by a two-byte prefix. The two sendDatagramAndRecieve overloads wrap this. They encode a
 * Datagram8583 through a ResolverContext, call communicateWithServer_online, decode the reply
 * bytes with the same context and hand the result back under "field1" in a ServiceReturn. Failures
 * are reported as CommunicationException with a message key, and the streams and socket are closed
 * in a finally block.
 */
package lanvavik.tools.service;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

import lanvavik.tools.common.ServiceReturn;
import lanvavik.tools.exception.CommunicationException;
import lanvavik.tools.form.base.MessageSendNode;
import lanvavik.tools.form.data8583.Datagram8583;
import lanvavik.tools.form.data8583.DatagramConfig;
import lanvavik.tools.util.EncodingConverter;
import lanvavik.tools.util.FieldAllResolver;
import lanvavik.tools.util.ResolverContext;

public class CommunicationService {

	/**
	 * Timeout in milliseconds (10,000 = 10 s), used both for connecting and as the read timeout.
	 */
	private static int onlineCommunicationTimeout = 10 * 1000;

	/**
	 * Returns only the reply body, without the two length bytes, and blocks for up to the timeout
	 * on connect and on each read.
	 */
	public static byte[] communicateWithServer_online(byte[] sendbytes,
			MessageSendNode node) throws Exception {
		InetSocketAddress address = null;
		Socket socket = null;
		byte[] returnbytes = null;
		BufferedOutputStream bufOutputStream = null;
		BufferedInputStream bufInputStream = null;

		/** socket通信地址 */
		InetAddress inetAddress = null;
		try {
			// The host text is resolved before any socket exists, so a bad address fails without
			// anything to close.
			inetAddress = InetAddress.getByName(node.getNodeIp());
		} catch (UnknownHostException e) {
			throw new CommunicationException(
					"exception.commaddressparsefailed");
		}
		address = new InetSocketAddress(inetAddress, node.getNodePort()
				.intValue());

		try {
			try {
				System.out.println("open socket,start sending...");
				socket = new Socket();
				socket.connect(address, onlineCommunicationTimeout);
			} catch (IOException except) { // 服务器端口、IP地址、服务名错误时一般会被这一句捕获到
				closeSocket(sendbytes, socket, null, null);
				throw new CommunicationException("exception.commconnectionfailed");
			}

			try {
				// With this read timeout a silent server makes the reads below throw after 10 s
				// instead of blocking forever; the generic catch turns that into
				// "exception.commnoresponse".
				socket.setSoTimeout(onlineCommunicationTimeout);
			} catch (SocketException e) {
				closeSocket(sendbytes, socket, null, null);
				throw new CommunicationException("exception.commprotocolerror");
			}

			try {
				bufOutputStream = new BufferedOutputStream(
						socket.getOutputStream(), 4096);
				bufOutputStream.write(sendbytes, 0, sendbytes.length);
				// The flush pushes the request out of the 4096-byte buffer before the reply is
				// awaited; without it a short request could sit in the buffer while the read
				// waits.
				bufOutputStream.flush();
			} catch (IOException ex) {
				closeSocket(sendbytes, socket, bufOutputStream, null);
				throw new CommunicationException("exception.commsenddatafailed");
			}

			try {
				bufInputStream = new BufferedInputStream(socket
						.getInputStream(), 4096);// 采取缓冲

				int c;
				// 前两个字节为接受数据的长度
				byte head[] = new byte[2];

				// The header is taken in a single read call, and anything short of 2 bytes,
				// including -1 at end of stream, rejects the reply.
				c = bufInputStream.read(head, 0, head.length);
				if (c == -1)
					System.out.println("get nothing by head!");
				if (c != head.length) {
					closeSocket(sendbytes, socket, bufOutputStream, bufInputStream);
					throw new CommunicationException(
							"exception.commrecvdatafailed");
				}

				String returnlength = EncodingConverter
						.hexStringFromBytes(head);

				// The header is read as hexadecimal digits: if the two bytes render as "012C",
				// decode gives 300, and exactly 300 body bytes are then expected.
				int len = Integer.decode("0x" + returnlength);

				// 读取接收数据
				// 当连接出现异常时，可以跳转至catch语句
				returnbytes = new byte[len];
				// The body must also arrive within this one read call; a shorter count, or -1 when
				// the peer has closed, fails the exchange.
				c = bufInputStream.read(returnbytes, 0, len);
				if (c == -1)
					System.out.println("get nothing by body!");
				if (c != len) {
					closeSocket(sendbytes, socket, bufOutputStream, bufInputStream);
					throw new CommunicationException(
							"exception.commrecvdatafailed");
				}
				System.out.println("close socket,end receiving...");
			} catch (CommunicationException ce) {
				throw ce;
			} catch (Exception ex) { // 服务器无响应或接收失败
				closeSocket(sendbytes, socket, bufOutputStream, bufInputStream);
				throw new CommunicationException("exception.commnoresponse");
			}
		} finally {
			System.out.println("you are now come communicateWithServer_online finally!");
			// Runs on success as well; if a close here throws, its CommunicationException replaces
			// any exception already propagating.
			closeSocket(sendbytes, socket, bufOutputStream, bufInputStream);
		}

		return returnbytes;
	}

	/**
	 * 资源的显示关闭
	 * 
	 * @param sendbytes
	 * @param socket
	 * @param bufOutputStream
	 * @param bufInputStream
	 * @throws CommunicationException
	 */
	private static void closeSocket(byte[] sendbytes, Socket socket,
			BufferedOutputStream bufOutputStream,
			BufferedInputStream bufInputStream) throws CommunicationException {
		// Closes the input stream, then the output stream, then the socket, skipping nulls; the
		// first close that fails throws with the request bytes attached, and the later closes are
		// not attempted.
		if (bufInputStream != null)
			try {
				bufInputStream.close();
				System.out.println("bufInputStream finally close!");
			} catch (Exception e1) {
				throw new CommunicationException(
						"exception.closeinputbuferror", sendbytes);
			}
		if (bufOutputStream != null)
			try {
				bufOutputStream.close();
				System.out.println("bufOutputStream finally close!");
			} catch (Exception e1) {
				throw new CommunicationException(
						"exception.closeoutputbuferror", sendbytes);
			}
		if (socket != null)
			try {
				socket.close();
				System.out.println("socket finally close!");
			} catch (Exception e) {
				throw new CommunicationException(
						"exception.closesocketerror", sendbytes);
			}
	}

	/**
	 * 
	 * @param dataGram
	 * @param node
	 * @param sendConfig
	 * @param dg8583Config
	 * @return ServiceReturn
	 * @throws Exception
	 */
	public static ServiceReturn sendDatagramAndRecieve(Datagram8583 dataGram,
			MessageSendNode node, DatagramConfig sendConfig,
			DatagramConfig dg8583Config, String communicationKey) throws Exception {
		ServiceReturn sr = new ServiceReturn(ServiceReturn.SUCCESS, "");
		Datagram8583 dg = null;
		byte[] responseBytes = null;
		ResolverContext resolverContext;
		FieldAllResolver resolver = null;

		// The resolver gets flag true and the caller's key; the same context then decodes the
		// reply, so both directions go through that key.
		resolver = new FieldAllResolver(true, communicationKey);
		resolverContext = new ResolverContext(resolver);
		byte[] requestBytes = (byte[]) resolverContext.encodeField(dataGram,
				sendConfig);

		responseBytes = communicateWithServer_online(requestBytes, node);

		dg = (Datagram8583) resolverContext.decodeField(responseBytes,
				dg8583Config);

		// Callers read the decoded reply back from this single "field1" entry.
		sr.put("field1", dg);
		return sr;
	}

	public static ServiceReturn sendDatagramAndRecieve(Datagram8583 dataGram,
			MessageSendNode node, DatagramConfig sendConfig,
			DatagramConfig dg8583Config) throws Exception {
		ServiceReturn sr = new ServiceReturn(ServiceReturn.SUCCESS, "");
		Datagram8583 dg = null;
		byte[] responseBytes = null;
		ResolverContext resolverContext;
		FieldAllResolver resolver = null;

		// Same flow as the keyed overload, except the resolver is built with false and no key.
		resolver = new FieldAllResolver(false);
		resolverContext = new ResolverContext(resolver);
		byte[] requestBytes = (byte[]) resolverContext.encodeField(dataGram,
				sendConfig);

		responseBytes = communicateWithServer_online(requestBytes, node);

		dg = (Datagram8583) resolverContext.decodeField(responseBytes,
				dg8583Config);

		sr.put("field1", dg);
		return sr;
	}

}
