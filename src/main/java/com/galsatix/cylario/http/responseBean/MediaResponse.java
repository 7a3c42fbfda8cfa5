/*
 * Wraps a media response in which obj holds an ObjBean with a media list, alongside a sequence id
 * and a boolean flag. Both levels fall back instead of returning null: getObj yields a new ObjBean
 * when obj is null, and the list getter yields a new ArrayList when ListUtils reports the list
 * empty.
 */
package com.galsatix.cylario.http.responseBean;

import com.galsatix.jslifemodule.entity.MediaInfo;

import httpClient.ResponseBase;

import java.util.ArrayList;
import java.util.List;

import util.ListUtils;

public class MediaResponse extends ResponseBase  {
	private ObjBean obj;
	private String seqId;

	/**
	 * JSAPP作用控件标注：1.有值显示；2.根据日期排序
	 */
	private boolean right;

	public ObjBean getObj() {
		return obj==null?new ObjBean():obj;
	}

	public void setObj(ObjBean obj) {
		this.obj = obj;
	}

	public String getSeqId() {
		return seqId;
	}

	public void setSeqId(String seqId) {
		this.seqId = seqId;
	}

	public boolean isRight() {
		return right;
	}

	public void setRight(boolean right) {
		this.right = right;
	}

	public static class ObjBean {

		private List<MediaInfo> mediaInfoList;

		public List<MediaInfo> getMediaInfoList() {
			// The fallback list is fresh on each call and not stored, so items added to it are
			// lost.
			return ListUtils.isEmpty(mediaInfoList)?new ArrayList<MediaInfo>():mediaInfoList;
		}

		public void setMediaInfoList(List<MediaInfo> mediaInfoList) {
			this.mediaInfoList = mediaInfoList;
		}

	}
}
