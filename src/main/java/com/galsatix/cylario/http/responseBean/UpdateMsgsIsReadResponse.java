package com.galsatix.cylario.http.responseBean;

import httpClient.ResponseBase;

/**
 * Description: 更新消息已读
 */

public class UpdateMsgsIsReadResponse extends ResponseBase {
}
