package net.exception;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

/**
 * Checks a reply body of the Retrofit stack for a server-side error.
 */
public class ExceptionVerify {

    /**
     * @param body 服务端返回的json
     * @return the server error when the body is a JSON object whose resultCode is not "0", else
     * null (a body that is not a JSON object is left to the caller's own parsing)
     */
    public static ExceptionHandler.ServerException verify(String body) {
        JSONObject jsonObject;
        try {
            jsonObject = JSON.parseObject(body);
        } catch (JSONException | ClassCastException e) {
            return null;
        }
        if (jsonObject == null || !jsonObject.containsKey("resultCode")) {
            return null;
        }
        String resultCode = jsonObject.getString("resultCode");
        if ("0".equals(resultCode)) {
            return null;
        }
        Object obj = jsonObject.get("obj");
        return new ExceptionHandler.ServerException(resultCode, jsonObject.getString("message"),
                obj == null ? null : JSON.toJSONString(obj));
    }
}
