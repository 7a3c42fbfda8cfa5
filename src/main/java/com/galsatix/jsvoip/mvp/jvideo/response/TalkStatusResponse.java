/*
 * Response whose obj wraps a single talk status string. This class does not interpret the status
 * values.
 */
package com.galsatix.jsvoip.mvp.jvideo.response;

import httpClient.ResponseBase;

/**
 * 检查呼叫状态
 */
public class TalkStatusResponse extends ResponseBase {
    private TalkStatusEntity obj;

    public TalkStatusEntity getObj() {
        return obj;
    }

    public void setObj(TalkStatusEntity obj) {
        this.obj = obj;
    }

    /**
     * Non-static inner class, so constructing it with new needs an enclosing TalkStatusResponse
     * instance.
     */
    public class TalkStatusEntity {
        private String talkStatus;

        public String getTalkStatus() {
            return talkStatus;
        }

        public void setTalkStatus(String talkStatus) {
            this.talkStatus = talkStatus;
        }
    }
}
