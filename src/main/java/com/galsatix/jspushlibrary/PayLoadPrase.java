package com.galsatix.jspushlibrary;

import java.util.HashMap;
import java.util.Map;

public class PayLoadPrase {

    /**
     *eg:BDC_EVENT_TYPE=ADMISSION_APPOINTMENT&MEETING_ID=3c7652ab9aff491d81d5ccb8a612e180&STATE=WAITING&LISTCURRENT=0
     *获取到payload后解析成map
     * @param paramString
     * @return
     */
    public static Map<String, String> prasePayLoad(String paramString) {
        // A null payload throws; an empty one gives an empty map.
        Map<String,String> mapParam = new HashMap<>();
        //通过&号分割
        String[] arrayOfString = paramString.split("&");
        if (arrayOfString.length > 0) {
            for (String str : arrayOfString) {
                //获取到每一个等号两边的值
                String[] arrayOfString2 =str.split("=");
                //使用key值存储map
                if (arrayOfString2.length == 2) {
                    // Pairs without exactly one "=" are dropped, e.g. "A=b=c" or "A="; a repeated
                    // key keeps its last value.
                    mapParam.put(arrayOfString2[0], arrayOfString2[1]);
                }
            }
        }
        return mapParam;
    }
}
