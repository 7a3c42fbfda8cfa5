/*
 * Response whose obj payload is the list of past invitations.
 */
package com.galsatix.cylario.http.responseBean;

import httpClient.ResponseBase;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * <功能描述>: 历史邀约列表
 */
public class HistoryInviteResponse extends ResponseBase {

    /**
     * Starts as an empty list, so getObj never returns null unless setObj is given null.
     */
    private List<HistoryInviteItem> obj = new ArrayList<>();

    public List<HistoryInviteItem> getObj() {
        return obj;
    }

    public void setObj(List<HistoryInviteItem> obj) {
        this.obj = obj;
    }
}
