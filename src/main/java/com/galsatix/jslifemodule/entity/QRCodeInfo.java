/*
 * Holds one QR code pass record that LitePal can store through LitePalSupport: the code content in
 * key, two pass permission strings, an invalid-date string, a person id and a user id. Every value
 * is a plain string stored as given; the date is never parsed or compared here, so no expiry check
 * happens in this class.
 */
package com.galsatix.jslifemodule.entity;

import org.litepal.crud.LitePalSupport;

public class QRCodeInfo extends LitePalSupport {

	private String passPopedom;//通道权限
	private String dateInvalid;//失效时间
	private String authPass;//通道权限
	private String personId;//用户id
	private String key;//二维码内容
	private String userId;//用户Id


	public String getPassPopedom() {
		return passPopedom;
	}

	public void setPassPopedom(String passPopedom) {
		this.passPopedom = passPopedom;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getAuthPass() {
		return authPass;
	}

	public void setAuthPass(String authPass) {
		this.authPass = authPass;
	}

	public String getDateInvalid() {
		return dateInvalid;
	}

	public void setDateInvalid(String dateInvalid) {
		this.dateInvalid = dateInvalid;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
