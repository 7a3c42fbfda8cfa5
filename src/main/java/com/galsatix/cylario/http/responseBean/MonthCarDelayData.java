/*
 * Holds the renewal status code of a monthly parking car and turns it into display text; the three
 * constants name the codes "0", "1" and "2".
 */
package com.galsatix.cylario.http.responseBean;

import java.io.Serializable;

import util.StringUtils;

/**
 * 月租车续期提醒数据
 */
public class MonthCarDelayData implements Serializable {

	/**
	 * 不提示
	 */
	public static final String MonthCarDelayData_0 = "0";
	/**
	 * 快过期
	 */
	public static final String MonthCarDelayData_1 = "1";
	/**
	 * 过期
	 */
	public static final String MonthCarDelayData_2 = "2";

	/**
	 * 0:不提示 1：快过期  2:过期
	 */
	private String delayStatus;

	/**
	 * 月租车续期提醒数据描述
	 * status == 1 快过期   status == 2 过期
	 */
	public String getDelayTextByStatus() {
		// An empty status, and any code other than "1" or "2" (including "0"), maps to empty text,
		// so a non-prompting or unknown status displays nothing.
		if (StringUtils.isEmpty(delayStatus)) {
			return "";
		} else {
			if (delayStatus.equalsIgnoreCase("1")) {
				return "快过期";
			} else if (delayStatus.equalsIgnoreCase("2")) {
				return "过期";
			} else {
				return "";
			}
		}
	}

	public String getDelayStatus() {
		return delayStatus;
	}

	public void setDelayStatus(String delayStatus) {
		this.delayStatus = delayStatus;
	}
}
