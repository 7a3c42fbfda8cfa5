package net.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * fastjson helpers for the bodies of the Retrofit stack.
 */
public class FastJsonTools {

    /**
     * 将json解析为对象
     */
    public static <T> T createJsonBean(String jsonString, Class<T> cls) {
        return JSON.parseObject(jsonString, cls);
    }

    /**
     * 将json数组解析为对象列表
     */
    public static <T> List<T> createJsonToListBean(String jsonString, Class<T> cls) {
        return JSON.parseArray(jsonString, cls);
    }

    /**
     * 取出返回报文中obj字段的json，obj不存在时为null
     */
    public static String getObjJsonFromBaseResponse(String jsonString) {
        JSONObject jsonObject = JSON.parseObject(jsonString);
        Object obj = jsonObject.get("obj");
        if (obj == null) {
            return null;
        }
        return JSON.toJSONString(obj);
    }
}
