/*
 * Holds one user's push preferences: a record id, the user id and four switches for push, life
 * pushes, coupon pushes and do-not-disturb. The booleans start false, so a new object reads as all
 * switches off until set, and the class can be written by Java serialization under a fixed version
 * id.
 */
package com.galsatix.jslifemodule.entity;

import java.io.Serializable;

public class PushSetInfo implements Serializable {
	private static final long serialVersionUID = 7462747961062702282L;
	
	private String PushSetInfoId;
	private String userId;
	private boolean isPush;
	private boolean isPushLife;
	private boolean isPushCoupon;
	private boolean isDoNotDisturb;
	public String getPushSetInfoId() {
		return PushSetInfoId;
	}
	public void setPushSetInfoId(String pushSetInfoId) {
		// The field name starts with a capital letter, so it differs from the parameter and needs
		// no this.
		PushSetInfoId = pushSetInfoId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public boolean isPush() {
		return isPush;
	}
	public void setPush(boolean isPush) {
		this.isPush = isPush;
	}
	public boolean isPushLife() {
		return isPushLife;
	}
	public void setPushLife(boolean isPushLife) {
		this.isPushLife = isPushLife;
	}
	public boolean isPushCoupon() {
		return isPushCoupon;
	}
	public void setPushCoupon(boolean isPushCoupon) {
		this.isPushCoupon = isPushCoupon;
	}
	public boolean isDoNotDisturb() {
		return isDoNotDisturb;
	}
	public void setDoNotDisturb(boolean isDoNotDisturb) {
		this.isDoNotDisturb = isDoNotDisturb;
	}
}
