package com.galsatix.cylario.http.responseBean;

import httpClient.ResponseBase;

/**
 * Description:Open Close Push Settings
 */

public class SetPushSwitchedResponse extends ResponseBase {
}
