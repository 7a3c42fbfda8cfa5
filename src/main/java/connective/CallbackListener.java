package connective;

import android.os.Handler;
import android.os.Looper;

import com.welsara.jsif.comm.ServiceResponseData;

import common.CallbackBundle;

import entity.XMPPRequestInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps the XMPP requests waiting for a reply, by service id. A reply goes to the callback of the
 * waiting request while that callback is still registered (an activity unregisters itself in
 * onDestroy). A request that gets no reply within its seconds is answered with
 * {@link #XMPP_TIMEOUT}.
 */
public class CallbackListener {

    /**
     * 请求超时
     */
    public static final int XMPP_TIMEOUT = -999;

    private static final CallbackListener INSTANCE = new CallbackListener();

    /**
     * serviceId -> callbacks registered for it
     */
    private final Map<String, List<CallbackBundle<ServiceResponseData>>> requestMap = new HashMap<>();

    /**
     * serviceId -> the request waiting for its reply
     */
    private final Map<String, XMPPRequestInfo> queueMap = new HashMap<>();

    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());

    private CallbackListener() {
    }

    public static CallbackListener getInstance() {
        return INSTANCE;
    }

    public synchronized void addRequestMap(CallbackBundle<ServiceResponseData> callback, String serviceId) {
        List<CallbackBundle<ServiceResponseData>> callbacks = requestMap.get(serviceId);
        if (callbacks == null) {
            callbacks = new ArrayList<>();
            requestMap.put(serviceId, callbacks);
        }
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * 注销回调，之后到达的返回不再交给它
     */
    public synchronized void removeRequestMap(CallbackBundle<ServiceResponseData> callback) {
        Iterator<Map.Entry<String, List<CallbackBundle<ServiceResponseData>>>> iterator = requestMap.entrySet().iterator();
        while (iterator.hasNext()) {
            List<CallbackBundle<ServiceResponseData>> callbacks = iterator.next().getValue();
            callbacks.remove(callback);
            if (callbacks.isEmpty()) {
                iterator.remove();
            }
        }
    }

    public synchronized void addQueueRequest(final String serviceId, final XMPPRequestInfo requestInfo) {
        queueMap.put(serviceId, requestInfo);
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                timeout(serviceId, requestInfo);
            }
        }, requestInfo.getSecond() * 1000L);
    }

    public synchronized void removeQueueRequest(String serviceId) {
        queueMap.remove(serviceId);
    }

    public synchronized void clearAllRequest() {
        queueMap.clear();
        requestMap.clear();
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 处理云平台的返回：交给等待中的请求的回调；可重复的请求在次数用完后移除
     */
    public void handleResponse(String serviceId, ServiceResponseData data) {
        CallbackBundle<ServiceResponseData> callback;
        synchronized (this) {
            XMPPRequestInfo requestInfo = queueMap.get(serviceId);
            if (requestInfo == null) {
                return;
            }
            requestInfo.setRepeatCount(requestInfo.getRepeatCount() - 1);
            if (requestInfo.getRepeatCount() <= 0) {
                queueMap.remove(serviceId);
            }
            callback = registeredCallback(serviceId, requestInfo);
        }
        if (callback != null) {
            callback.callback(data);
        }
    }

    private void timeout(String serviceId, XMPPRequestInfo requestInfo) {
        CallbackBundle<ServiceResponseData> callback;
        synchronized (this) {
            if (queueMap.get(serviceId) != requestInfo) {
                return;
            }
            queueMap.remove(serviceId);
            callback = registeredCallback(serviceId, requestInfo);
        }
        if (callback != null) {
            ServiceResponseData data = new ServiceResponseData();
            data.setServiceId(serviceId);
            data.setResultCode(XMPP_TIMEOUT);
            data.setMessage("请求超时，请稍后重试");
            callback.callback(data);
        }
    }

    private CallbackBundle<ServiceResponseData> registeredCallback(String serviceId, XMPPRequestInfo requestInfo) {
        CallbackBundle<ServiceResponseData> callback = requestInfo.getCallback();
        List<CallbackBundle<ServiceResponseData>> callbacks = requestMap.get(serviceId);
        if (callback == null || callbacks == null || !callbacks.contains(callback)) {
            return null;
        }
        return callback;
    }
}
