package com.galsatix.jspushlibrary.getuipush;

import httpClient.Constants;

public class pushUrl {

    public static String BASE_URL = Constants.BASE_HTTP_URL;
    public static String WEB_BASE_URL = Constants.WEB_BASE_URL;

    /**
     * Built once at class load, so a later change to BASE_URL does not reach this URL.
     */
    public static String jwg_user_bind_cid = BASE_URL + "/user/bind_cid";
}
