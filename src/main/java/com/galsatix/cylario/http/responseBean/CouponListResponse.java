package com.galsatix.cylario.http.responseBean;

import httpClient.ResponseBase;

public class CouponListResponse extends ResponseBase {
}
