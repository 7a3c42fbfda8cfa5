/*
 * Response bean carrying a MyMsgNoReadAmount under obj. getObj returns the field unchanged, so it
 * is null until set.
 */
package com.galsatix.cylario.http.responseBean;

import com.galsatix.jslifemodule.entity.MyMsgNoReadAmount;

import httpClient.ResponseBase;

/**
 * Description: 未读消息数量响应实体类
 */

public class UnreadMsgCountResponse extends ResponseBase {

    private MyMsgNoReadAmount obj;

    public MyMsgNoReadAmount getObj() {
        return obj;
    }

    public void setObj(MyMsgNoReadAmount obj) {
        this.obj = obj;
    }
}
