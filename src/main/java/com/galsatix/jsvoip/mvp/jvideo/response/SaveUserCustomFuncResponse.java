package com.galsatix.jsvoip.mvp.jvideo.response;

import httpClient.ResponseBase;

public class SaveUserCustomFuncResponse extends ResponseBase {
}
