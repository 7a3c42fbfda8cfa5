/*
 * Keeps one shared XMPP endpoint to an Openfire server and the login state around it, and offers
 * background threads that retry login until they succeed. initBase must run first, because
 * loginToOpenfire puts the stored host, domain and port into a Properties object, and a null value
 * there makes setProperty throw. That exception is caught and the login returns false. Each login
 * replaces the current JSConnection, registers the request, response and user-state callbacks, and
 * starts a CountThread watchdog before connecting. PollConnectThread and ConnectThread call
 * loginToOpenfire in a loop and set the shared isOnline, isAnonymous, isRealName and jid fields
 * when a login succeeds.
 */
package connective;

import android.content.Context;

import com.welsara.jsif.comm.CommunicationException;
import com.welsara.jsif.comm.FileDescription;
import com.welsara.jsif.comm.FileReceiveProcessor;
import com.welsara.jsif.comm.JSConnection;
import com.welsara.jsif.comm.RequestMode;
import com.welsara.jsif.comm.ServiceRequestParam;
import com.welsara.jsif.comm.ServiceResponseData;
import com.welsara.jsif.comm.impl.JSEndPoint;

import common.CallbackBundle;

import java.io.File;
import java.io.InputStream;
import java.util.Properties;

import util.L;
import util.StringUtils;

/**
 * XMPP连接Openfire模块
 */
public class JSXMPPProxy {

	/**
	 * Created eagerly when the class loads, so getInstance returns this object unless the field is
	 * set to null.
	 */
	private static JSXMPPProxy mInstance = new JSXMPPProxy();
	private final String TAG = "XMPP";

	private boolean isOnline = false;// 是否在线
	/**
	 * True while loginToOpenfire runs; isXmppConnected and isPresence report false during that
	 * time, even if an older client is still connected.
	 */
	private boolean isInitializing = false;// 是否正在登录
	private boolean isAnonymous = false;// 是否匿名登录
	/**
	 * Set to true by both retry threads after a login with credentials succeeds; nothing in this
	 * class sets it back to false.
	 */
	private boolean isRealName = true;// 是否能用户名密码连接
	private Context context;
	private String openfire;
	private String serverName;
	private String port;
	private String userName;
	private String pwd;
	private String resource;
	private String jid;
	private JSConnection mXMPPClient;

	private ConnectThread connectThread;
	private PollConnectThread pollConnectThread;
	private CountThread countThread;
	private Properties mProperties = new Properties();
	/**
	 * Lets only one login run at a time when the poll thread and the connect thread both call
	 * loginToOpenfire.
	 */
	private final Object mLoginLock = new Object();
	private final String PUSH = "PUSH";

	private JSXMPPProxy() {
	}

	public boolean isInitializing() {
		return isInitializing;
	}

	/**
	 * Writes the credentials into mProperties; loginToOpenfire builds its own Properties object
	 * and does not read these values.
	 */
	public void setPropertiesAttribute(String username, String password, String resource) {
		mProperties.setProperty("login.username", username);
		mProperties.setProperty("login.password", password);
		mProperties.setProperty("login.resource", resource);
	}

	/**
	 * 单例模式，保证唯一
	 */
	public static JSXMPPProxy getInstance() {
		if (mInstance == null) {
			mInstance = new JSXMPPProxy();
		}
		return mInstance;
	}

	/**
	 * @return 是否匿名登录
	 */
	public boolean isAnonymous() {
		return isAnonymous;
	}

	/**
	 * 是否能用户名密码连接
	 */
	public boolean isRealName() {
		return isRealName;
	}

	/**
	 * @return 我的jid--->唯一标识  userName@serverName/resource
	 */
	public String getJid() {
		return jid;
	}

	/**
	 * 设置jid
	 */
	public void setJid(String jid) {
		this.jid = jid;
	}

	/**
	 * @return 是否在线，false离线， true在线
	 */
	public synchronized boolean isOnline() {
		return isOnline;
	}

	/**
	 * 设置在离线
	 */
	public synchronized void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}

	/**
	 * Stores the connection settings and default credentials that the retry threads read on each
	 * attempt.
	 */
	public void initBase(Context context, String OPENFIRE, String SERVICE_NAME, String PORT, String userName, String pwd, String resource) {
		this.context = context;
		openfire = OPENFIRE;
		serverName = SERVICE_NAME;
		port = PORT;
		this.userName = userName;
		this.pwd = pwd;
		this.resource = resource;
		L.d(TAG, " initBase openfire resource=" + resource);

	}

	/**
	 * 登录openfire服务器
	 */
	public boolean loginToOpenfire(String userName, String pwd, String resource) {
		L.i(TAG, "发起登录openfire============== OPENFIRE=" + openfire + " SERVICE_NAME=" + serverName + " PORT=" + port
				+ "  userName=" + userName + "  pwd=***" + " ; resource=" + resource);

		// The whole teardown, rebuild and connect sequence runs under this lock, so a second
		// caller waits and then replaces the client made by the first.
		synchronized (mLoginLock) {
		try {

			isInitializing = true;
			// The previous client is closed before being dropped; a failed close is only printed,
			// and the new login goes ahead.
			if (mXMPPClient != null) {
				try {
					mXMPPClient.disconnect();
				} catch (CommunicationException e) {

					e.printStackTrace();
				}
			}

			mXMPPClient = null;

			Properties properties = new Properties();
			properties.setProperty("server.host", openfire);
			properties.setProperty("server.domain", serverName);
			properties.setProperty("server.port", port);
			properties.setProperty("login.resource", resource);
			properties.setProperty("comm.debugEnabled", "true");
			properties.setProperty("comm.compressEnabled", "false");//压缩
			properties.setProperty("comm.busy.waitings", "1");//是否忙等(synchronized方式)
			L.i(TAG, "用户名或密码或资源名为----》userName========" + userName + " ; pwd========***" + " ; resource======" + resource);
			// Credentials are set if either one is present, with a null turned into an empty
			// string. For example, userName "u1" with a null pwd gives password "". If both are
			// empty, no login keys are written, and the retry threads treat a success as an
			// anonymous login.
			if (StringUtils.isNotEmpty(userName) || StringUtils.isNotEmpty(pwd)) {
				properties.setProperty("login.username", userName == null ? "" : userName);
				properties.setProperty("login.password", pwd == null ? "" : pwd);
			}

			// 通讯终端对象
			mXMPPClient = new JSEndPoint(properties);

			L.d(TAG, "设置请求接收和推送的回调");
			// 设置请求接收和推送的回调
			mXMPPClient.setDataCallBack(new JSServiceRequestProcessor(context), new JSServiceResponseProcessor());
			mXMPPClient.setUserStateMonitor(new JSUserStateMonitorImpl(context));
			mXMPPClient.setFileCallBack(new FileReceiveProcessor() {

				@Override
				public void notifyProgress(int sentLength, String user, String msgId) {

				}

				@Override
				public void fileReceived(String user, FileDescription desc, File file) {

				}

				@Override
				public void fileReceived(String user, FileDescription desc, InputStream in) throws Exception {

				}

				@Override
				public File createNewFile(String user, String msgId, FileDescription desc) {
					return null;
				}
			});
			// The watchdog starts before connect(), so it can still disconnect an attempt that has
			// not finished after about 20 seconds.
			startCount();

			try {
				// The result is true exactly when connect() returns without throwing; any other
				// exception in the setup falls to the outer catch and returns false.
				mXMPPClient.connect();
				isInitializing = false;
				return true;
			} catch (CommunicationException e) {
				L.w(TAG, StringUtils.nullStringToDefault(e.getMessage()));
				e.printStackTrace();
				isInitializing = false;
				return false;
			}

		} catch (Exception e) {
			L.w(TAG, StringUtils.nullStringToDefault(e.getMessage()));
			e.printStackTrace();

			L.w(TAG, e.getStackTrace().toString());
			isInitializing = false;
			return false;
		}
		}

	}

	//发送请求
	public void request(String serviceId, ServiceRequestParam param) throws CommunicationException {
		// Sends without waiting for a reply (ASYNC); replies reach the JSServiceResponseProcessor
		// registered at login. Needs a client from a login, or the call hits a null reference.
		mXMPPClient.requestService(serviceId, param, RequestMode.ASYNC);
	}

	//Xmpp是否登陆成功
	public boolean isXmppConnected() {
		// Reports false during a login, so callers do not act on a client that is about to be
		// replaced.
		if (isInitializing()) return false;

		if (mXMPPClient != null) {
			return mXMPPClient.isConnected();
		}
		return false;
	}

	/**
	 * 检查用户在线状态 (function)
	 *
	 * @param userName
	 * @return boolean
	 */
	public boolean isPresence(String userName) {
		if (isInitializing()) return false;

		if (mXMPPClient != null) {
			return mXMPPClient.isOnline(userName);
		}
		return false;
	}

	/**
	 * 断开openfire的连接
	 */
	public void disconnect() {
		L.i("XMPP", "断开openfire的连接----  disconnect()");
		if (mXMPPClient != null) {
			try {
				mXMPPClient.disconnect();
			} catch (CommunicationException e) {
				e.printStackTrace();
			}
			mXMPPClient = null;
		}
	}

	/**
	 * 是否正在登录且轮询中
	 */
	public boolean isConnecting() {
		// Only true while a login is running and a poll thread is still looping.
		if (isInitializing && (pollConnectThread != null && pollConnectThread.isRunning())) {
			return true;
		}
		return false;
	}

	/**
	 * 通知是否连接成功
	 *
	 * @param bundle    接口对象
	 * @param serviceID 接口serviceId
	 * @param isSuccess 是否成功
	 */
	public void notifyStatusToActivity(CallbackBundle<ServiceResponseData> bundle, String serviceID, boolean isSuccess) {
		// With no callback nothing is reported; otherwise the result code is 0 for success and 1
		// for failure.
		if (bundle == null) return;

		ServiceRequestParam param = new ServiceRequestParam(serviceID);
		// 创建返回的对象
		ServiceResponseData response = param.createServiceResponse();
		// 设置返回码
		response.setResultCode(isSuccess ? 0 : 1);
		bundle.callback(response);
	}

	/**
	 * 开启轮询 方式登陆
	 */
	public void startPollConnect() {
		// Disconnects and stops any running poll thread first, so at most one poll thread keeps
		// its running flag set.
		stopPollConnect();
		pollConnectThread = new PollConnectThread();
		pollConnectThread.start();
	}

	/**
	 * 停止轮询登录
	 */
	public void stopPollConnect() {
		L.d("XMPP", "停止轮训连接=========");
		// Disconnecting first ends the current attempt's client; the old thread exits at its next
		// loop check, which can be after its current sleep.
		disconnect();
		if (pollConnectThread != null && pollConnectThread.isRunning()) {
			pollConnectThread.setRunning(false);
			pollConnectThread = null;
		}
	}

	/**
	 * 连接openfire
	 */
	public void startConnectOpenire() {
		// Does the same as startPollConnect, without the log line.
		disconnect();
		if (pollConnectThread != null && pollConnectThread.isRunning()) {
			pollConnectThread.setRunning(false);
			pollConnectThread = null;
		}
		pollConnectThread = new PollConnectThread();
		pollConnectThread.start();
	}

	/**
	 * 连接openfire
	 */
	public void changeConnectOpenire(String userName, String pwd, CallbackBundle<ServiceResponseData> activity, String serviceId) {
		// The new credentials must be stored before the thread starts, because ConnectThread reads
		// the userName and pwd fields on every attempt.
		this.userName = userName;
		this.pwd = pwd;
		disconnect();
		if (connectThread != null && connectThread.isRunning()) {
			connectThread.setRunning(false);
			connectThread = null;
		}
		connectThread = new ConnectThread(activity, serviceId);
		connectThread.start();
	}

	/**
	 * 匿名转实名 登录openfire
	 */
	public void anonymousToRealNameConnectOpenire(final String userName, final String pwd, CallbackBundle<ServiceResponseData> activity, String serviceId) {
	    L.d(TAG, "anonymousToRealNameConnectOpenire =====  userName = " + userName + " ; pwd = ***");
	    L.d(PUSH, "anonymousToRealNameConnectOpenire =====  userName = " + userName + " ; pwd = ***");
		this.userName = userName;
		this.pwd = pwd;
		// Unlike changeConnectOpenire, this does not disconnect first, so the anonymous session
		// stays up until loginToOpenfire replaces the client.
		if (connectThread != null && connectThread.isRunning()) {
			connectThread.setRunning(false);
			connectThread = null;
		}
		connectThread = new ConnectThread(activity, serviceId);
		connectThread.start();
	}

	/**
	 * 启动计数器，超过20秒无法登陆就断开
	 */
	private void startCount() {

		try {
			// The old counter is stopped by clearing its flag; it exits after its current
			// one-second sleep.
			if (countThread != null && countThread.isRunning()) {
				countThread.isRunning = false;
				countThread = null;
			}
			countThread = new CountThread();

			countThread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 计数器线程
	 */
	public class CountThread extends Thread {

		int second = 1000;
		public boolean isRunning = true;

		public boolean isRunning() {
			return isRunning;
		}

		/**
		 * Exits at once when the client is authenticated; otherwise the
		 * counter times out the attempt.
		 */
		@Override
		public void run() {
			// second starts at 1000 and grows by 1000 after each one-second sleep, so it reaches
			// 20000 after 19 sleeps.
			while (isRunning) {
				if (mXMPPClient != null && mXMPPClient.isAuthenticated()) {

					L.d(TAG, "连接成功计数器停止");
					isRunning = false;
					break;
				}

				try {
					Thread.sleep(1000);
					second = second + 1000;
					L.d(TAG, "计数器休息第" + second + "秒");
				} catch (InterruptedException e) {
					// After an interrupt the timeout check below still runs once before the loop
					// ends.
					isRunning = false;
					e.printStackTrace();
				}

				if (second >= 20000) {
					JSConnection client = mXMPPClient;
					boolean connected = client != null && client.isConnected();
					L.d(TAG, "计数器休息超过20秒" + "  mXMPPClient.isConnected() = " + connected);
					isRunning = false;
					// At the limit the counter always stops; it disconnects only if the client is
					// not connected, and leaves a connected but unauthenticated client in place.
					if (!connected) {
						L.d(TAG, " XMPP连接不上， 去断开连接");
						disconnect();
					}

				}
			}
		}
	}

	/**
	 * 连接授权线程
	 */
	public class ConnectThread extends Thread {

		private int second = 1000;
		private boolean isRunning = true;
		private CallbackBundle<ServiceResponseData> activity;
		private String serviceId;

		ConnectThread() {

		}

		ConnectThread(CallbackBundle<ServiceResponseData> activity, String serviceId) {
			this.activity = activity;
			this.serviceId = serviceId;

		}

		public boolean isRunning() {
			return isRunning;
		}

		public void setRunning(boolean isRunning) {
			this.isRunning = isRunning;
		}

		@Override
		public void run() {
			while (isRunning) {
				L.d("XMPP", "启动ConnectThread，开始连接Openfire=========");

				boolean isSuccess = false;
				// Tries only when both credentials are present; otherwise the attempt counts as a
				// failure and the thread waits with backoff for changeConnectOpenire or
				// anonymousToRealNameConnectOpenire to supply them.
				if (!StringUtils.isEmpty(userName) && !StringUtils.isEmpty(pwd)) {
					L.d(TAG, " 开始轮训实名登录start Login Openfire userName = " + userName + ";  pwd =***" + ";  resource =" + resource);
					isSuccess = loginToOpenfire(userName, pwd, resource);

				} else {
					L.i(TAG, "用户名或密码为空=============== userName=" + userName);
				}
				if (isSuccess) {
					isRunning = false;
					isOnline = true;
					// Spaces are removed from the built jid, e.g. "a b", "srv" and "res" give
					// "ab@srv/res".
					jid = (userName + "@" + serverName + "/" + resource).replace(" ", "");
					isAnonymous = false;
					isRealName = true;
					L.i("XMPP", " 匿名转实名-----    实名登陆成功===============");
					notifyStatusToActivity(activity, serviceId, true);

				} else {
					// setRunning(false) from another thread ends the loop here instead of sleeping
					// again.
					if (!isRunning) break;
					L.i(TAG, " 匿名转实名-----  实名登陆失败===============再次尝试登陆");
					try {
						L.i(TAG, "匿名转实名登录失败！！！！！！！  休息========" + second + "秒");
						Thread.sleep(second);
						// The backoff waits 1s, 2s, ... up to 10s, then stays at 10s: after the
						// 9000 ms wait, second becomes 10000 and stops growing.
						if (second < 10000) {
							second = second + 1000;
						}

					} catch (InterruptedException e) {

						e.printStackTrace();
					}

				}
			}
		}
	}

	/**
	 * 轮训登录线程
	 */
	private class PollConnectThread extends Thread {

		private int second = 1000;
		public boolean isRunning = true;
		private CallbackBundle<ServiceResponseData> activity;

		PollConnectThread() {
		}

		public boolean isRunning() {
			return isRunning;
		}

		public void setRunning(boolean isRunning) {
			this.isRunning = isRunning;
		}

		@Override
		public void run() {
			L.i("XMPP", "1111 开始轮询登录======== isRunning = " + isRunning);
			while (isRunning) {

				L.i("XMPP", "有网络，开始轮询登录========");
				L.d(TAG, " 开始轮训实名登录start Login Openfire userName = " + userName + ";  pwd =***" + ";  resource =" + resource);
				// Uses whatever credentials the fields hold now, which the failure branch may have
				// cleared, so later attempts can be anonymous.
				boolean isSuccess = loginToOpenfire(userName, pwd, resource);

				L.i("XMPP", "loginToOpenfire==============  登陆openfire的结果 isSuccess:  " + isSuccess);

				if (isSuccess) {
					isRunning = false;
					L.i("XMPP", "1111 登陆成功,则退出轮训 ======== isRunning = " + isRunning);
					isOnline = true;

					// Empty credentials mean the login was anonymous, so there is no jid to build.
					if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(pwd)) {
						jid = null;
						isAnonymous = true;
						isRunning = false;
						L.i(TAG, "匿名登录成功============== userName=null pwd=null");
					} else {

						jid = userName + "@" + serverName + "/" + resource;
						jid = jid.replace(" ", "");
						L.i(TAG, "my jid = " + jid);
						L.i(TAG, " 实名登录成功 login  success!=============== userName=" + userName + "  pwd=***");
						isAnonymous = false;
						isRealName = true;
						isRunning = false;
					}
				} else {
					// 未连接上则清空用户名密码，转匿名登录

					if (!isXmppConnected()) {
						userName = null;
						pwd = null;
						L.i(TAG, "实名登录失败！！！！！验证不通过，转匿名登陆   userName=" + userName + " pwd=" + pwd);
					}

					L.i(TAG, "实名登录失败！！！！！！！！！！！！重新实名登陆   userName=" + userName + " pwd=***");
					isOnline = false;
					if (!isRunning) break;

					try {
						L.i(TAG, "实名登录失败！！！！！！！  休息========" + second + "秒");
						Thread.sleep(second);
						// Same backoff as ConnectThread: 1s rising by 1s per failure to a 10s
						// ceiling.
						if (second < 10000) {
							second = second + 1000;
						}

					} catch (InterruptedException e) {

						e.printStackTrace();
					}
				}
			}
		}

	}
}
