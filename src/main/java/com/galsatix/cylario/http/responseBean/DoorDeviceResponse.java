/*
 * Response holding the list of door access devices.
 */
package com.galsatix.cylario.http.responseBean;

import com.galsatix.jslifemodule.entity.DoorDevice;

import httpClient.ResponseBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述: 门禁设备实体
 */
public class DoorDeviceResponse extends ResponseBase {
	
	/**
	 * Starts as an empty list, so getDoorDevices never returns null unless setDoorDevices is given
	 * null.
	 */
	private List<DoorDevice> doorDevices = new ArrayList<>();

	public List<DoorDevice> getDoorDevices() {
		return doorDevices;
	}

	public void setDoorDevices(List<DoorDevice> doorDevices) {
		this.doorDevices = doorDevices;
	}

}
