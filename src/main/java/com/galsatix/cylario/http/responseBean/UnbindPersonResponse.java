package com.galsatix.cylario.http.responseBean;

import httpClient.ResponseBase;

/**
 * Description: Unbind
 */

public class UnbindPersonResponse extends ResponseBase {
}
