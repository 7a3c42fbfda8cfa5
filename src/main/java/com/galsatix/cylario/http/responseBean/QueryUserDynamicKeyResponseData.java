/*
 * Payload holding a dynamic password and two card numbers. Each getter returns "" when
 * StringUtils.isEmpty flags its field, and the field itself otherwise.
 */
package com.galsatix.cylario.http.responseBean;

import util.StringUtils;

/**
 * Description:Query Dynamic Password
 */

public class QueryUserDynamicKeyResponseData {

    /**
     * Stored exactly as the setter receives it. No format or length check happens in this class.
     */
    private String dynamicKey;//Dynamic Password
    private String physicalNo;//Physical card number
    private String faceCardNo;//Face Card Number


    public String getDynamicKey() {
        // Callers can test the result against "" instead of handling an absent value.
        return StringUtils.isEmpty(dynamicKey)?"":dynamicKey;
    }

    public void setDynamicKey(String dynamicKey) {
        this.dynamicKey = dynamicKey;
    }

    public String getPhysicalNo() {
        return StringUtils.isEmpty(physicalNo)?"":physicalNo;
    }

    public void setPhysicalNo(String physicalNo) {
        this.physicalNo = physicalNo;
    }

    public String getFaceCardNo() {
        return StringUtils.isEmpty(faceCardNo)?"":faceCardNo;
    }

    public void setFaceCardNo(String faceCardNo) {
        this.faceCardNo = faceCardNo;
    }
}
