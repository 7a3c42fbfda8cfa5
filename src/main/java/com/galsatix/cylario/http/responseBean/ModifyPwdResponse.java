/*
 * Adds no members to ResponseBase, so this response carries only inherited state.
 */
package com.galsatix.cylario.http.responseBean;

import httpClient.ResponseBase;

public class ModifyPwdResponse extends ResponseBase {
	
}
