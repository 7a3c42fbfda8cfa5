package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class ModUserInfoRequest extends RequestBase {
    private String realName;
    private String userType;
    private String name;
    private String sex;
    private String nation;
    private String nationality;
    private String birthdate;
    private String photoUrl;
    private String nickName;
    private String personSign;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    @Override
    public String getUrl() {
        return HttpUrl.mod_user_info;
    }

    @Override
    public String getLogTag() {
        return "修改用户信息";
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPersonSign(String personSign) {
        this.personSign = personSign;
    }
}
