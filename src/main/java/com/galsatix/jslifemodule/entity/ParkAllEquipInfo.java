/*
 * Describes one piece of equipment in an area: area and equipment ids and names, an equipment
 * type, a typeId, a limitSecond number and an allow-open flag. Values are stored exactly as set
 * with no range checks; the ints start at 0 and the flag at false. It can be written by Java
 * serialization under a fixed version id, and it implements IItemBean but names no view provider.
 */
package com.galsatix.jslifemodule.entity;

import common.IItemBean;

import java.io.Serializable;

public class ParkAllEquipInfo implements Serializable, IItemBean {
	private static final long serialVersionUID = 6064919370519119732L;
    private String areaId;
    private String areaName;
    private String equipId;
    private String equipName;
    private int equipType;
    private int limitSecond;
    private boolean isAllowOpen;
    private int typeId;


	public int getEquipType() {
		return equipType;
	}

	public void setEquipType(int equipType) {
		this.equipType = equipType;
	}

	public void setIsAllowOpen(boolean allowOpen) {
		isAllowOpen = allowOpen;
	}

	public boolean isAllowOpen() {
		return isAllowOpen;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public int getTypeId() {
		return typeId;
	}

	public String getAreaId() {
		return areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getEquipId() {
		return equipId;
	}

	public String getEquipName() {
		return equipName;
	}

	public int getLimitSecond() {
		return limitSecond;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setEquipId(String equipId) {
		this.equipId = equipId;
	}

	public void setEquipName(String equipName) {
		this.equipName = equipName;
	}

	public void setLimitSecond(int limitSecond) {
		this.limitSecond = limitSecond;
	}

	/**
	 * Returns null for every viewType.
	 */
	@Override
	public String getViewProviderClass(int viewType) {
		return null;
	}
}
