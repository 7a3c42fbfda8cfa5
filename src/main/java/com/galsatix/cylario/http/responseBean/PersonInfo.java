/*
 * Holds a person's identity and contact details as strings. Every getter returns "" when
 * StringUtils reports the field blank, so a whitespace-only value reads the same as a missing one.
 * Setters store their input unchanged, and normalizing happens only on read.
 */
package com.galsatix.cylario.http.responseBean;

import util.StringUtils;

/**
 * 用户信息
 */
public class PersonInfo {
	
    /**
     * 业主的唯一标识
     */
    private String id;
    /**
     * 姓名
     */
    private String name;

	/**
	 * 性别
	 */
	private String sex;

	/**
	 * 证件号
	 */
	private String idno;

	/**
	 * 生日
	 */
	private String birthdate;

	/**
	 * 联系电话
	 */
    private String telephone;

	public String getId() {
		return StringUtils.isBlank(id)?"":id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return StringUtils.isBlank(name)?"":name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return StringUtils.isBlank(sex)?"":sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getIdno() {
		return StringUtils.isBlank(idno)?"":idno;
	}

	public void setIdno(String idno) {
		this.idno = idno;
	}

	/**
	 * A plain string; no date format is parsed or checked here.
	 */
	public String getBirthdate() {
		return StringUtils.isBlank(birthdate)?"":birthdate;
	}

	public void setBirthdate(String birthdate) {
		this.birthdate = birthdate;
	}

	public String getTelephone() {
		return StringUtils.isBlank(telephone)?"":telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
}
