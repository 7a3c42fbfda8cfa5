package com.galsatix.cylario.mvp.home;

import java.util.List;

import httpClient.ResponseBase;

/**
 * Reply of the arrears query: the functions suspended for unpaid bills (respData) and the
 * charge service's own code (respCode).
 */
public class QueryArrearsResponse extends ResponseBase {

    private List<ArrearsEntity> respData;
    private String respCode;

    public List<ArrearsEntity> getRespData() {
        return respData;
    }

    public void setRespData(List<ArrearsEntity> respData) {
        this.respData = respData;
    }

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    /**
     * One suspended function, by its menu function code.
     */
    public static class ArrearsEntity {
        private String functionCode;

        public String getFunctionCode() {
            return functionCode;
        }

        public void setFunctionCode(String functionCode) {
            this.functionCode = functionCode;
        }
    }
}
