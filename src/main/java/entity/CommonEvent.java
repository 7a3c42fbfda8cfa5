/*
 * A plain mutable carrier for one app event: an event string plus optional payloads (an Intent,
 * two date strings, parking coordinates and district name, mode and flag values, a service
 * response, a parking object and version info), read and written through accessors or, for the
 * three location fields, directly.
 */
package entity;

import android.content.Intent;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.jslifemodule.entity.VersionInfo;
import com.galsatix.jslifemodule.entity.carlife.JSCarLifeParking;

public class CommonEvent {

	private String event;

	private Intent intent;

	private String date;

	private String secondDate;

	/**
	 * Boxed Double, so it may be null. It has no accessor and is filled only by the three-argument
	 * constructor or by direct assignment.
	 */
	public Double parkLongtitude;

	public Double parkLatitude;

	public String distinctName;

	private String operateMode;

	private boolean isHaveBeacon;

	private boolean isNoWiring;

	private ServiceResponseData serviceResponseData;

	private boolean isCardStatusNormal;

	private JSCarLifeParking mJSCarLifeParking;

	private VersionInfo versionInfo;

	/**
	 * Leaves every reference field null and every boolean false. Callers set what they need
	 * through the setters.
	 */
	public CommonEvent(){

	}

	/**
	 * Sets only the event string. Every payload stays unset until its setter runs.
	 */
	public CommonEvent(String event){
		this.event=event;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public Intent getIntent() {
		return intent;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDate() {
		return date;
	}

	public String getSecondDate() {
		return secondDate;
	}

	public void setSecondDate(String secondDate) {
		this.secondDate = secondDate;
	}

	public String getOperateMode() {
		return operateMode;
	}

	public void setOperateMode(String operateMode) {
		this.operateMode = operateMode;
	}

	public boolean isHaveBeacon() {
		return isHaveBeacon;
	}

	public void setHaveBeacon(boolean isHaveBeacon) {
		this.isHaveBeacon = isHaveBeacon;
	}

	public boolean isNoWiring() {
		return isNoWiring;
	}

	public void setNoWiring(boolean isNoWiring) {
		this.isNoWiring = isNoWiring;
	}

	public ServiceResponseData getServiceResponseData() {
		return serviceResponseData;
	}

	public void setServiceResponseData(ServiceResponseData serviceResponseData) {
		this.serviceResponseData = serviceResponseData;
	}

	public boolean isCardStatusNormal() {
		return isCardStatusNormal;
	}

	/**
	 * Writes the field without "this." because the parameter name drops the "is" prefix, so the
	 * names do not clash.
	 */
	public void setCardStatusNormal(boolean cardStatusNormal) {
		isCardStatusNormal = cardStatusNormal;
	}

	public JSCarLifeParking getJSCarLifeParking() {
		return mJSCarLifeParking;
	}

	public void setJSCarLifeParking(JSCarLifeParking mJSCarLifeParking) {
		this.mJSCarLifeParking = mJSCarLifeParking;
	}

	public VersionInfo getVersionInfo() {
		return versionInfo;
	}

	public void setVersionInfo(VersionInfo versionInfo) {
		this.versionInfo = versionInfo;
	}

	/**
	 * Sets only the three public location fields. The event string stays null, so code that
	 * switches on getEvent() sees no event unless setEvent is also called.
	 */
	public CommonEvent(Double parkLongtitude,Double parkLatitude,String distinctName){
		this.parkLongtitude=parkLongtitude;
		this.parkLatitude=parkLatitude;
		this.distinctName=distinctName;
	}

}
