/*
 * Handles incoming service requests by storing the parameter for other readers and broadcasting
 * voip-call pushes within the app. It then blocks the caller until a response is stored in a
 * shared timeout cache under the request's seqId. A timeout yields null, and any exception in
 * execute yields a response with result code 1001.
 */
package connective;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.welsara.jsif.comm.ServiceRequestParam;
import com.welsara.jsif.comm.ServiceRequestProcessor;
import com.welsara.jsif.comm.ServiceResponseData;
import com.welsara.jsif.comm.TXDataObject;

import common.SerializableMap;
import common.ServiceRequestParamConstant;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import util.L;

/**
 * Push消息推送
 */

public class JSServiceRequestProcessor implements ServiceRequestProcessor {
	private final String TAG = "XMPP";
	private Context mContext;
	/**
	 * Overwritten by each broadcast push, so it holds the attributes of the last one sent.
	 */
	private Map<String, Object> pushMap;   //APP推送信息

	public JSServiceRequestProcessor(Context context) {
		this.mContext = context;
	}

	public JSServiceRequestProcessor() {
		super();
	}

	@Override
	public ServiceResponseData execute(String from, ServiceRequestParam param) {
		L.d(TAG, "接收到的 arg0 = " + from + " ; param = " + param);
		try {
			ServiceRequestParamConstant.getInstance().setParam(param);  //在别的地方接收推送的参数
			Log.i("info", "接收到的seqId = " + param.getSeqId());
			L.d(TAG, "接收到的seqId = " + param.getSeqId());

			String seqId = param.getSeqId();
			sendPushInfo(param); //发送广播，可以是多个地方接收
			// Registered after the broadcast and before polling; the poller treats a null value as
			// not yet answered.
			TimeoutCacheSingle.getInstance().getTimeoutCache().put(seqId, null);
			Log.i("info", "timeoutCache4==" + TimeoutCacheSingle.getInstance().getTimeoutCache());
			final ServiceResponseData response = waitResponseDataDeal(seqId);
			Log.i("info", "response is return");

			return  response;
		} catch (Exception e) {
			// Catches exceptions from the broadcast or the cache. A timeout does not reach this
			// point, because waitResponseDataDeal returns null instead of throwing.
			ServiceResponseData response = param.createServiceResponse();
			response.setResultCode(1001);
			return response;
		}

	}

	private void sendPushInfo(ServiceRequestParam param) {
		L.d(TAG, "接收到的 serviceId = " + param.getServiceId());

		//只对 ca.equip.voipcall 消息发送广播
		if(!param.getServiceId().equalsIgnoreCase("ca.equip.voipcall")){
			return;
		}

		if (param.getServiceId().equalsIgnoreCase("ca.equip.voipcall")) {
			pushMap = param.getAttributes();
		} else if (param.getServiceId().equals("JSCSP_MSGPUSH_PUSH")) {
			pushMap = ((TXDataObject) param.getDataItems().get(0)).getAttributes();
		} else if (param.getServiceId().equals("ac.version.update")) { //版本更新消息
			pushMap = ((TXDataObject) param.getDataItems().get(0)).getAttributes();
		}

		SerializableMap myMap = new SerializableMap();
		myMap.setMap(pushMap);
		// setPackage limits delivery to receivers in this app's own package.
		Intent intent = new Intent("com.cylario.action.push");
		Bundle bundle = new Bundle();
		bundle.putSerializable("pushInfo", myMap);
		bundle.putString("serviceId", param.getServiceId());
		intent.putExtras(bundle);
		intent.setPackage(mContext.getPackageName());
		mContext.sendBroadcast(intent);
	}

	/**
	 * 等待服务器返回 接收响应
	 */
	private ServiceResponseData waitResponseDataDeal(String seqId) {
		// A fresh single-thread pool per call lets future.get enforce the 20 second limit, and the
		// shutdown in finally releases the pool whether or not the wait succeeds.
		ExecutorService exec = Executors.newFixedThreadPool(1);
		Future<ServiceResponseData> future = exec.submit(new GetResonseTask(seqId));
		try {
			return future.get(20, TimeUnit.SECONDS);
		} catch (Exception e) {
			// cancel(true) interrupts the polling sleep so the worker stops, then take drops the
			// pending seqId entry.
			future.cancel(true);
			//取消超时后删除seqid对应的对象
			TimeoutCacheSingle.getInstance().getTimeoutCache().take(seqId);
			Log.i("info", "timeoutCache5==" + TimeoutCacheSingle.getInstance().getTimeoutCache());
			return null;
		} finally {
			exec.shutdown();
		}
	}

	class GetResonseTask implements Callable<ServiceResponseData> {

		private String seqId;

		public GetResonseTask(String seqId) {
			this.seqId = seqId;
		}

		@Override
		public ServiceResponseData call() throws Exception {
			// Polls every 200 ms until a value appears or the thread is interrupted; for example,
			// a response stored 1.1 s in is returned on the check at 1.2 s.
			while (true) {
				Log.i("info", "seqId2===" + seqId);
				ServiceResponseData serviceResponseData = (ServiceResponseData) TimeoutCacheSingle.getInstance().getTimeoutCache().peek(seqId);
				Log.i("info", "timeoutCache3==" + TimeoutCacheSingle.getInstance().getTimeoutCache());
				Log.i("info", "response===" + serviceResponseData);
				if (serviceResponseData != null) {
					Log.i("info", "response has data");
					return serviceResponseData;
				} else {
					Thread.sleep(200);
				}
			}
		}

	}

}
