/*
 * Routes each server response to CallbackListener by its serviceId and logs it as JSON; if
 * handling throws, the queued request for that serviceId is removed.
 */
package connective;

import com.alibaba.fastjson.JSONObject;
import com.welsara.jsif.comm.ServiceResponseData;
import com.welsara.jsif.comm.ServiceResponseProcessor;

import util.L;

/**
 * 服务器响应处理
 */
public class JSServiceResponseProcessor implements ServiceResponseProcessor {

    private final String TAG = "XMPP";

    @Override
    public void execute(String from, ServiceResponseData data) {
        String serviceId = data.getServiceId();
        try {
            CallbackListener.getInstance().handleResponse(serviceId, data);
            L.d(TAG, "接收到云平台返回数据: " + JSONObject.toJSONString(data));
        } catch (Exception e) {
            CallbackListener.getInstance().removeQueueRequest(serviceId);
            e.printStackTrace();

        }
    }

}
