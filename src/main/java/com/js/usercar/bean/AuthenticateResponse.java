package com.js.usercar.bean;

import httpClient.ResponseBase;

public class AuthenticateResponse extends ResponseBase {
}
