package com.galsatix.cylario.http.responseBean;

import httpClient.ResponseBase;

/**
 * Description: 重置密码
 */

public class ResetPwdResponse extends ResponseBase {
}
