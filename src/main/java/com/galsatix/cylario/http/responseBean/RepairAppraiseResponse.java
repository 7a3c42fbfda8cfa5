package com.galsatix.cylario.http.responseBean;

import httpClient.ResponseBase;

public class RepairAppraiseResponse extends ResponseBase {
}
