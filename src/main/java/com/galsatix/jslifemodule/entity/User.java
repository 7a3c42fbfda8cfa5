package com.galsatix.jslifemodule.entity;

import org.litepal.crud.LitePalSupport;

public class User extends LitePalSupport {
    private String userId;
    private String token;
    private String userName;
    private String userPassword;
    private String realName;
    private String sex;
    private String birthdate;
    private String photoUrl;
    private String nickName;
    private String personSign;
    private String name;
    private String userType;
    private String businessId;
    private String isNeedValidateRealname;
    private String cetNo;
    private String nation;
    private String nationlity;
    private String addr;
    private String appellation;
    private String cellphoneNo;
    private String status;
    private String localAvatarPath;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPersonSign() {
        return personSign;
    }

    public void setPersonSign(String personSign) {
        this.personSign = personSign;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getIsNeedValidateRealname() {
        return isNeedValidateRealname;
    }

    public void setIsNeedValidateRealname(String isNeedValidateRealname) {
        this.isNeedValidateRealname = isNeedValidateRealname;
    }

    public String getCetNo() {
        return cetNo;
    }

    public void setCetNo(String cetNo) {
        this.cetNo = cetNo;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getNationlity() {
        return nationlity;
    }

    public void setNationlity(String nationlity) {
        this.nationlity = nationlity;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getAppellation() {
        return appellation;
    }

    public void setAppellation(String appellation) {
        this.appellation = appellation;
    }

    public String getCellphoneNo() {
        return cellphoneNo;
    }

    public void setCellphoneNo(String cellphoneNo) {
        this.cellphoneNo = cellphoneNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setLocalAvatarPath(String localAvatarPath) {
        this.localAvatarPath = localAvatarPath;
    }
}
