/*
 * Wraps a list of property-fee entries as obj. The getter returns it as stored, so callers must
 * handle null themselves.
 */
package com.galsatix.cylario.http.responseBean;

import com.galsatix.jslifemodule.entity.QueryPropertyFeeInfo;

import httpClient.ResponseBase;

import java.util.List;

public class QueryPropertyFeeResponse extends ResponseBase {
	
	private List<QueryPropertyFeeInfo> obj;

	public List<QueryPropertyFeeInfo> getObj() {
		return obj;
	}

	public void setObj(List<QueryPropertyFeeInfo> obj) {
		this.obj = obj;
	}
	
}
