package com.galsatix.jsvoip.mvp.jvideo.response;

import httpClient.ResponseBase;

/**
 * 视频对讲
 */
public class VideoTalkResponse extends ResponseBase {
}
