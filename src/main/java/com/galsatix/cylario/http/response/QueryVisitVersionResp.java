package com.galsatix.cylario.http.response;

public class QueryVisitVersionResp {
    private String version;
    private String funcNo;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getFuncNo() {
        return funcNo;
    }

    public void setFuncNo(String funcNo) {
        this.funcNo = funcNo;
    }
}
