/*
 * Response body model wrapping the OCR recognition data.
 */
package com.js.usercar.bean;

import httpClient.ResponseBase;

public class OrcRecognitionResponse extends ResponseBase{

    private OrcRecognitionResponseData obj;

    public OrcRecognitionResponseData getObj() {
        // Never returns null: a missing obj yields a fresh data object whose getters all give
        // empty strings.
        return obj == null ? new OrcRecognitionResponseData() : obj;
    }

    public void setObj(OrcRecognitionResponseData obj) {
        this.obj = obj;
    }

}
