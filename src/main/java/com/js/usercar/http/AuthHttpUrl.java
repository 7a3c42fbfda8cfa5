/*
 * Endpoint constants for vehicle authentication, each the shared base URL plus a fixed path.
 */
package com.js.usercar.http;

import httpClient.Constants;

public class AuthHttpUrl {
    /**
     * The URL constants below are built from this value when the class initialises, so reassigning
     * it later would not change them.
     */
    private static String BASE_URL = Constants.BASE_HTTP_URL;
    // 获取图片STS信息
    public static final String get_sts_token = BASE_URL + "/car/authentication/get_sts_token";
    // 车牌识别
    public static final String orc_recognition = BASE_URL + "/car/authentication/orc_recognition";
    // 车牌认证
    public static final String authenticate = BASE_URL + "/car/authentication/authenticate";
    // 车牌申诉
    public static final String appeal = BASE_URL + "/car/authentication/appeal";
    // 申诉认证或申诉的状态查询
    public static final String query_appeal_record = BASE_URL + "/car/authentication/query_appeal_record";
}
