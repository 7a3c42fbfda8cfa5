package com.galsatix.jspushlibrary;

import java.util.HashMap;
import java.util.Map;

public class PayLoadPrase {

    /**
     *eg:BDC_EVENT_TYPE=ADMISSION_APPOINTMENT&MEETING_ID=3c7652ab9aff491d81d5ccb8a612e180&STATE=WAITING&LISTCURRENT=0
     *获取到payload后解析成map
     * @param payload
     * @return
     */
    public static Map<String, String> prasePayLoad(String payload) {
        // A null payload throws; an empty one gives an empty map.
        Map<String,String> mapParam = new HashMap<>();
        //通过&号分割
        String[] pairs = payload.split("&");
        if (pairs.length > 0) {
            for (String pair : pairs) {
                //获取到每一个等号两边的值
                String[] keyValue =pair.split("=");
                //使用key值存储map
                if (keyValue.length == 2) {
                    // Pairs without exactly one "=" are dropped, e.g. "A=b=c" or "A="; a repeated
                    // key keeps its last value.
                    mapParam.put(keyValue[0], keyValue[1]);
                }
            }
        }
        return mapParam;
    }
}
