/*
 * Describes one community's details for the current user. These are the id, name and phone, string
 * flags for authorization, gate opening, parking and car moving, the user's person info, a
 * community person record, and house and park lists. The four object fields start as new empty
 * instances, so an instance never given them still returns non-null values. Every getter returns
 * the field as stored, and the setters accept null, so a null passed to a setter comes straight
 * back out.
 */
package com.galsatix.cylario.http.responseBean;

import com.galsatix.jslifemodule.entity.CommunityHouse;
import com.galsatix.jslifemodule.entity.CommunityPark;
import com.galsatix.jslifemodule.entity.CommunityPerson;

import httpClient.ResponseBase;

import java.util.ArrayList;

/**
 * 小区详情
 */
public class QueryAreaDetailedResponse extends ResponseBase {
	
	private String areaId;
	private String areaName;
	private String telephone;
	/**
	 * 是否授权  0: 否 1:是 如果是授权,还有 车位授权的功能
	 */
	private String isAuth;
	/**
	 * 授权用户的id
	 */
	private String authUserId;
	/**
	 * 是否开闸
	 */
	private String isOpenDoor;
	/**
	 * 是否停车
	 */
	private String isOpenPark;
	/**
	 * 是否移动车辆
	 */
	private String isMoveCar;
	/**
	 * 用户信息
	 */
	private PersonInfo personInfo = new PersonInfo();
	/**
	 * 小区人员信息
	 */
	private CommunityPerson person = new CommunityPerson();
	/**
	 * 房屋列表
	 */
	private ArrayList<CommunityHouse> houseList = new ArrayList<CommunityHouse>();
	/**
	 * 车场列表
	 */
	private ArrayList<CommunityPark> parkList = new ArrayList<CommunityPark>();

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getIsMoveCar() {
		return isMoveCar;
	}

	public void setIsMoveCar(String isMoveCar) {
		this.isMoveCar = isMoveCar;
	}

	/**
	 * Flag strings here are returned without any blank handling, unlike PersonInfo's getters, so
	 * null and "" reach the caller unchanged.
	 */
	public String getIsOpenDoor() {
		return isOpenDoor;
	}

	public void setIsOpenDoor(String isOpenDoor) {
		this.isOpenDoor = isOpenDoor;
	}

	public String getIsOpenPark() {
		return isOpenPark;
	}

	public void setIsOpenPark(String isOpenPark) {
		this.isOpenPark = isOpenPark;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	/**
	 * Returned raw; per the field note, "1" means authorized, so compare with "1" and allow for
	 * null.
	 */
	public String getIsAuth() {
		return isAuth;
	}

	public void setIsAuth(String isAuth) {
		this.isAuth = isAuth;
	}

	public String getAuthUserId() {
		return authUserId;
	}

	public void setAuthUserId(String authUserId) {
		this.authUserId = authUserId;
	}

	/**
	 * Returns the stored record itself, which starts as a new CommunityPerson and stays non-null
	 * unless a setter assigns null.
	 */
	public CommunityPerson getPerson() {
		return person;
	}

	public void setPerson(CommunityPerson person) {
		this.person = person;
	}

	public PersonInfo getPersonInfo() {
		return personInfo;
	}

	public void setPersonInfo(PersonInfo personInfo) {
		this.personInfo = personInfo;
	}

	/**
	 * Returns the live list, not a copy, so changes a caller makes to it alter this response.
	 */
	public ArrayList<CommunityHouse> getHouseList() {
		return houseList;
	}

	public void setHouseList(ArrayList<CommunityHouse> houseList) {
		this.houseList = houseList;
	}

	public ArrayList<CommunityPark> getParkList() {
		return parkList;
	}

	public void setParkList(ArrayList<CommunityPark> parkList) {
		this.parkList = parkList;
	}

}
