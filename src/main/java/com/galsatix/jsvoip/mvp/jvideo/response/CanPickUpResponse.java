package com.galsatix.jsvoip.mvp.jvideo.response;

import httpClient.ResponseBase;

public class CanPickUpResponse extends ResponseBase {
}
