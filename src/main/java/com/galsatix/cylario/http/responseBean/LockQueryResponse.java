/*
 * Wraps a list of lock-car records as the response obj; the getter returns the stored list, which
 * may be null.
 */
package com.galsatix.cylario.http.responseBean;

import com.galsatix.jslifemodule.entity.LockCarRecord;

import httpClient.ResponseBase;

import java.util.List;

public class LockQueryResponse extends ResponseBase {
	
	private List<LockCarRecord> obj;

	public List<LockCarRecord> getObj() {
		return obj;
	}

	public void setObj(List<LockCarRecord> obj) {
		this.obj = obj;
	}


}
