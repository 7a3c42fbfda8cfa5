package com.galsatix.jsvoip.mvp.jvideo.response;

import httpClient.ResponseBase;

/**
 * 检查呼叫状态
 */
public class CallStatusResponse extends ResponseBase {
}
