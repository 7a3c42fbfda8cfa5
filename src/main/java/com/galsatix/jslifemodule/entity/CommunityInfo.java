/*
 * Holds one community the user is linked to: its identifiers, address and coordinates, contact and
 * role codes, and string flags for door, barrier, car-moving, payment and face-collection
 * features, persisted through LitePal and serializable. Instances order by the distance field, so
 * distance has to be filled from the current position before sorting for nearest-first order to
 * mean anything. Several fields are reachable through two differently named accessor pairs that
 * read and write the same value. getViewProviderClass chooses between two provider names.
 */
package com.galsatix.jslifemodule.entity;

import common.IItemBean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

import util.StringUtils;

public class CommunityInfo extends LitePalSupport implements Serializable, IItemBean, Comparable<CommunityInfo> {


    /**
     * Fixed so that objects serialized earlier still deserialize after field changes; altering it
     * makes those objects fail to load.
     */
    private static final long serialVersionUID = -595598355287597726L;


    private int id;
    private String userId;//楼栋ID
    private String areaId;//小区ID
    private String areaName;//小区名称
    private String areaAddress;//小区地址
    private String parkCode;//小区系统ID
    private String businesserCode;//业主Code
    private String telephone;//业主联系方式
    /**
     * These three flags start as "0", and delayMode and operateMode as "", only for instances
     * built with the no-argument constructor.
     */
    private String isMoveCar = "0";//是否挪车
    private String isOpenDoor = "0";//是否开门
    private String isOpenPark = "0";//是否开闸
    private String openDoorWay; //开门方式（023 表示远程开门，001表示扫码开门）
    private String longitude;//小区坐标（经度）
    private String latitude;//小区坐标（纬度）
    private String isAuthFlag;//是否认证标记
    private String needWGApproal;
    private String isAuth;
    private String authUserId;
    private String delayMode = "";//缴费方式
    private String operateMode = "";//停车操作方式
    private String secretKey;
    private String isNoWiring;//是否无线方式（1:表示无线，0：表示有线）
    private String personId;
    private String personName;
    private String personCode;
    private String authPersonId;/*租户ID*/
    /**
     * Defaults to 0.0, so entries whose distance was never set sort together with the nearest
     * ones.
     */
    private double distance;/*用于根据当前位置排序*/
    private String isSupportPayPropertyFees; /*小区是否支持在线缴物业费*/

    /*是否支持自助刷脸业主授权*/
    private String isSupportSelfHelpFace;
    /*是否支持移动访客*/
    private String isSupportMobileVisit;
    private boolean isDefault;
    private String subPersonId;//用户ID
    private String enableFaceSelfCollect;//是否开启用户自主录脸：1：开启，0：关闭
    private String enableFamilySelfCollect;//是否开启家人自主录脸：1：开启，0：关闭
    private String subsystemCode;//8为有权限（业主），5为immobase（租户）
    private boolean isSelect; /* 用于查询已购物业费界面*/

    /**
     * Keeps every declared default: "0" for the three flags, "" for the two modes, 0.0 distance,
     * false for the booleans and null elsewhere.
     */
    public CommunityInfo() {
    }

    /**
     * Assigns each of the 36 arguments to the field of the same name, overwriting the declared
     * defaults with whatever is passed, null included; many adjacent parameters are Strings, so a
     * call with two arguments swapped still compiles and silently fills the wrong fields.
     */
    public CommunityInfo(int id, String userId, String areaId, String areaName, String areaAddress, String parkCode, String businesserCode, String telephone, String isMoveCar, String isOpenDoor, String isOpenPark, String openDoorWay, String longitude, String latitude, String isAuthFlag, String needWGApproal, String isAuth, String authUserId, String delayMode, String operateMode, String secretKey, String isNoWiring, String personId, String personName, String personCode, String authPersonId, double distance, String isSupportPayPropertyFees, String isSupportSelfHelpFace, String isSupportMobileVisit, boolean isDefault, String subPersonId, String enableFaceSelfCollect, String enableFamilySelfCollect, String subsystemCode, boolean isSelect) {
        this.id = id;
        this.userId = userId;
        this.areaId = areaId;
        this.areaName = areaName;
        this.areaAddress = areaAddress;
        this.parkCode = parkCode;
        this.businesserCode = businesserCode;
        this.telephone = telephone;
        this.isMoveCar = isMoveCar;
        this.isOpenDoor = isOpenDoor;
        this.isOpenPark = isOpenPark;
        this.openDoorWay = openDoorWay;
        this.longitude = longitude;
        this.latitude = latitude;
        this.isAuthFlag = isAuthFlag;
        this.needWGApproal = needWGApproal;
        this.isAuth = isAuth;
        this.authUserId = authUserId;
        this.delayMode = delayMode;
        this.operateMode = operateMode;
        this.secretKey = secretKey;
        this.isNoWiring = isNoWiring;
        this.personId = personId;
        this.personName = personName;
        this.personCode = personCode;
        this.authPersonId = authPersonId;
        this.distance = distance;
        this.isSupportPayPropertyFees = isSupportPayPropertyFees;
        this.isSupportSelfHelpFace = isSupportSelfHelpFace;
        this.isSupportMobileVisit = isSupportMobileVisit;
        this.isDefault = isDefault;
        this.subPersonId = subPersonId;
        this.enableFaceSelfCollect = enableFaceSelfCollect;
        this.enableFamilySelfCollect = enableFamilySelfCollect;
        this.subsystemCode = subsystemCode;
        this.isSelect = isSelect;
    }

    /**
     * isSelect and getIsSelect read the same field, as setSelect and setIsSelect both write it, so
     * either naming style sees one value.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getOpenDoorWay() {
        return openDoorWay;
    }

    public void setOpenDoorWay(String openDoorWay) {
        this.openDoorWay = openDoorWay;
    }

    public String getAuthPersonId() {
        // Returns an empty string in place of any value StringUtils.isBlank accepts, so a blank
        // tenant ID comes back as "".
        return StringUtils.isBlank(authPersonId) ? "" : authPersonId;
    }

    public void setAuthPersonId(String authPersonId) {
        this.authPersonId = authPersonId;
    }

    public String getIsSupportPayPropertyFees() {
        return isSupportPayPropertyFees;
    }

    public void setIsSupportPayPropertyFees(String isSupportPayPropertyFees) {
        this.isSupportPayPropertyFees = isSupportPayPropertyFees;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonCode() {
        return personCode;
    }

    public void setPersonCode(String personCode) {
        this.personCode = personCode;
    }

    public String getAreaAddress() {
        return areaAddress;
    }

    public void setAreaAddress(String areaAddress) {
        this.areaAddress = areaAddress;
    }

    /**
     * getTelephone and getManaTelephone, with their setters, share the telephone field, so writing
     * through one changes what the other returns.
     */
    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }


    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getDelayMode() {
        return delayMode;
    }

    public void setDelayMode(String delayMode) {
        this.delayMode = delayMode;
    }

    public String getOperateMode() {
        return operateMode;
    }

    public void setOperateMode(String operateMode) {
        this.operateMode = operateMode;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getIsAuthFlag() {
        return isAuthFlag;
    }

    public void setIsAuthFlag(String isAuthFlag) {
        this.isAuthFlag = isAuthFlag;
    }

    public String getNeedWGApproal() {
        return needWGApproal;
    }

    public void setNeedWGApproal(String needWGApproal) {
        this.needWGApproal = needWGApproal;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }

    public String getIsOpenPark() {
        return isOpenPark;
    }

    public void setIsOpenPark(String isOpenPark) {
        this.isOpenPark = isOpenPark;
    }

    public String getIsOpenDoor() {
        return isOpenDoor;
    }

    public void setIsOpenDoor(String isOpenDoor) {
        this.isOpenDoor = isOpenDoor;
    }

    public String getIsMoveCar() {
        return isMoveCar;
    }

    public void setIsMoveCar(String isMoveCar) {
        this.isMoveCar = isMoveCar;
    }

    public String getAuthUserId() {
        return authUserId;
    }

    public void setAuthUserId(String authUserId) {
        this.authUserId = authUserId;
    }

    /**
     * Returns the String flag despite the is prefix; getIsNoWiring reads the same field, and
     * setNoWiring and setIsNoWiring both write it.
     */
    public String isNoWiring() {
        return isNoWiring;
    }

    public void setNoWiring(String noWiring) {
        isNoWiring = noWiring;
    }

    public String getIsSupportSelfHelpFace() {
        return isSupportSelfHelpFace;
    }

    public void setIsSupportSelfHelpFace(String isSupportSelfHelpFace) {
        this.isSupportSelfHelpFace = isSupportSelfHelpFace;
    }

    public String getIsSupportMobileVisit() {
        return isSupportMobileVisit;
    }

    public void setIsSupportMobileVisit(String isSupportMobileVisit) {
        this.isSupportMobileVisit = isSupportMobileVisit;
    }

    public String getParkCode() {
        return parkCode;
    }

    public void setParkCode(String parkCode) {
        this.parkCode = parkCode;
    }

    /**
     * Alias of getTelephone over the same field.
     */
    public String getManaTelephone() {
        return telephone;
    }

    public void setManaTelephone(String manaTelephone) {
        this.telephone = manaTelephone;
    }

    public String getBusinesserCode() {
        return businesserCode;
    }

    public void setBusinesserCode(String businesserCode) {
        this.businesserCode = businesserCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    /**
     * Same field as getIsDefault and setIsDefault further down.
     */
    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public String getIsNoWiring() {
        return isNoWiring;
    }

    public void setIsNoWiring(String isNoWiring) {
        this.isNoWiring = isNoWiring;
    }

    public String getSubPersonId() {
        return subPersonId;
    }

    public void setSubPersonId(String subPersonId) {
        this.subPersonId = subPersonId;
    }

    public String getEnableFaceSelfCollect() {
        return enableFaceSelfCollect;
    }

    public void setEnableFaceSelfCollect(String enableFaceSelfCollect) {
        this.enableFaceSelfCollect = enableFaceSelfCollect;
    }

    public String getEnableFamilySelfCollect() {
        return enableFamilySelfCollect;
    }

    public void setEnableFamilySelfCollect(String enableFamilySelfCollect) {
        this.enableFamilySelfCollect = enableFamilySelfCollect;
    }

    public String getSubsystemCode() {
        return subsystemCode;
    }

    public void setSubsystemCode(String subsystemCode) {
        this.subsystemCode = subsystemCode;
    }


    @Override
    public int compareTo(CommunityInfo o) {
        // Ascending by distance: 1.5 against 3.0 gives a negative result, so the 1.5 entry sorts
        // first; Double.compare puts NaN after every number and -0.0 before 0.0.
        return Double.compare(this.getDistance(), o.getDistance());
    }

    /**
     * Second accessor pair over isDefault, matching isDefault and setDefault above.
     */
    public boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    /**
     * Second accessor pair over isSelect, matching isSelect and setSelect above.
     */
    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public String getViewProviderClass(int viewType) {
        // View type 1 gets the community provider name; every other value, including 0 and
        // negatives, gets the my-community one.
        switch (viewType) {
            case 1:
                return "CommunityViewProvider";
            default:
                return "MyCommunityViewProvider";
        }
    }


}
