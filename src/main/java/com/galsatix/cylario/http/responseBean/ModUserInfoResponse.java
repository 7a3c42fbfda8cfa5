/*
 * Wraps a user-info modification response whose obj carries two string results: whether the phone
 * number belongs to a new user, and the communities bound successfully. getObj substitutes a new
 * data object when obj is null. Both string getters return "" when StringUtils reports the value
 * blank.
 */
package com.galsatix.cylario.http.responseBean;

import httpClient.ResponseBase;

import util.StringUtils;

public class ModUserInfoResponse extends ResponseBase {
	
	private ModUserInfoResponseData obj;

	public ModUserInfoResponseData getObj() {
		return obj==null?new ModUserInfoResponseData():obj;
	}

	public void setObj(ModUserInfoResponseData obj) {
		this.obj = obj;
	}
	
	/**
	 * Inner, non-static class, so each instance needs an enclosing ModUserInfoResponse; getObj's
	 * fallback creates one through its own instance.
	 */
	public class ModUserInfoResponseData {
		/**
		 * "1":表示该电话号码为新用户，数据库无对应用户信息 "0":其余情况(表示该用户为老用户)
		 */
		private String isNotBindAnyPerson;

		/**
		 * 绑定业主成功小区
		 */
		private String bindSuccessAreas;

		public String getIsNotBindAnyPerson() {
			return StringUtils.isBlank(isNotBindAnyPerson)?"":isNotBindAnyPerson;
		}
		public void setIsNotBindAnyPerson(String isNotBindAnyPerson) {
			this.isNotBindAnyPerson = isNotBindAnyPerson;
		}
		
		public String getBindSuccessAreas() {
			return StringUtils.isBlank(bindSuccessAreas)?"":bindSuccessAreas;
		}
		public void setBindSuccessAreas(String bindSuccessAreas) {
			this.bindSuccessAreas = bindSuccessAreas;
		}
		
	}

}
