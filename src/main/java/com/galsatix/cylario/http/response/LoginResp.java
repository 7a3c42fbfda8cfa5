package com.galsatix.cylario.http.response;

public class LoginResp {
    private String userId;
    private String token;
    private String telephone;
    private String nickName;
    private String userType;
    private String businessId;
    private String isNeedValidateRealname;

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

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getBusinessId() {
        return businessId;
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
}
