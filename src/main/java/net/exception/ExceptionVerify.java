package net.exception;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Checks a reply body of the Retrofit stack for a server-side error.
 */
public class ExceptionVerify {

    /**
     * @param body 服务端返回的json
     * @return the server error when the body carries a resultCode other than "0", else null
     */
    public static ExceptionHandler.ServerException verify(String body) {
        JSONObject jsonObject = JSON.parseObject(body);
        if (jsonObject == null || !jsonObject.containsKey("resultCode")) {
            return null;
        }
        String resultCode = jsonObject.getString("resultCode");
        if ("0".equals(resultCode)) {
            return null;
        }
        return new ExceptionHandler.ServerException(resultCode, jsonObject.getString("message"));
    }
}
