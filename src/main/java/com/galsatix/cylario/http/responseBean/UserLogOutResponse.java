package com.galsatix.cylario.http.responseBean;

import httpClient.ResponseBase;

/**
 * Description:用户注销响应实体类
 */

public class UserLogOutResponse extends ResponseBase {
}
