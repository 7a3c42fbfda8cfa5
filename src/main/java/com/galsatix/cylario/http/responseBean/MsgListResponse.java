/*
 * Holds a message list that starts as an empty ArrayList. The getter still returns a fresh,
 * unstored empty list whenever ListUtils reports the field empty, since the setter accepts any
 * value.
 */
package com.galsatix.cylario.http.responseBean;

import com.galsatix.jslifemodule.entity.PushInfo;

import httpClient.ResponseBase;

import java.util.ArrayList;
import java.util.List;

import util.ListUtils;

public class MsgListResponse extends ResponseBase {
	
	private List<PushInfo> msgList = new ArrayList<PushInfo>();

	public List<PushInfo> getMsgList() {
		return ListUtils.isEmpty(msgList)?new ArrayList<PushInfo>():msgList;
	}

	public void setMsgList(List<PushInfo> msgList) {
		this.msgList = msgList;
	}
	
}
