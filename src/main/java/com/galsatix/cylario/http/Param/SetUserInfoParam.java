/*
 * Holds the profile fields for the user-info update request, from name and birth date to photo URL
 * and signature, bound to its fixed URL. Any field the caller does not assign stays null.
 */
package com.galsatix.cylario.http.Param;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class SetUserInfoParam extends RequestBase {

    public String status;
    public String name;
    public String nation;
    public String birthdate;
    public String city;
    public String provice;
    public String nickName ;
    public String sex ;
    public String telephone;
    public String photoUrl;
    public String personSign;
    public String nationality;


    @Override
    public String getUrl() {
        return HttpUrl.MOD_USER_INFO_URL;
    }

    @Override
    public String getLogTag() {
        return "设置个人信息";
    }
}
