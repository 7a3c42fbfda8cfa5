/*
 * Sends service requests through the XMPP proxy on a shared 20-thread pool. Before a send job is
 * submitted, the request's callback is registered with CallbackListener under the service id. The
 * Context overload first checks the network and then the XMPP connection, and answers with an
 * error code when either is missing. The other two overloads skip these checks and record either a
 * caller-given interval or a repeat count. clearAllRequest empties the listener's registrations.
 */
package connective;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.example.jslifelibary.R;
import com.welsara.jsif.comm.ServiceRequestParam;
import com.welsara.jsif.comm.ServiceResponseData;

import common.CallbackBundle;
import common.ServiceIdConfig;

import entity.XMPPRequestInfo;

import httpClient.Constants;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import util.L;
import util.NetUtil;
import util.StringUtils;

public class XMPPRequest {
	/**
	 * These result codes are handed to the callback in place of a server answer: -998 when there
	 * is no network, -997 when XMPP is not connected yet.
	 */
	public static final int XMPP_998 = -998;// 无网络
	public static final int XMPP_997 = -997;// 连接中。。。
	/** The Constant TAG. */
	private static final String TAG = "XMPP";

	/**
	 * The pool is fixed at this size, so sends and delayed not-connected replies beyond 20 wait in
	 * the executor's queue.
	 */
	private static final int MAX_THREAD_NUM = 20;

	/** The executor service. */
	private static ExecutorService executorService = Executors.newFixedThreadPool(MAX_THREAD_NUM);;

	/**
	 * 添加请求到请求队列中
	 * 
	 * @param context
	 * 
	 * @param param
	 *            请求参数
	 * @param activity
	 *            回调
	 */
	public static void addToRequestQueue(final Context context,
			final ServiceRequestParam param,
			final CallbackBundle<ServiceResponseData> activity) {
		// The job is built here but submitted only in the connected branch. Exceptions from the
		// proxy are logged and swallowed, so a failed send does not reach the callback from this
		// job.
		AsyncJob.OnBackgroundJob job = new AsyncJob.OnBackgroundJob() {

			@Override
			public void doOnBackground() {
				try {
					// Service ids accepted by yunServiceJid go to the signatory cloud JID, and all
					// other ids go to the common cloud JID.
					if(ServiceIdConfig.yunServiceJid(param.getServiceId())){
						JSXMPPProxy.getInstance().request(Constants.SIGNATORY_CLOUD_JID, param);
					}else{
						JSXMPPProxy.getInstance().request(common.Constants.CLOUD_JID, param);						
					}

					L.d(TAG, TAG + "请求" + "------> " + param.getServiceId()
							+ " ---> 消息内容: " + JSONObject.toJSONString(param));
				} catch (Exception e) {
					L.d(TAG, "发送请求失败！！！ ========================");
					L.w(TAG, StringUtils.nullStringToDefault(e.getMessage()));
					e.printStackTrace();
				}
			}
		};

		// The network is checked first. Without a network, the callback runs synchronously on the
		// caller's thread with -998 and the please_open_net string, and nothing is registered.
		if (!NetUtil.isNetWorkConnected(context)) {
			L.d(TAG, "无网络，不能发送消息===================");
			ServiceResponseData serviceRespData = param.createServiceResponse();
			serviceRespData.setResultCode(XMPP_998);
			serviceRespData.setMessage(context
					.getString(R.string.please_open_net));
			activity.callback(serviceRespData);

		} else if (JSXMPPProxy.getInstance().isXmppConnected()) {
			XMPPRequestInfo xmppInfo = new XMPPRequestInfo();
			// This uses the same 20-second value as the repeat-count overload, while the interval
			// overload takes its value from the caller.
			xmppInfo.setSecond(20);
			xmppInfo.setCallback(activity);
			// 添加到集合中
			CallbackListener.getInstance().addQueueRequest(
					param.getServiceId(), xmppInfo);
			// The request is registered both ways: service id to request info, and callback to
			// service id.
			CallbackListener.getInstance().addRequestMap(activity,
					param.getServiceId());
			AsyncJob.doInBackground(job, executorService);
		} else {// xmpp连接中，稍后返回连接中
			// When the network is up but XMPP is not connected, the -997 reply is posted to the
			// pool after about 500 ms, so the callback runs on a pool thread and not the caller's
			// thread.
			executorService.execute(new Runnable() {

				@Override
				public void run() {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					} finally {
						L.d(TAG, "正在连接中，不能发送消息===================");
						ServiceResponseData serviceRespData = param
								.createServiceResponse();
						serviceRespData.setMessage("网络异常，请稍后重试");
						serviceRespData.setResultCode(XMPP_997);
						activity.callback(serviceRespData);
					}
				}
			});
		}
	}

	/**
	 * This builds a send job that always targets the common cloud JID, without the yunServiceJid
	 * routing used in the Context overload.
	 */
	private static AsyncJob.OnBackgroundJob createJob(
			final ServiceRequestParam param) {
		AsyncJob.OnBackgroundJob job = new AsyncJob.OnBackgroundJob() {

			@Override
			public void doOnBackground() {
				try {
					JSXMPPProxy.getInstance().request(common.Constants.CLOUD_JID,
							param);
					L.d(TAG, "向" + common.Constants.CLOUD_JID
							+ "发送消息：  ServiceRequestParam : "
							+ param.toString() + "  serviceId = "
							+ param.getServiceId());
					L.d(TAG, "消息内容: " + JSONObject.toJSONString(param));
				} catch (Exception e) {
					L.d(TAG, "发送请求失败！！！ ========================");
					L.w(TAG, StringUtils.nullStringToDefault(e.getMessage()));
					e.printStackTrace();
				}
			}
		};
		return job;
	}

	/**
	 * 添加重复请求的消息
	 * 
	 * @param param
	 *            请求参数
	 * @param activity
	 *            回调
	 * @param delaySecond
	 *            重复间隔时长
	 */
	public static void addToRequestQueue(final ServiceRequestParam param,
			CallbackBundle<ServiceResponseData> activity, int delaySecond) {
		// This overload makes no network or connection check and always sends to the common cloud
		// JID, whatever the service id.
		AsyncJob.OnBackgroundJob job = new AsyncJob.OnBackgroundJob() {

			@Override
			public void doOnBackground() {
				try {
					JSXMPPProxy.getInstance().request(common.Constants.CLOUD_JID,
							param);
					L.d(TAG, "向" + common.Constants.CLOUD_JID
							+ "发送：  ServiceRequestParam : " + param.toString()
							+ "  serviceId = " + param.getServiceId());
					L.d(TAG, "  data = " + param.getAttributes());
				} catch (Exception e) {
					L.w(TAG, StringUtils.nullStringToDefault(e.getMessage()));
					e.printStackTrace();
				}

			}
		};
		XMPPRequestInfo xmppInfo = new XMPPRequestInfo();
		xmppInfo.setSecond(delaySecond);
		xmppInfo.setCallback(activity);
		// 添加到集合中
		CallbackListener.getInstance().addQueueRequest(param.getServiceId(),
				xmppInfo);
		CallbackListener.getInstance().addRequestMap(activity,
				param.getServiceId());
		AsyncJob.doInBackground(job, executorService);
	}

	/**
	 * 添加需要重复执行的请求（按照一定次数请求）
	 * 
	 * @param param
	 *            the param
	 * @param repeatCount
	 *            重复的次数
	 * @param activity
	 *            回调
	 */
	public static void addToRequestQueue(final ServiceRequestParam param,
			int repeatCount, CallbackBundle<ServiceResponseData> activity) {
		AsyncJob.OnBackgroundJob job = new AsyncJob.OnBackgroundJob() {

			@Override
			public void doOnBackground() {
				try {
					JSXMPPProxy.getInstance().request(common.Constants.CLOUD_JID,
							param);
					L.d(TAG, "向" + common.Constants.CLOUD_JID
							+ "发送：  ServiceRequestParam : " + param.toString()
							+ "  serviceId = " + param.getServiceId());
					L.d(TAG, "  data = " + param.getAttributes());
				} catch (Exception e) {
					L.w(TAG, StringUtils.nullStringToDefault(e.getMessage()));
					e.printStackTrace();
				}

			}
		};
		XMPPRequestInfo xmppInfo = new XMPPRequestInfo();
		// The repeat count is stored alongside a fixed 20-second value, instead of a caller-given
		// interval.
		xmppInfo.setRepeatCount(repeatCount);
		xmppInfo.setSecond(20);
		xmppInfo.setCallback(activity);
		// 添加到集合中
		CallbackListener.getInstance().addQueueRequest(param.getServiceId(),
				xmppInfo);
		CallbackListener.getInstance().addRequestMap(activity,
				param.getServiceId());
		AsyncJob.doInBackground(job, executorService);
	}

	/**
	 * 清除所有的请求
	 */
	public static void clearAllRequest() {
		// This delegates to the shared listener singleton, so it clears registrations made by
		// every overload.
		CallbackListener.getInstance().clearAllRequest();
	}
}
