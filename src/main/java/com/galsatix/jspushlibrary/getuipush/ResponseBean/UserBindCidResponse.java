package com.galsatix.jspushlibrary.getuipush.ResponseBean;

import httpClient.ResponseBase;

public class UserBindCidResponse extends ResponseBase {
}
