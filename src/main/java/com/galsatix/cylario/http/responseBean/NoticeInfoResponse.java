/*
 * Holds notices in a concrete ArrayList that starts empty. When ListUtils reports it empty, the
 * getter returns a new, unstored ArrayList, so edits to that list are lost.
 */
package com.galsatix.cylario.http.responseBean;

import httpClient.ResponseBase;

import java.util.ArrayList;

import util.ListUtils;

public class NoticeInfoResponse extends ResponseBase {

	private ArrayList<NoticeInfoData> noticeInfo = new ArrayList<NoticeInfoData>();

	public ArrayList<NoticeInfoData> getNoticeInfo() {
		return ListUtils.isEmpty(noticeInfo)?new ArrayList<NoticeInfoData>():noticeInfo;
	}

	public void setNoticeInfo(ArrayList<NoticeInfoData> noticeInfo) {
		this.noticeInfo = noticeInfo;
	}
	
}
