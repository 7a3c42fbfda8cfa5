/*
 * Wraps a telephone-change response whose obj holds one flag saying whether the current community
 * requires real-name validation. getObj falls back to a new data object when obj is null.
 * isNeedCheckRealName tests the blank-normalized getter against "1".
 */
package com.galsatix.cylario.http.responseBean;

import httpClient.ResponseBase;

import util.StringUtils;

public class ModifyTelephoneResponse extends ResponseBase {
	
	private ModifyTelephoneResponseData obj;

	public ModifyTelephoneResponseData getObj() {
		return obj==null?new ModifyTelephoneResponseData():obj;
	}

	public void setObj(ModifyTelephoneResponseData obj) {
		this.obj = obj;
	}

	public class ModifyTelephoneResponseData {
		/*
		 * 1：当前设置小区需要进行业主的实名验证  0：不需要
		 */
		private String isNeedValidateRealname;

		/*
			 * 当isNeedValidateRealname为1时，表示当前绑定小区需要实名验证，不能更换小区，跳转实名验证页面
			 */ 
		public boolean isNeedCheckRealName(){
			// Reads through the getter, which maps blank values to "". Any value other than "1"
			// ignoring case, such as "0" or "", yields false.
			if(getIsNeedValidateRealname().equalsIgnoreCase("1")){
				return true;
			}
			return false;
		}
		public String getIsNeedValidateRealname() {
			return StringUtils.isBlank(isNeedValidateRealname)?"":isNeedValidateRealname;
		}

		public void setIsNeedValidateRealname(String isNeedValidateRealname) {
			this.isNeedValidateRealname = isNeedValidateRealname;
		}
		
	}
	
}
