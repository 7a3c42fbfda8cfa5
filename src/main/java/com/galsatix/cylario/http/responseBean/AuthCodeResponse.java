/*
 * Response type that adds nothing to ResponseBase; it only gives this result its own name.
 */
package com.galsatix.cylario.http.responseBean;

import httpClient.ResponseBase;

public class AuthCodeResponse extends ResponseBase {
}
