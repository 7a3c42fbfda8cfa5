/*
 * Connects a device to a remote peer through AbstractEndPoint: it sends service requests, returns
 * response data and pushes files, and refuses to send to a busy peer. A synchronous request blocks
 * on the inherited sync send, and any CommunicationException during that send becomes an error
 * response. An asynchronous request first waits out a per-destination delay, records its send time
 * in sentTimes, and returns at once. When the response arrives, notifyDataIQ takes that send time,
 * works out the round trip and stores it in the static usageCache. throttle reads usageCache on
 * the next asynchronous send.
 */
package com.welsara.jsif.comm.impl;

import com.welsara.jsif.comm.core.AbstractEndPoint;
import com.welsara.jsif.comm.core.RequestPacket;
import com.welsara.jsif.comm.core.ResponsePacket;
import com.welsara.jsif.comm.CommunicationException;
import com.welsara.jsif.comm.DataCache;
import com.welsara.jsif.comm.EndpointBusyException;
import com.welsara.jsif.comm.FileDescription;
import com.welsara.jsif.comm.FileTransferMonitor;
import com.welsara.jsif.comm.JSConnection;
import com.welsara.jsif.comm.RequestMode;
import com.welsara.jsif.comm.ServiceRequestParam;
import com.welsara.jsif.comm.ServiceResponseData;
import com.welsara.jsif.comm.ServiceType;
import com.welsara.util.TimeoutCache;

import java.io.File;
import java.io.InputStream;
import java.util.Properties;

/**
 * JSP相關設備與JS之間的通訊實作.
 * <p>
 * 本類繼承自端點通訊抽象類別{@code AbstractEndPoint},並實作目標設備對應js發送服務呼叫請求{@code requestService},
 * 以及js接收處理服務請求時,將處理的結果資料指定回給目標設備.
 * 
 */
public class JSEndPoint extends AbstractEndPoint implements JSConnection {

	/**
	 * Static, so it is shared by every endpoint; maps a responder's identity to Long[]{arrival
	 * millis, round-trip millis}.
	 */
	private static final TimeoutCache usageCache = new TimeoutCache(300);

	static Object waitLock = new Object();

	/**
	 * Sleeps on the shared waitLock; any exception, including interruption, is swallowed, and a
	 * notify on waitLock ends the pause early.
	 */
	private static void pause(long millis) {
		synchronized (waitLock) {
			try {
				waitLock.wait(millis);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Per-instance map from packet ID to send time in millis; only asynchronous requests put
	 * entries here.
	 */
	private final TimeoutCache sentTimes = new TimeoutCache(300);

	public JSEndPoint(Properties properties, DataCache<String> dataCache) {
		super(properties, dataCache);
	}

	public JSEndPoint(Properties properties) {
		super(properties);
	}

	private ResponsePacket sendSyncRequest(RequestPacket request) throws CommunicationException {
		// The SyncWait is built from the packet ID, which requestService sets from the request's
		// seq id.
		SyncWait syncWait = new SyncWait(request.getPacketID());
		return (ResponsePacket) super.sendSyncPacket(request, syncWait);
	}

	/**
	 * The delay grows with the last round trip: under 500 ms gives 1, under 1000 gives 10, under
	 * 2000 gives 100, under 5000 gives 500, otherwise 1000. Example: used 1500, last arrival
	 * 10000, now 10040 gives 10000 + 100 - 10040 = 60 ms of pause.
	 */
	private static void throttle(String to) {
		Long[] params = (Long[]) usageCache.peek(to);
		if (params == null) {
			return;
		}
		long lastTime = params[0].longValue();
		long usedTime = params[1].longValue();
		long delay = 1000;
		if (usedTime < 500) {
			delay = 1;
		} else if (usedTime < 1000) {
			delay = 10;
		} else if (usedTime < 2000) {
			delay = 100;
		} else if (usedTime < 5000) {
			delay = 500;
		}
		long wait = lastTime + delay - System.currentTimeMillis();
		long max = 5000;
		wait = wait > max ? max : wait;
		if (wait > 0) {
			pause(wait);
		}
	}

	@Override
	public void deliverResponseData(String to, ServiceResponseData responseData) throws CommunicationException {
		// Rejected before any packet is built, because createResponseIQ would get no data.
		if (responseData == null) {
			throw new CommunicationException("null ServiceResponseData.");
		}
		ResponsePacket responsePacket = createResponseIQ(to, responseData);
		sendPacket(responsePacket);
	}

	@Override
	protected final void notifyDataIQ(ResponsePacket responsePacket) {
		if (responsePacket.isIgnored()) {
			return;
		}
		// take removes the entry, so a duplicate response is timed only once; replies to
		// synchronous requests have no entry and are skipped.
		Long sentTime = (Long) sentTimes.take(responsePacket.getPacketID());
		if (sentTime == null) {
			return;
		}
		long arrivedTime = System.currentTimeMillis();
		long usedTime = arrivedTime - sentTime;
		String indentity = responsePacket.getFrom();
		usageCache.put(indentity, new Long[]{Long.valueOf(arrivedTime), Long.valueOf(usedTime)});
		logger.info("{} {} used ms: {}",indentity,
				responsePacket.getPacketID(),
				Long.valueOf(usedTime));
	}

	/**
	 * @see JSConnection#requestService
	 */
	@Override
	public ServiceResponseData requestService(String to, ServiceRequestParam requestParam, RequestMode requestMode)
			throws CommunicationException {
		if (requestParam == null) {
			throw new CommunicationException("null ServiceRequestParam.");
		}
		// The busy check rejects only DATA requests; other request types still go to a busy peer.
		if (isBusy(to) && requestParam.getRequestType() == ServiceType.DATA) {
			throw new EndpointBusyException("%s is busy.", to);
		}
		String content = toJSON(requestParam);
		// The limit counts bytes in the platform default charset, while the message reports the
		// character count.
		if (content != null && content.getBytes().length > 810000) {
			throw new CommunicationException("ServiceRequestParam content is too long, size:%s", Integer.valueOf(content
					.length()));
		}
		RequestPacket packet = new RequestPacket(to);
		packet.setPacketID(requestParam.getSeqId());
		packet.setMode(requestMode);
		packet.setRequestType(requestParam.getRequestType());
		packet.setContent(content);
		packet.setContentHash(content.hashCode());

		// Synchronous callers get a response with result code 1 and the exception message instead
		// of a thrown CommunicationException, but the earlier checks still throw.
		if (requestMode == RequestMode.SYNC) {
			try {
				ResponsePacket responsePacket = sendSyncRequest(packet);
				return getServiceData(responsePacket, ServiceResponseData.class);
			} catch (CommunicationException e) {
				ServiceResponseData responseData = requestParam.createServiceResponse();
				responseData.setResultCode(1);
				responseData.setMessage(e.getMessage());
				return responseData;
			}
		}
		throttle(packet.getTo());
		// The send time is recorded before sending, so a fast response still finds it in
		// notifyDataIQ.
		sentTimes.put(packet.getPacketID(), Long.valueOf(System.currentTimeMillis()));
		super.sendPacket(packet);
		// The caller gets a new, empty response right away, not the peer's result.
		return requestParam.createServiceResponse();
	}
	
	@Override
	public void sendFile(String to, File file, FileDescription description, FileTransferMonitor monitor)
			throws CommunicationException {
		// An empty file throws here, while the stream overload returns silently for size 0.
		if (file.length() == 0) {
			String message = String.format("file.length is 0, file:%s", file);
			throw new CommunicationException(message);
		}
		if (isBusy(to)) {
			throw new EndpointBusyException("%s is busy.", to);
		}
		super.sendFile(to, file, toJSON(description), monitor);
	}

	@Override
	public void sendFile(String to, InputStream input, FileDescription description, FileTransferMonitor monitor)
			throws CommunicationException {
		// A declared size of 0 sends nothing and raises no error.
		if (description.getFileSize() == 0) {
			return;
		}
		if (isBusy(to)) {
			throw new EndpointBusyException("%s is busy.", to);
		}
		String additionDataJSON = toJSON(description);
		super.sendFile(to, input, description.getFileName(), description.getFileSize(), additionDataJSON, monitor);

	}

}
